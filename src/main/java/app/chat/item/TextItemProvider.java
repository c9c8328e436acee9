/*
 * Renders plain text chat messages. bindContent hands send-status display to MessageChatUtils and
 * then, only when the content is a TextMessage, puts its text into the holder's TextView. Content
 * of any other type leaves the TextView with whatever text a recycled holder last held.
 */
package app.chat.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.chat.R;
import app.chat.base.ChatMessageAdapter;
import app.chat.helper.MessageCallback;
import app.chat.helper.MessageChatUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class TextItemProvider extends ChatMessageAdapter<TextItemProvider.TextHolder> {
  public MessageCallback listener;

  public TextItemProvider(String receiverId, String targetId, MessageCallback listener) {
    super(receiverId, targetId, true);
    this.listener = listener;
  }

  @Override public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup viewGroup) {
    View view = inflater.inflate(R.layout.text_item_receive, viewGroup, false);
    return new TextHolder(view);
  }


  @Override public void bindContent(final TextHolder holder, final Message messageData) {
    MessageChatUtils.INSTANCE.bindSendStatus(holder, messageData, listener);
    MessageContent messageContent = messageData.getContent();
    if (messageContent instanceof TextMessage) {
      holder.textView.setText(((TextMessage) messageContent).getContent());
    }
  }

  public static class TextHolder extends JoyaContentHolderBean {
    public TextView textView;

    public TextHolder(View contentView) {
      super(contentView);
      // The text view uses the phone_item_desc id inside text_item_receive, the same id that
      // VideoCallItemProvider looks up in its own layout.
      this.textView = contentView.findViewById(R.id.phone_item_desc);
    }
  }
}
