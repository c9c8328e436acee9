/*
 * Binds user media items into a RecyclerView row through the multitype ItemViewBinder. Each row
 * loads the item's resource URL, resized to avatarSize, into an image, and gives the row one of
 * two border backgrounds depending on whether it is the selected one. The selection is only an
 * index in selectedPosition. setSelectedPosition just stores it, so the caller has to rebind the
 * rows before the border moves.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.user.JoyaUserMedia;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.core.AppConfig;
import app.joya.ui.JoyaUtils;

import me.drakeet.multitype.ItemViewBinder;

public class UserMediaAdapter extends ItemViewBinder<JoyaUserMedia, UserMediaAdapter.UserMediaHolder> {

    /**
     * Starts at 0, so the first row shows the selected border before setSelectedPosition is ever
     * called.
     */
    public int selectedPosition = 0;
    public final int avatarSize;

    public UserMediaAdapter() {
        // Computed once per binder from the application context, so every row requests images at
        // the same size.
        this.avatarSize = AppConfig.dpToPx(JoyaApp.appContext);
    }

    @NonNull
    @Override
    public UserMediaHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.d6, parent, false);
        return new UserMediaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserMediaHolder holder, @NonNull JoyaUserMedia item) {
        Context context = holder.itemView.getContext();
        JoyaImageLoadUtil.loadUrlDefault(context, JoyaUtils.resizeImageUrl(item.getResUrl(), avatarSize), holder.image);

        // Compares the holder's layout position, not the item, so after inserts or removals the
        // highlight follows the stored index rather than the media. Both branches set a
        // background, so a recycled holder never keeps the border of its previous row.
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.selectedBorder.setBackgroundResource(R.drawable.kp);
        } else {
            holder.selectedBorder.setBackgroundResource(R.drawable.jb);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public static class UserMediaHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View selectedBorder;

        public UserMediaHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.l4);
            selectedBorder = itemView.findViewById(R.id.a16);
        }
    }
}
