/*
 * Shows interest topics as chips and spreads three background drawables across them. The item's
 * index modulo 3 chooses the background, so neighbouring indexes get different looks. The chip
 * layout and text id are the same ones the interest adapters use.
 */
package app.joya.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.user.JoyaInterestTopicBean;

import androidx.core.content.ContextCompat;

import me.drakeet.multitype.ItemViewBinder;

public class TopicAdapter extends ItemViewBinder<JoyaInterestTopicBean, TopicAdapter.TopicHolder> {

    @Override
    public void onBindViewHolder(TopicHolder holder, JoyaInterestTopicBean item) {
        Context context = holder.itemView.getContext();
        holder.contentView.setText(item.getContent());
        // Index 0, 3, 6 maps to 0, index 1, 4 maps to 1, and index 2, 5 maps to 2. In Java a
        // negative index gives a negative remainder, for example -1 % 3 is -1.
        holder.contentView.setBackground(pickBackground(context, item.getIndex() % 3));
    }

    /**
     * Any index other than 0, 1 or 2, such as a negative remainder, falls to the default and gets
     * the same drawable as case 1.
     */
    public final Drawable pickBackground(Context context, int index) {
        switch (index) {
            case 0:
                return ContextCompat.getDrawable(context, R.drawable.hm);
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.hk);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.ho);
            default:
                return ContextCompat.getDrawable(context, R.drawable.hk);
        }
    }

    @Override
    public TopicHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.ec, viewGroup, false);
        return new TopicHolder(view);
    }

    public static class TopicHolder extends RecyclerView.ViewHolder {
        public TextView contentView;

        public TopicHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.xo);
        }
    }
}
