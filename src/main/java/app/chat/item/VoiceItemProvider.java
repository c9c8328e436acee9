/*
 * Renders voice chat messages with a formatted duration and a playback control. bindContent hands
 * send status to MessageChatUtils and rewrites remote URIs through a local caching proxy, passing
 * the proxied URL to Downloader.download. It then gives the container, URL, duration label and
 * icon to MessageChatUtils.setupVoicePlayback, which handles playback.
 */
package app.chat.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorio.joya.message.baseb.JoyaContentHolderBean;
import com.opensource.svgaplayer.SVGAImageView;

import app.chat.R;
import app.chat.base.ChatMessageAdapter;
import app.chat.helper.MessageCallback;
import app.chat.helper.MessageChatUtils;
import app.storage.Downloader;
import app.storage.ProxyCacheHolder;
import app.joya.ui.JoyaUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

public class VoiceItemProvider extends ChatMessageAdapter<VoiceItemProvider.VoiceHolder> {
  public MessageCallback listener;

  public VoiceItemProvider(String receiverId, String targetId, MessageCallback listener) {
    super(receiverId, targetId, true);
    this.listener = listener;
  }

  @Override public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup viewGroup) {
    View view = inflater.inflate(R.layout.audio_item_receive, viewGroup, false);
    return new VoiceHolder(view);
  }

  @Override public void bindContent(final VoiceHolder holder, final Message messageData) {
    MessageChatUtils.INSTANCE.bindSendStatus(holder, messageData, listener);
    MessageContent messageContent = messageData.getContent();
    if (messageContent instanceof VoiceMessage) {
      VoiceMessage voiceMessage = (VoiceMessage) messageData.getContent();
      String duration = JoyaUtils.formatDuration(voiceMessage.getDuration());
      holder.durationView.setText(duration);
      // getUri must be non-null here.
      String voiceUrl = voiceMessage.getUri().toString();
      // The prefix check matches both http and https; a local URI such as a file path does not
      // match and goes to playback unchanged.
      if (voiceUrl.startsWith("http")) {
        // Remote voice files are played through the local cache proxy
        voiceUrl = ProxyCacheHolder.instance.getProxy(holder.frameHolder.itemView.getContext()).getProxyUrl(voiceUrl);
        // The proxied URL, not the original remote one, is what Downloader.download receives, with
        // a null second argument.
        Downloader.download(voiceUrl, null);
      }
      LinearLayout container = holder.container;
      // Playback is set up on the row container, and its context is the one passed in.
      MessageChatUtils.INSTANCE.setupVoicePlayback(container, voiceUrl, container.getContext(), holder.durationView, holder.iconView,true);
    }
  }

  public static class VoiceHolder extends JoyaContentHolderBean {
    public LinearLayout container;
    public TextView durationView;
    public ImageView iconView;
    public VoiceHolder(View contentView) {
      super(contentView);
      this.container = contentView.findViewById(R.id.usic_item_root);
      SVGAImageView svgaImageView = contentView.findViewById(R.id.music_item_sign);
      this.durationView = contentView.findViewById(R.id.music_item_duration);
      this.iconView = contentView.findViewById(R.id.music_item_icon);
    }
  }
}
