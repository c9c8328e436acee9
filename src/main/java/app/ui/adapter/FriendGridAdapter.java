/*
 * Binds users into square grid cells showing a cropped avatar and an animated badge. Tapping a
 * cell logs a click event with the user's uid and opens that user's profile. Cell size and avatar
 * size are computed once in the constructor from the screen width. One LayoutParams instance is
 * shared by every cell, so changing it changes all cells.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.core.AppConfig;
import app.core.FlurryEvents;
import com.torrorio.joya.base.init.util.ScreenUtil;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import me.drakeet.multitype.ItemViewBinder;

public class FriendGridAdapter extends ItemViewBinder<JoyaUserShow, FriendGridAdapter.FriendGridHolder> {

    public final int avatarSize;
    public final LinearLayout.LayoutParams itemParams;

    public FriendGridAdapter() {
        avatarSize = AppConfig.dpToPx(JoyaApp.appContext);
        // Six square cells per row, separated by seven gaps.
        int spacing = ScreenUtil.dpToPx(JoyaApp.appContext, 4);
        // Worked example: screenWidth 1080 with spacing 12 and a 90-pixel allowance gives 1080 -
        // 84 - 90 = 906. Divided by 6, that gives 151-pixel squares, and the right margin supplies
        // the gap after each cell.
        int width = JoyaApp.screenWidth - spacing * 7 - ScreenUtil.dpToPx(JoyaApp.appContext, 30);
        width /= 6;
        itemParams = new LinearLayout.LayoutParams(width, width);
        itemParams.rightMargin = spacing;
    }

    @Override
    public void onBindViewHolder(FriendGridHolder holder, JoyaUserShow item) {
        Context mContext = holder.itemView.getContext();

        // Applied on every bind so recycled cells keep the shared size.
        holder.container.setLayoutParams(itemParams);

        String avatarUrl = JoyaUtils.resizeImageUrl(item.getAvatar(), avatarSize);
        JoyaImageLoadUtil.loadUrlCropped(mContext, avatarUrl, holder.avatar);

        JoyaImageLoadUtil.loadGif(mContext, holder.badge, R.mipmap.ds);

        holder.container.setOnClickListener(v -> {
            FlurryEvents.logMainListClick(item.getUid());
            // The profile always opens with the ONLINE value, because the item's own online field
            // is not read here.
            JoyaRouter.INSTANCE.openUserSelf(
                    item.getUid(),
                    JoyaOnlineEnum.ONLINE.getValue(),
                    item.getAvatar(),
                    item.getNickName(),
                    item.getCountryCode(),
                    item.getAge()
            );
        });
    }

    @Override
    public FriendGridHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.ep, viewGroup, false);
        return new FriendGridHolder(view);
    }

    public static class FriendGridHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView avatar;
        public ImageView badge;

        public FriendGridHolder(View view) {
            super(view);
            container = view.findViewById(R.id.sp);
            avatar = view.findViewById(R.id.ju);
            badge = view.findViewById(R.id.jq);
        }
    }
}
