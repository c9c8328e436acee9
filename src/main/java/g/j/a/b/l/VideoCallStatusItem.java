/*
 * Shows the outcome of a video call as a line of text and reports taps to the MessageCallback
 * given at construction. For a picked-up call, the text is the call duration inserted into a
 * format string resource. Any other status shows either the other-hang-up text or the
 * call-rejected text.
 */
package g.j.a.b.l;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import g.j.a.b.LayoutIds;
import g.j.a.b.StringIds;
import g.j.a.b.ViewIds;
import app.chat.base.ChatMessageAdapter;
import app.chat.helper.MessageCallback;

import io.rong.imlib.model.Message;

public class VideoCallStatusItem extends ChatMessageAdapter<VideoCallStatusItem.VideoCallStatusHolder> {
    public MessageCallback listener;
    
    public VideoCallStatusItem(String targetId, String chatType, MessageCallback callback) {
        super(targetId, chatType, false);
        this.listener = callback;
    }
    
    /**
     * The clicked view is ignored; the callback's onComplete receives no arguments.
     */
    private void notifyClick(View v) {
        this.listener.onComplete();
    }
    
    @Override
    public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.videoCallStatusItem, parent, false);
        return new VideoCallStatusHolder(view);
    }
    
    @Override
    public void bindContent(VideoCallStatusHolder holder, Message message) {
        if (message.getContent() instanceof JoyaVideoCallStatusMessage) {
            JoyaVideoCallStatusMessage callInfo = (JoyaVideoCallStatusMessage) message.getContent();
            int status = callInfo.getCallStatus();
            
            Context context = holder.text.getContext();
            if(status == JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus()) {
                String duration = callInfo.getDuration();
                try {
                    // The duration string is the format argument. If formatting or resource lookup
                    // fails, the stack trace is printed and the text keeps its previous value.
                    String durationText = context.getResources().getString(StringIds.callDurationFormat, duration);
                    holder.text.setText(durationText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The call-rejected text is the default for every status other than PICK_UP and
                // OTHER_HANG_UP.
                int text = StringIds.callRejectedText;
                if(status == JoyaVideoCallStatusMessage.Status.OTHER_HANG_UP.getStatus()) {
                    text = StringIds.otherHangUpText;
                }
                holder.text.setText(context.getResources().getString(text));
            }
        }
        
        // The listener is set outside the type check, so it is attached even when the content is
        // not a call status message.
        holder.text.setOnClickListener(v -> notifyClick(v));
    }
    
    public static class VideoCallStatusHolder extends JoyaContentHolderBean {
        public TextView text;
        public VideoCallStatusHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(ViewIds.textView);
        }
    }
}
