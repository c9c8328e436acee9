/*
 * Binds one feed post per row: author avatar, nickname, a time label derived from the publish
 * time, text, an optional image grid and a report button. Image taps open the photo viewer and
 * report taps call DiscoverActionListener, and both carry the adapter-wide viewedId rather than
 * the post's own uid. selfUid is read once from UserSession at construction, so user info must be
 * present by then. It decides for each row whether reporting is offered.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.obrera.live.joya.act.JoyaPhotoViewAct;
import com.torrorio.joya.base.model.params.JoyaDiscoverBean;
import com.torrorio.joya.base.view.JoyaAnotherMultiImageView;
import com.torrorio.joya.base.view.JoyaHeadImageView;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.TypeLabels;
import app.core.UserSession;
import me.drakeet.multitype.ItemViewBinder;

public class DiscoverAdapter extends ItemViewBinder<JoyaDiscoverBean, DiscoverAdapter.DiscoverHolder> {

    public final long selfUid;
    /**
     * The id of the user whose feed this is, the same for every row: the image viewer and the
     * report button both use it.
     */
    public long viewedId;
    public final DiscoverActionListener listener;

    public interface DiscoverActionListener {
        void onReport(long viewedId);
    }

    public DiscoverAdapter(DiscoverActionListener listener, long viewedId) {
        this.listener = listener;
        this.selfUid = UserSession.getInstance().getUserInfo().getUid();
        this.viewedId = viewedId;
    }

    @Override
    public void onBindViewHolder(DiscoverHolder holder, JoyaDiscoverBean item) {
        Context mContext = holder.itemView.getContext();

        holder.avatar.loadImageUrl(item.getAvatar());
        holder.nickname.setText(item.getNickName());

        String timeLabel = TypeLabels.getTypeLabel(mContext, item.getPublishTime());
        holder.timeText.setText(timeLabel);

        holder.content.setText(item.getContent());

        // Image URLs are joined with '#'.
        String mediaContent = item.getResUrl();
        // An empty or null string hides the grid entirely, so a recycled row never shows a
        // previous post's images.
        if (TextUtils.isEmpty(mediaContent)) {
            holder.imageGrid.setVisibility(View.GONE);
        } else {
            holder.imageGrid.setVisibility(View.VISIBLE);
            // For example "a.jpg#b.jpg" yields two URLs. String.split drops trailing empty
            // strings, so a trailing '#' adds no blank entry.
            String[] urls = mediaContent.split("#");
            holder.imageGrid.setList(new ArrayList<>(Arrays.asList(urls)));
            // The listener is replaced on every bind, so a recycled grid opens the current post's
            // list at the tapped index.
            holder.imageGrid.setOnItemClickListener(new JoyaAnotherMultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(ArrayList<String> urlList, int index) {
                    JoyaPhotoViewAct.start(urlList, index, viewedId);
                }
            });
        }

        if (!item.getUid().equals(selfUid)) {
            holder.reportButton.setVisibility(View.VISIBLE);
            holder.reportButton.setOnClickListener(v -> reportClicked(v));
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout
            // whether or not reporting is offered. An invisible view receives no clicks, so the
            // listener left from an earlier bind cannot fire.
            holder.reportButton.setVisibility(View.INVISIBLE);
        }
    }

    private void reportClicked(View view) {
        listener.onReport(viewedId);
    }

    @Override
    public DiscoverHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.e7, viewGroup, false);
        return new DiscoverHolder(view);
    }

    public static class DiscoverHolder extends RecyclerView.ViewHolder {
        public ImageView reportButton;
        public JoyaHeadImageView avatar;
        public TextView timeText;
        public TextView nickname;
        public TextView content;
        public JoyaAnotherMultiImageView imageGrid;

        public DiscoverHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.ju);
            nickname = view.findViewById(R.id.z4);
            content = view.findViewById(R.id.yz);
            reportButton = view.findViewById(R.id.lk);
            imageGrid = view.findViewById(R.id.pn);
            timeText = view.findViewById(R.id.zq);
        }
    }
}
