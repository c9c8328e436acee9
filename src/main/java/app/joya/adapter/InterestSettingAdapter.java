/*
 * Shows interest chips that the user can switch on and off. Each bind sets the chip text and a
 * background chosen by the item's check flag. A click flips that flag on the JoyaSettingInterest
 * object itself, redraws the background and tells the listener. The selection lives in the model
 * objects, so the owner reads them to learn the choices; the listener gets no arguments.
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

public class InterestSettingAdapter extends ItemViewBinder<JoyaSettingInterest, InterestSettingAdapter.InterestHolder> {

    /**
     * May be null; the click handler checks it before calling it.
     */
    public InterestSelectListener listener;

    public InterestSettingAdapter(InterestSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(InterestHolder holder, JoyaSettingInterest item) {
        updateBackground(holder, item);
        holder.interestView.setText(item.getInterest());
        holder.interestView.setOnClickListener(v -> {
            // The flag is flipped before updateBackground reads it; in the other order the chip
            // would show the old state.
            item.setCheck(!item.isCheck());
            updateBackground(holder, item);
            if (listener != null) {
                listener.onSelected();
            }
        });
    }

    /**
     * A checked item gets its choose icon as the background, an unchecked one its normal icon.
     */
    public final void updateBackground(InterestHolder holder, JoyaSettingInterest item) {
        boolean checked = item.isCheck();
        holder.interestView.setBackgroundResource(checked ? item.getChooseIcon() : item.getNormalIcon());
    }

    @Override
    public InterestHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates the same chip layout with the same text view id that InterestTagAdapter and
        // TopicAdapter use.
        View view = layoutInflater.inflate(R.layout.ec, viewGroup, false);
        return new InterestHolder(view);
    }

    public static class InterestHolder extends RecyclerView.ViewHolder {
        public TextView interestView;

        public InterestHolder(View itemView) {
            super(itemView);
            interestView = itemView.findViewById(R.id.xo);
        }
    }

    public interface InterestSelectListener {
        void onSelected();
    }
}
