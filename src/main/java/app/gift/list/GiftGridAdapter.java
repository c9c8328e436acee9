/*
 * Grid adapter that shows one page of up to eight gifts from a shared list, where page picks the
 * block of eight. For each gift it checks whether a file with the gift's name exists in the cache
 * download folder. Downloaded gifts can be picked through the click listener; for other gifts a
 * name view is shown that starts a download for VIP users. One selected position is highlighted
 * with a separate view, and holders are reused through the row view's tag.
 */
package app.gift.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.DrawableRes;
import app.IdRes;
import app.LayoutRes;
import app.core.UserSession;
import app.joya.ui.JoyaUtils;

import java.io.File;
import java.util.List;

public class GiftGridAdapter extends BaseAdapter {

    public final List<JoyaGiftResource> gifts;
    public final LayoutInflater inflater;
    /**
     * Page index: page 2 covers list indexes 16 to 23.
     */
    public int page;
    public final Context context;
    public GiftClickListener clickListener;

    public interface GiftClickListener {
        void onGiftClick(JoyaGiftResource gift, int count);
    }

    /**
     * -1 means no gift is highlighted. The value is compared with the position within the page,
     * not with the list index.
     */
    public int selectedPosition = -1;
    /**
     * Either empty or the download folder path ending in a separator, so a gift name can be
     * appended directly.
     */
    public String downloadDir = "";

    public GiftGridAdapter(
            Context context, List<JoyaGiftResource> gifts, int page) {
        this.inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        this.page = page;
        this.context = context;

        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            downloadDir = "";
        } else {
            File downloadFolder = new File(cacheDir, "download");
            if (!downloadFolder.exists()) {
                downloadFolder.mkdirs();
            }
            downloadDir = downloadFolder.getAbsolutePath() + File.separator;
        }
    }

    @Override
    public JoyaGiftResource getItem(int position) {
        // The position is counted within the page, so page 1 position 3 reads list index 11.
        return gifts.get(page * 8 + position);
    }

    public void setClickListener(GiftClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    // Each page shows at most eight gifts.
    @Override
    public int getCount() {
        int totalCount = gifts.size();
        int startIndex = page * 8;
        // Example with 19 gifts: pages 0 and 1 return 8, and page 2 returns 19 - 16 = 3. With
        // exactly 16 gifts, page 2 returns 0.
        return totalCount > startIndex + 8 ? 8 : totalCount - startIndex;
    }

    @Override
    public long getItemId(int position) {
        // The id is the gift's index in the whole list, the same index getItem uses.
        return page * 8 + position;
    }

    /**
     * Taps on gifts that are not downloaded do nothing. The second argument is the row's position
     * within the page, though the listener's parameter is named count.
     */
    private void onItemClick(boolean isDownloaded, JoyaGiftResource gift, int selectedPosition, View view) {
        if (isDownloaded) {
            if (clickListener != null) {
                clickListener.onGiftClick(gift, selectedPosition);
            }
        }
    }

    private void onDetailClick(JoyaGiftResource gift, View view) {
        UserSession userSession = UserSession.getInstance();
        // Only VIP users start a download; for other users the tap has no effect.
        if (userSession.isVip()) {
            JoyaUtils.startDownloadService(context, gift);
        }
    }

    /**
     * One field shared by all getView calls; each call sets it before using it.
     */
    public GiftViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row creates a holder and stores it in the tag, while a recycled row takes its
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.item_gift_grid_gift, parent, false);
            holder = new GiftViewHolder();
            holder.setIconView(convertView.findViewById(IdRes.img_gift_icon));
            holder.setDiamondText(convertView.findViewById(IdRes.tv_diamond));
            holder.setContainer(convertView.findViewById(IdRes.container));
            holder.setRoot(convertView.findViewById(IdRes.v_root));
            holder.setNameText(convertView.findViewById(IdRes.tv_name));
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }


        JoyaGiftResource gift = getItem(position);
        // The file is looked up by gift name, so gifts with the same name share one download
        // check.
        File giftFile = new File(downloadDir + gift.getName());

        boolean isDownloaded = giftFile.exists();

        // Listeners are set again on every bind, replacing the previous gift's listeners on a
        // recycled row. Each lambda captures this bind's isDownloaded value.
        holder.getContainer().setOnClickListener(elem -> {
            onItemClick(isDownloaded, gift, position, elem);
        });
        holder.getNameText().setOnClickListener(elem -> {
            onDetailClick(gift, elem);
        });

        if (gift != null) {
            // Gift id "10001" uses a bundled drawable instead of loading its icon URL.
            if (gift.getGiftId().equals("10001")) {
                holder.getIconView().setImageResource(DrawableRes.home_diximao);
            } else if (!TextUtils.isEmpty(gift.getIconUrl())) {
                JoyaImageLoadUtil.loadUrlDefault(context, gift.getIconUrl(), holder.getIconView());
            }
            holder.getDiamondText().setText(String.valueOf(gift.getDiamond()));

            // INVISIBLE keeps the name view's space in the layout when the gift is already on
            // disk.
            holder.getNameText().setVisibility(isDownloaded ? View.INVISIBLE : View.VISIBLE);
        }
        // Set outside the null check, so a recycled row's highlight is always reset.
        holder.getRoot().setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    public static class GiftViewHolder {

        public ImageView iconView;
        public TextView diamondText;
        public ConstraintLayout container;
        public View root;
        public TextView nameText;

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }

        public TextView getDiamondText() {
            return diamondText;
        }

        public void setDiamondText(TextView diamondText) {
            this.diamondText = diamondText;
        }

        public ConstraintLayout getContainer() {
            return container;
        }

        public void setContainer(ConstraintLayout container) {
            this.container = container;
        }

        public View getRoot() {
            return root;
        }

        public void setRoot(View root) {
            this.root = root;
        }

        public TextView getNameText() {
            return nameText;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }
    }
}
