/*
 * Shows one gift wall cell per gift: an icon looked up by gift id in the map passed at
 * construction, and the received count. When either the item or the map is null, the holder is
 * left as it was, so a recycled cell keeps its previous icon and count.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.gift.JoyaGiftWall;

import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class GiftWallAdapter extends ItemViewBinder<JoyaGiftWall, GiftWallAdapter.GiftHolder> {
    public final Map<String, Integer> giftIcons;

    public GiftWallAdapter(Map<String, Integer> giftIcons) {
        this.giftIcons = giftIcons;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(GiftHolder holder, JoyaGiftWall item) {
      if(item !=null&&giftIcons!=null){
          // Map values are image resource ids keyed by the gift id string. A count of 5 shows as
          // "x5".
          Integer integer = giftIcons.get(item.getGiftId());
          holder.giftIcon.setImageResource(integer);
          holder.countText.setText("x"+item.getCount());
      }

    }

    @Override
    public GiftHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.dk, viewGroup, false);
        return new GiftHolder(view);
    }

    public class GiftHolder extends RecyclerView.ViewHolder {
        public ImageView giftIcon;
        public TextView countText;

        public GiftHolder(View view) {
            super(view);
            giftIcon = view.findViewById(R.id.i_);
            countText = view.findViewById(R.id.ic);
        }
    }
}
