/*
 * Renders image chat messages as a rounded thumbnail that is 22% of the screen width wide, with
 * its height taken from a width and height encoded in the file name. bindContent hands send status
 * to MessageChatUtils and picks the local or remote URI depending on send state. It then sizes and
 * loads the thumbnail and wires a tap to open the unresized image in JoyaRouter's photo viewer.
 */
package app.chat.item;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.chat.R;
import app.chat.base.ChatMessageAdapter;
import app.chat.helper.MessageCallback;
import app.chat.helper.MessageChatUtils;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.ArrayList;

public class ImageItemProvider extends ChatMessageAdapter<ImageItemProvider.ImageHolder> {
  public MessageCallback listener;
  public ImageItemProvider(String receiverId, String targetId, MessageCallback listener) {
    super(receiverId, targetId, true);
    this.listener = listener;
  }

  @Override public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup viewGroup) {
    // This uses the same gift_item_receive layout and gift_item_image view as GiftItemProvider.
    View view = inflater.inflate(R.layout.gift_item_receive, viewGroup, false);
    return new ImageHolder(view);
  }

  @Override public void bindContent(final ImageHolder holder, final Message messageData) {
    Context context = holder.itemView.getContext();
    MessageChatUtils.INSTANCE.bindSendStatus(holder, messageData, listener);
    MessageContent messageContent = messageData.getContent();
    if (messageContent instanceof ImageMessage) {
      Uri mediaUrl;
      // While sending, the local media URI is shown. Once sent or failed, the remote URI is shown,
      // falling back to the local one when no remote URI was assigned.
      if (messageData.getSentStatus().getValue() == Message.SentStatus.SENDING.getValue()) {
        mediaUrl = ((ImageMessage) messageData.getContent()).getMediaUrl();
      } else {
        mediaUrl = ((ImageMessage) messageData.getContent()).getRemoteUri();
        if (mediaUrl == null) {
          mediaUrl = ((ImageMessage) messageData.getContent()).getMediaUrl();
        }
      }
      // With no URI, the view is cleared and nothing is bound.
      if (mediaUrl == null) {
        holder.imageView.setImageDrawable(null);
        holder.imageView.setOnClickListener(null);
        return;
      }
      String urlStr = mediaUrl.toString();
      // File names end in _<width>_<height>; use them for the aspect ratio
      int dotIndex = urlStr.lastIndexOf(".");
      // Example: ".../pic_640_480.jpg" loses ".jpg" and splits into [..., "640", "480"], so width
      // is 640, height is 480 and yx_rate is 0.75.
      String[] split = (dotIndex < 0 ? urlStr : urlStr.substring(0,dotIndex)).split("_");
      double yx_rate = 1;
      // Any parse failure, such as a non-numeric part or too few underscore parts for the index,
      // leaves yx_rate at 1 and gives a square view.
      try {
        double width = Double.parseDouble(split[split.length - 2]);
        double height = Double.parseDouble(split[split.length - 1]);
        yx_rate = height / width;
      } catch (Exception ignored){
      }

      ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
      int pWidth = (int) (JoyaApp.screenWidth * 0.22);
      params.width = pWidth;
      // Example: a width of 237 px with yx_rate 0.75 gives a height of 177.75, truncated to 177
      // px.
      params.height = (int) (pWidth * yx_rate);

      String imageUrl = JoyaUtils.resizeImageUrl(urlStr, pWidth);
      JoyaImageLoadUtil.loadUrlRounded(context, imageUrl, holder.imageView, JoyaApp.screenWidth / 80);
      // mediaUrl is reassigned above, so the lambda needs this single-assignment copy to capture
      // it.
      Uri uri = mediaUrl;
      holder.imageView.setOnClickListener( v-> {
        ArrayList<String> images = new ArrayList<>(1);
        images.add(uri.toString());
        // The viewer gets a one-item list holding the original URI string, not the resized
        // thumbnail URL, and index 0 selects that item.
        JoyaRouter.INSTANCE.openPhotoView(images,0,0L);
      });
    }
  }

  public static class ImageHolder extends JoyaContentHolderBean {
    public ImageView imageView;
    public ImageHolder(View contentView) {
      super(contentView);
      this.imageView = contentView.findViewById(R.id.gift_item_image);
    }
  }
}
