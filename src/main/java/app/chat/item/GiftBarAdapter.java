/*
 * Binds one placeholder list item into a bar of up to three gift slots, each showing a gift's icon
 * and diamond price from the shared gifts list. When JoyaUtils.isListEmpty reports the list empty,
 * onCreateViewHolder uses a bare View and onBindViewHolder does nothing. Otherwise the three-slot
 * layout is inflated and each slot is filled by index through bindGift. A tap on a slot compares
 * the stored user balance with the gift's price and either opens a recharge dialog or hands the
 * gift to the GiftSelectListener.
 */
package app.chat.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.chat.R;
import g.j.a.b.l.PlaceholderItem;
import app.storage.DatabaseHelper;
import app.dialog.RechargeDialog;
import app.joya.ui.JoyaUtils;

import java.util.ArrayList;
import java.util.List;
import me.drakeet.multitype.ItemViewBinder;

public class GiftBarAdapter extends ItemViewBinder<PlaceholderItem, GiftBarAdapter.GiftBarHolder> {
  public Context context;
  public List<JoyaGiftResource> gifts;
  public GiftSelectListener listener;

  public GiftBarAdapter(List<JoyaGiftResource> gifts, Context context, GiftSelectListener listener) {
    this.gifts = gifts;
    this.context = context;
    this.listener = listener;
  }

  /**
   * Three parallel lists in which index i always refers to the same slot: its image, its price
   * text and its clickable container.
   */
  public static class GiftBarHolder extends RecyclerView.ViewHolder {
    private ArrayList<TextView> mTvDiamonds = new ArrayList<>();
    private ArrayList<ImageView> mGiftImgs = new ArrayList<>();
    private ArrayList<LinearLayout> mGifts = new ArrayList<>();

    /**
     * The lookups assume the item_gift_bar layout; for the bare View made when the list is empty
     * they find nothing, and binding never reads them in that case.
     */
    public GiftBarHolder(final View itemView) {
      super(itemView);
      mGiftImgs.add(itemView.findViewById(R.id.item_gift_bar_gift_img0));
      mGiftImgs.add(itemView.findViewById(R.id.item_gift_bar_gift_img1));
      mGiftImgs.add(itemView.findViewById(R.id.item_gift_bar_gift_img2));

      mTvDiamonds.add(itemView.findViewById(R.id.item_gift_bar_tv_diamond0));
      mTvDiamonds.add(itemView.findViewById(R.id.item_gift_bar_tv_diamond1));
      mTvDiamonds.add(itemView.findViewById(R.id.item_gift_bar_tv_diamond2));

      mGifts.add(itemView.findViewById(R.id.item_gift_bar_gift0));
      mGifts.add(itemView.findViewById(R.id.item_gift_bar_gift1));
      mGifts.add(itemView.findViewById(R.id.item_gift_bar_gift2));
    }
  }

  @Override public void onBindViewHolder(GiftBarHolder holder, PlaceholderItem item) {
    // This early return matches the bare-View case in onCreateViewHolder, whose holder has no slot
    // views to fill.
    if (JoyaUtils.isListEmpty(gifts)){
      return;
    }
    // The bar shows at most the first three gifts
    for (int i = 0; i < gifts.size() && i<=2; i++) {
      // With five gifts, indices 0, 1 and 2 are bound; with two gifts, slot 2 is not touched and
      // keeps the visibility set by the layout.
      bindGift(i, holder);
    }
  }


  @Override public GiftBarHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = null;
    // An empty gift list gives a plain View with no slots, so the row shows no gift content.
    if (JoyaUtils.isListEmpty(gifts)){
      view = new View(parent.getContext());
    } else {
      view = inflater.inflate(R.layout.item_gift_bar, parent, false);
    }
    return new GiftBarHolder(view);
  }

  public interface GiftSelectListener {
    public void onGiftSelected(JoyaGiftResource gift);
  }

  /**
   * A null entry hides its slot with INVISIBLE, which keeps its space so the other slots do not
   * shift. Otherwise the slot is made visible again, because a recycled holder may have been
   * hidden, and the new click listener replaces any earlier one.
   */
  public final void bindGift(int index, GiftBarHolder holder){
    if (gifts.get(index) == null) {
      holder.mGifts.get(index).setVisibility(View.INVISIBLE);
      return;
    }
    holder.mGifts.get(index).setVisibility(View.VISIBLE);
    JoyaImageLoadUtil.loadUrlDefault(context, gifts.get(index).getIconUrl(), holder.mGiftImgs.get(index));
    holder.mTvDiamonds.get(index).setText(String.valueOf(gifts.get(index).getDiamond()));
    holder.mGifts.get(index).setOnClickListener( v -> {
      onGiftClicked(index, v);
    });
  }

  private void onGiftClicked(int index, View item){
    // Not enough diamonds: offer a recharge instead
    if (DatabaseHelper.getUserInfo().getBalance()<gifts.get(index).getDiamond().intValue()){
      // The context is cast to Activity, so this path needs the adapter to be built with an
      // Activity context.
      RechargeDialog.showIfAlive((Activity) context, null);
      return;
    }
    listener.onGiftSelected(gifts.get(index));
  }
}
