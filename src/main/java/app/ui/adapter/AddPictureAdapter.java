/*
 * Binds the single tile that starts adding a picture to a media grid. Each bind resizes the tile
 * to one grid column and routes a tap to the AddPictureListener given at construction. The bound
 * item supplies no shown data; only its presence in the list makes the tile appear.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.common.JoyaAddPictureBean;
import com.torrorio.joya.base.model.user.JoyaUserMedia;

import app.joya.ui.JoyaUtils;
import me.drakeet.multitype.ItemViewBinder;

public class AddPictureAdapter extends ItemViewBinder<JoyaAddPictureBean, AddPictureAdapter.AddPictureHolder> {

    public interface AddPictureListener {
        void onAdd();
    }

    public final AddPictureListener listener;

    public AddPictureAdapter(AddPictureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AddPictureHolder holder, JoyaAddPictureBean item) {
        // Same cell size as the media grid: column width, height at a 7:10 ratio.
        int margin = JoyaUtils.dpToPx(holder.itemView.getContext(), 32);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Worked example: with screenWidth 1080, a 96-pixel margin and GRID_NUM of 3, width is 984
        // / 3 = 328 and height is 328 * 10 / 7 = 468. Multiplying before dividing keeps the
        // integer result close to the exact ratio.
        params.width = (JoyaApp.screenWidth - margin) / JoyaUserMedia.GRID_NUM;
        params.height = params.width * 10 / 7;
        holder.itemView.setLayoutParams(params);

        holder.itemView.setOnClickListener(v -> addClicked(v));
    }

    private void addClicked(View view) {
        // A null listener makes the tap do nothing.
        if (listener != null) {
            listener.onAdd();
        }
    }

    @Override
    public AddPictureHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.d4, viewGroup, false);
        return new AddPictureHolder(view);
    }

    public static class AddPictureHolder extends RecyclerView.ViewHolder {
        public View cover;
        public View addPanel;

        public AddPictureHolder(View view) {
            super(view);
            addPanel = view.findViewById(R.id.yl);
            cover = view.findViewById(R.id.la);
        }
    }
}
