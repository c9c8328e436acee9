/*
 * RecyclerView adapter that shows a list of prebuilt views, one per position, by placing each into
 * a ContainerViewHolder's empty FrameLayout at bind time. A null list counts as zero items.
 */
package app.gift.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ViewListAdapter extends RecyclerView.Adapter<ContainerViewHolder> {

   public final List<View> views;

   public ViewListAdapter(List<View> views) {
      this.views = views;
   }

   @Override
   public void onBindViewHolder(ContainerViewHolder holder, int position) {
      View view = views.get(position);
      // Removes whatever view the recycled container held before this bind.
      holder.getContainer().removeAllViews();
      // A View can have only one parent, so detach the listed view from any previous
      // container first.
      if (view.getParent() instanceof ViewGroup) {
         ((ViewGroup) view.getParent()).removeView(view);
      }
      holder.getContainer().addView(view);
   }

   @Override
   public ContainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return ContainerViewHolder.create(parent);
   }

   @Override
   public int getItemCount() {
      return views == null ? 0 : views.size();
   }
}
