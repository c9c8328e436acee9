/*
 * Renders gift chat messages as a square, rounded image whose side is 22% of the screen width.
 * bindContent first hands send-status display to MessageChatUtils. Then, only for JoyaGiftMessage
 * content, it sizes the image view and loads the gift image URL resized to that side.
 */
package app.chat.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.msg.JoyaGiftMessage;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.chat.R;
import app.chat.base.ChatMessageAdapter;
import app.chat.helper.MessageCallback;
import app.chat.helper.MessageChatUtils;
import app.joya.ui.JoyaUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class GiftItemProvider extends ChatMessageAdapter<GiftItemProvider.GiftHolder> {
  public MessageCallback listener;
  public GiftItemProvider(String receiverId, String targetId, MessageCallback listener) {
    super(receiverId, targetId, true);
    this.listener = listener;
  }

  @Override public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup viewGroup) {
    View view = inflater.inflate(R.layout.gift_item_receive, viewGroup, false);
    return new GiftHolder(view);
  }

  @Override public void bindContent(final GiftHolder holder, final Message messageData) {
    Context context = holder.itemView.getContext();
    MessageChatUtils.INSTANCE.bindSendStatus(holder, messageData, listener);
    MessageContent messageContent = messageData.getContent();
    // Content of any other type leaves the image view as the recycled holder last set it.
    if (messageContent instanceof JoyaGiftMessage) {
      ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
      // Example: on a 1080-pixel-wide screen, 1080 * 0.22 = 237.6, which truncates to 237 px for
      // both width and height.
      params.width = params.height = (int) (JoyaApp.screenWidth * 0.22);
      String imageUrl = JoyaUtils.resizeImageUrl(((JoyaGiftMessage) messageData.getContent()).getImageUrl(), params.width);
      // The corner radius uses integer division, for example 1080 / 80 = 13 px.
      JoyaImageLoadUtil.loadUrlRounded(context, imageUrl, holder.imageView, JoyaApp.screenWidth / 80);
    }
  }


  public static class GiftHolder extends JoyaContentHolderBean {
    public ImageView imageView;
    public GiftHolder(View contentView) {
      super(contentView);
      this.imageView = contentView.findViewById(R.id.gift_item_image);
    }
  }
}
