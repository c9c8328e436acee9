/*
 * Lists blocked users with avatar, nickname and a formatted block time. The unblock button passes
 * the row's blocked uid to the UnblockListener. setListener must be called before any unblock tap,
 * because onUnblockClick calls the listener without a null check.
 */
package app.ui.userlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.user.JoyaBlackListInfo;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class BlackListAdapter extends ItemViewBinder<JoyaBlackListInfo, BlackListAdapter.BlackListHolder> {

    public interface UnblockListener {
        void onUnblock(long blackUid);
    }

    public UnblockListener listener;
    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setListener(UnblockListener listener) { this.listener = listener; }

    @Override
    public void onBindViewHolder(BlackListHolder holder, JoyaBlackListInfo item) {
        JoyaImageLoadUtil.loadUrlCropped(
                holder.itemView.getContext(),
                item.getAvatar(),
                holder.avatar
        );

        holder.nickname.setText(item.getNickName());
        holder.time.setText(formatTime(item.getTimestamp()));

        // The uid comes from the bound item and the listener is replaced on every bind, so a
        // recycled holder unblocks the user it currently shows.
        holder.unblockButton.setOnClickListener(v -> onUnblockClick(item, v));
    }

    /**
     * The timestamp is treated as milliseconds since the epoch and printed in the device's default
     * time zone. Locale.US keeps digits and separators the same whatever the device language, and
     * a new formatter is built on each call.
     */
    public final String formatTime(long timestamp) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return fmt.format(new Date(timestamp));
    }

    private void onUnblockClick(JoyaBlackListInfo item, View view) {
        listener.onUnblock(item.getBlackUid());
    }

    @Override
    public BlackListHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.dc, viewGroup, false);
        return new BlackListHolder(view);
    }

    public static class BlackListHolder extends RecyclerView.ViewHolder {
        public ImageView unblockButton;
        public ImageView avatar;
        public TextView nickname;
        public TextView time;

        public BlackListHolder(View view) {
            super(view);
            unblockButton = view.findViewById(R.id.kc);
            avatar = view.findViewById(R.id.ju);
            nickname = view.findViewById(R.id.z2);
            time = view.findViewById(R.id.a06);
        }
    }
}
