/*
 * Shows a user's photos as rounded thumbnails. Tapping one opens the photo viewer over the whole
 * shared list JoyaUserMedia.globalResUrls, starting at the tapped photo and passing the userId
 * given at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.obrera.live.joya.act.JoyaPhotoViewAct;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.user.JoyaUserMedia;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

import app.joya.ui.JoyaUtils;
import me.drakeet.multitype.ItemViewBinder;

public class MediaPreviewAdapter extends ItemViewBinder<JoyaUserMedia, MediaPreviewAdapter.PreviewHolder> {
    public long userId;

    public MediaPreviewAdapter(Long userId) {
        this.userId = userId;
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, JoyaUserMedia item) {
        Context mContext = holder.itemView.getContext();
        // Thumbnails are requested at a third of the screen width, for example 360 pixels on a
        // 1080-pixel screen.
        String resizedUrl = JoyaUtils.resizeImageUrl(item.getResUrl(), JoyaApp.screenWidth / 3);
        JoyaImageLoadUtil.loadUrlRounded(mContext, resizedUrl, holder.photo, 20);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from globalResUrls, not from this adapter's items, so that
                // static list must hold the item's URL. indexOf returns the first match when URLs
                // repeat and -1 when the URL is absent. A new ArrayList is passed, so the viewer
                // gets its own list.
                List<String> picList = JoyaUserMedia.globalResUrls;
                int index = picList.indexOf(item.getResUrl());
                JoyaPhotoViewAct.start(new ArrayList<>(picList), index, userId);
            }
        });
    }

    @Override
    public PreviewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.dj, viewGroup, false);
        return new PreviewHolder(view);
    }

    public static class PreviewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;

        public PreviewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.ja);
        }
    }
}
