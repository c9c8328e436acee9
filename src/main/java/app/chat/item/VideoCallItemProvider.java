/*
 * Renders video-call status messages as one line of text. A picked-up call shows its duration
 * inside a string resource template, and any other status shows a refusal string. The strings come
 * from the application context rather than from the view's context. Tapping the text calls the
 * MessageCallback's onComplete, whatever the call status.
 */
package app.chat.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.chat.R;
import app.chat.base.ChatMessageAdapter;
import app.chat.helper.MessageCallback;
import app.chat.helper.MessageChatUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class VideoCallItemProvider extends ChatMessageAdapter<VideoCallItemProvider.VideoCallHolder> {
  public MessageCallback listener;
  public VideoCallItemProvider(String receiverId, String targetId, MessageCallback listener) {
    super(receiverId, targetId, true);
    this.listener = listener;
  }

  @Override public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup viewGroup) {
    View view = inflater.inflate(R.layout.phone_item_receive, viewGroup, false);
    return new VideoCallHolder(view);
  }

  @Override public void bindContent(final VideoCallHolder holder, final Message messageData) {
    MessageChatUtils.INSTANCE.bindSendStatus(holder, messageData, listener);
    MessageContent messageContent = messageData.getContent();
    if (messageContent instanceof JoyaVideoCallStatusMessage) {
      JoyaVideoCallStatusMessage msg = (JoyaVideoCallStatusMessage) messageData.getContent();
      int callStatus = msg.getCallStatus();
      Context ctx = JoyaApp.appContext;
      // Only PICK_UP gets the duration text; every other status code falls through to the refusal
      // text.
      if (callStatus == JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus()) {
        String duration = msg.getDuration();
        // If formatting throws, the exception is swallowed and the text view keeps its earlier
        // text, which on a recycled holder may come from another message.
        try {
          holder.textView.setText(ctx.getResources().getString(R.string.video_call_status_duration, duration));
        } catch (Exception ignored){
        }
      } else {
        holder.textView.setText(ctx.getResources().getString(R.string.video_call_status_refuse));
      }
    }
    // The listener is set even when the content is not a JoyaVideoCallStatusMessage, so every
    // bound row of this provider responds to taps.
    holder.textView.setOnClickListener(v -> onClick(v));
  }

  private void onClick(View v) {
    // listener must be non-null by the time the text is tapped.
    listener.onComplete();
  }

  public static class VideoCallHolder extends JoyaContentHolderBean {
    public TextView textView;
    public VideoCallHolder(View contentView) {
      super(contentView);
      this.textView = contentView.findViewById(R.id.phone_item_desc);
    }
  }
}
