/*
 * ViewHolder whose item view is a FrameLayout built in code that fills its parent, used as an
 * empty slot that an adapter fills with another view. create gives each container a newly
 * generated id and turns off state saving, so the container itself saves no instance state.
 */
package app.gift.list;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public class ContainerViewHolder extends RecyclerView.ViewHolder {
   public ContainerViewHolder(FrameLayout itemView) {
      super(itemView);
   }
   public static ContainerViewHolder create(ViewGroup parent) {
      FrameLayout container = new FrameLayout(parent.getContext());
      container.setLayoutParams(new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
      ));
      container.setId(ViewCompat.generateViewId());
      container.setSaveEnabled(false);
      return new ContainerViewHolder(container);
   }

   public FrameLayout getContainer() {
      return (FrameLayout) itemView;
   }
}
