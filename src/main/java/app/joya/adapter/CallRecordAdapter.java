/*
 * Fills call-history rows from call records. onCreateViewHolder inflates the row and the holder
 * looks up its views once. onBindViewHolder then works out the other party of each call by
 * comparing the current user's id from UserSession with the caller id. It picks an animated or
 * static image from the online status, fills the head image, name, start time and duration, and
 * sets two click actions that open routes for that other party. UserSession must already hold user
 * info whenever a row is bound.
 */
package app.joya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.call.JoyaCallRecord;
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.base.view.JoyaHeadImageView;

import app.core.UserSession;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Adapter for call history rows, built on ItemViewBinder. Each row shows the other party of the call, when
 * the call started and how long it lasted.
 */
public class CallRecordAdapter extends ItemViewBinder<JoyaCallRecord, CallRecordAdapter.CallRecordHolder> {

    /**
     * A null date gives an empty string, so the row shows a blank time instead of failing. A new
     * formatter is built on each call, so no formatter instance is shared between rows. Locale.US
     * keeps the digits and layout fixed whatever the device locale is, and every field is
     * zero-padded: hour 9, minute 7, second 3 prints as 09:07:03.
     */
    public final String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(date);
    }

    @Override
    public void onBindViewHolder(CallRecordHolder holder, JoyaCallRecord item) {
        Context context = holder.itemView.getContext();
        // The other party of the call: callee if the current user called, otherwise the caller
        Long uid = UserSession.getInstance().getUserInfo().getUid().equals(item.getCallerId()) ? item.getCalleeId() : item.getCallerId();
        // The online value is unboxed and compared with the ONLINE enum value, so every other
        // status gets the static image.
        if (item.getOnline().intValue() == JoyaOnlineEnum.ONLINE.getValue()) {
            JoyaImageLoadUtil.loadGif(context, holder.avatarView, R.mipmap.ew);
        } else {
            holder.avatarView.setImageResource(R.mipmap.f4);
        }

        // Both listeners are set again on every bind, so a recycled holder always acts on the uid
        // and item of the record it is showing now. The lambdas capture those values.
        holder.callButton.setOnClickListener(v -> {
            JoyaRouter.INSTANCE.openUserSelf(uid, 1, item.getAvatar(), item.getNickName(), item.getCountry(), item.getAge());
        });

        holder.avatarView.setOnClickListener(v -> {
            // Uses the row's own context and passes the record's online status on to the router
            // along with the other party's uid.
            JoyaRouter.INSTANCE.startVideoCall(context, item.getOnline(), uid, item.getAvatar(), item.getNickName(), item.getAge());
        });


        // The head view takes the avatar URL and the online status together.
        holder.headView.setImageUrlWithStatus(item.getAvatar(), item.getOnline());
        holder.nameView.setText(item.getNickName());
        holder.timeView.setText(formatDate(item.getStartTime()));
        // The boxed duration is turned into a long before JoyaUtils formats it.
        holder.durationView.setText(JoyaUtils.formatDuration(item.getDuration().longValue()));
    }

    @Override
    public CallRecordHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = layoutInflater.inflate(R.layout.dg, viewGroup, false);
        return new CallRecordHolder(view);
    }

    /**
     * Holds the row's views, found once per inflated row, so binding does no lookups.
     */
    public static class CallRecordHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public JoyaHeadImageView headView;
        public ConstraintLayout callButton;
        public TextView nameView;
        public TextView timeView;
        public TextView durationView;

        public CallRecordHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.k1);
            headView = itemView.findViewById(R.id.ju);
            // Looked up but not used
            TextView givenView = itemView.findViewById(R.id.y4);
            callButton = itemView.findViewById(R.id.ml);
            nameView = itemView.findViewById(R.id.z2);
            timeView = itemView.findViewById(R.id.a07);
            durationView = itemView.findViewById(R.id.yb);
        }
    }
}
