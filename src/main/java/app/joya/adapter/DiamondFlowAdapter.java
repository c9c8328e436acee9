/*
 * Fills diamond-ledger rows. The category label comes from the static JoyaDiamondFlow.cateMap,
 * with a fixed fallback key when the id has no entry. The finish time is printed with a fixed
 * pattern, and the amount gets a sign taken from the entry's direction.
 */
package app.joya.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.user.JoyaDiamondFlow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class DiamondFlowAdapter extends ItemViewBinder<JoyaDiamondFlow, DiamondFlowAdapter.DiamondFlowHolder> {

    /**
     * The time is read as epoch milliseconds, because Date(long) takes milliseconds, so a value of
     * 0 shows the epoch instant in the device time zone. A new formatter on each call means none
     * is shared.
     */
    public final String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(new Date(time));
    }

    @Override
    public void onBindViewHolder(DiamondFlowHolder holder, JoyaDiamondFlow item) {
        // A missing key and an empty label both lead to the fallback below.
        String type = JoyaDiamondFlow.cateMap.get(item.getCategoryId());
        if(TextUtils.isEmpty(type)) {
            // Unknown category: fall back to the generic entry
            type = JoyaDiamondFlow.cateMap.get("99999");
        }
        holder.categoryView.setText(type);
        holder.timeView.setText(formatTime(item.getFinishedTime()));
        // Only positive amounts get a sign. Amount 50 with direction 0 shows "+50", and with any
        // other direction it shows "-50". Zero or negative amounts print as stored, so 0 shows
        // "0".
        if (item.getDiamond() > 0) {
            holder.amountView.setText((item.getDirection() == 0 ? "+" : "-") + item.getDiamond());
        } else {
            holder.amountView.setText(String.valueOf(item.getDiamond()));
        }
    }

    @Override
    public DiamondFlowHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.e4, viewGroup, false);
        return new DiamondFlowHolder(view);
    }

    public static class DiamondFlowHolder extends RecyclerView.ViewHolder {
        public TextView categoryView;
        public TextView amountView;
        public TextView timeView;

        public DiamondFlowHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(R.id.a0i);
            amountView = itemView.findViewById(R.id.y4);
            timeView = itemView.findViewById(R.id.xy);
        }
    }
}
