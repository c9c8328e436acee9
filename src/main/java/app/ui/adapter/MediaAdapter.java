/*
 * Binds a user's photos into grid cells sized with the same formula as the add-picture tile, each
 * with rounded corners and a delete control. Taps on the photo or on the delete control go to
 * MediaActionListener with a position one less than the holder's adapter position, so adapter
 * position 1 is reported as 0.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.user.JoyaUserMedia;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import com.torrorio.joya.base.init.util.ScreenUtil;
import app.joya.ui.JoyaUtils;
import me.drakeet.multitype.ItemViewBinder;

public class MediaAdapter extends ItemViewBinder<JoyaUserMedia, MediaAdapter.MediaHolder> {

    public final int spacing;
    public final MediaActionListener listener;

    public interface MediaActionListener {
        void onSelect(int position);
        void onDelete(int position);
    }

    public MediaAdapter(MediaActionListener listener) {
        this.listener = listener;
        // Computed once and passed as the rounding argument to loadUrlRounded for every photo.
        spacing = ScreenUtil.dpToPx(JoyaApp.appContext, 14);
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, JoyaUserMedia item) {
        Context mContext = holder.itemView.getContext();

        // Grid cell: screen width split into columns, height at a 7:10 ratio.
        int padding = JoyaUtils.dpToPx(mContext, 32);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = (JoyaApp.screenWidth - padding) / JoyaUserMedia.GRID_NUM;
        params.height = params.width * 10 / 7;
        holder.itemView.setLayoutParams(params);

        // Uses the freshly computed cell width, so the sizing above must run first.
        String imageUrl = JoyaUtils.resizeImageUrl(item.getResUrl(), params.width);
        JoyaImageLoadUtil.loadUrlRounded(mContext, imageUrl, holder.photo, spacing);

        holder.deleteButton.setOnClickListener(v -> deleteClicked(holder, v));
        holder.photo.setOnClickListener(v -> selectClicked(holder, v));
    }

    private void selectClicked(MediaHolder holder, View view) {
        if (listener != null) {
            // getAdapterPosition is read when the tap happens, not at bind time, so the index
            // follows rows that have moved; adapter position 3 is reported as 2. A holder no
            // longer in the adapter reports NO_POSITION (-1), which becomes -2.
            listener.onSelect(holder.getAdapterPosition() - 1);
        }
    }

    private void deleteClicked(MediaHolder holder, View view) {
        if (listener != null) {
            listener.onDelete(holder.getAdapterPosition() - 1);
        }
    }

    @Override
    public MediaHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.cn, viewGroup, false);
        return new MediaHolder(view);
    }

    public static class MediaHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public View deleteButton;

        public MediaHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.la);
            deleteButton = view.findViewById(R.id.cv);
        }
    }
}
