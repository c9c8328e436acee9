/*
 * Backs a RecyclerView that looks endless: it reports Integer.MAX_VALUE items, maps each position
 * onto the spin list by remainder, and shows a selection indicator only at startPosition. Callers
 * supply the list with setSpins, move the selection with setStartPosition, and read the spin under
 * it with getCurrentSpin.
 */
package app.live.spin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.user.JoyaUserSpin;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.joya.ui.JoyaUtils;

import java.util.List;

public class UserSpinAdapter extends RecyclerView.Adapter <UserSpinAdapter.SpinViewHolder>{

    // 为了达到无限轮播的效果
    public int startPosition;

    public List <JoyaUserSpin> spins;

    public Context context;

    public int itemWidth;

    public LinearLayout.LayoutParams itemLayoutParams;

    public UserSpinAdapter(Context context, int itemHeight) {
        // Starts near the top of the position range; with three spins, 2147483644 % 3 is 1, so the
        // second spin is selected at first.
        this.startPosition = Integer.MAX_VALUE - 3;
        int padding = JoyaUtils.dpToPx(context, 5);
        this.context = context;
        int leftPadding = JoyaUtils.dpToPx(context, 30);
        // Splits the screen, less 30dp, into GRID_NUM columns, and is used only to request a
        // resized avatar. For example, if 30dp is 90px on a 1080px screen and GRID_NUM is 3, the
        // width is (1080 - 90) / 3 = 330.
        this.itemWidth = (JoyaApp.screenWidth - leftPadding) / JoyaUserShow.GRID_NUM;

        itemLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight - 2 * padding);
        itemLayoutParams.bottomMargin = padding;
        itemLayoutParams.topMargin = padding;

    }

    public int getItemWidth() {
        return itemWidth;
    }

    @NonNull
    @Override
    public SpinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cm, null);
        return new SpinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpinViewHolder holder, int i) {
        // Nothing binds until setSpins supplies a non-empty list, which also keeps the remainder
        // below from dividing by zero.
        if (JoyaUtils.isListEmpty(spins)) return;
        holder.itemContainer.setLayoutParams(itemLayoutParams);

        holder.selectIndicator.setVisibility(i == startPosition ? View.VISIBLE : View.INVISIBLE);
        // position远大于列表长度，所以要取余
        int j = i % spins.size();
        JoyaImageLoadUtil.loadUrlWithDecodeOption(context,
                JoyaUtils.resizeImageUrl(spins.get(j).getAvatar(), itemWidth), holder.avatarView);
    }

    public JoyaUserSpin getCurrentSpin () {
        return spins.get(startPosition % spins.size());
    }

    public int getStartPosition () {
        return startPosition;
    }

    public List<JoyaUserSpin> getSpins() {
        return spins;
    }

    // 选中位置为 j 之后的第二个位置
    public void setStartPosition (int j) {
        // The adapter is not notified here, so the indicator moves only when the old and new
        // positions are rebound.
        startPosition = j + 2;
    }

    public void setSpins(List<JoyaUserSpin> spins) {
        this.spins = spins;
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public class SpinViewHolder extends RecyclerView.ViewHolder {

        public View itemContainer;

        public ImageView avatarView;

        public View selectIndicator;

        public SpinViewHolder(View itemView) {
            super(itemView);
            selectIndicator = itemView.findViewById(R.id.og);
            avatarView = itemView.findViewById(R.id.kv);
            itemContainer = itemView.findViewById(R.id.a18);
        }
    }
}
