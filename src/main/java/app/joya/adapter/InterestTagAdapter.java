/*
 * Shows interests as read-only tags. Each row gets the interest text and always the item's choose
 * icon as its background, whatever the check flag holds, and no click handler is set.
 */
package app.joya.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.user.JoyaSettingInterest;

import me.drakeet.multitype.ItemViewBinder;

public class InterestTagAdapter extends ItemViewBinder<JoyaSettingInterest, InterestTagAdapter.TagHolder> {

    @Override
    public void onBindViewHolder(TagHolder holder, JoyaSettingInterest item) {
        holder.tagView.setText(item.getInterest());
        // The chosen-state background is used no matter whether the item is checked.
        holder.tagView.setBackgroundResource(item.getChooseIcon());
    }

    @Override
    public TagHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.ec, viewGroup, false);
        return new TagHolder(view);
    }

    public static class TagHolder extends RecyclerView.ViewHolder {
        public TextView tagView;

        public TagHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.xo);
        }
    }
}
