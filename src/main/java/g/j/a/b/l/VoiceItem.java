/*
 * Binds both VoiceMessage and JoyaSystemVoiceMessage content to a voice row and shows the
 * formatted duration. An http address is turned into a local proxy URL and a download of it is
 * started. The container, URL, duration text and icon are then handed to MessageChatUtils to set
 * up playback. Any other content type returns before playback setup and leaves the holder as it
 * was.
 */
package g.j.a.b.l;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorio.joya.base.model.msg.JoyaSystemVoiceMessage;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;
import com.opensource.svgaplayer.SVGAImageView;

import app.joya.ui.JoyaUtils;
import app.storage.Downloader;
import app.storage.ProxyCacheHolder;
import g.j.a.b.LayoutIds;
import g.j.a.b.ViewIds;
import app.chat.base.ChatMessageAdapter;
import app.chat.helper.MessageChatUtils;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class VoiceItem extends ChatMessageAdapter<VoiceItem.VoiceHolder> {
    
    public VoiceItem(String targetId, String chatType) {
        super(targetId, chatType, false);
    }
    
    @Override
    public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.voiceLayout, parent, false);
        return new VoiceHolder(view);
    }
    
    @Override
    public void bindContent(VoiceHolder holder, Message message) {
        String remoteUrl = null;
        if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage content = (VoiceMessage) message.getContent();
            String durationText = JoyaUtils.formatDuration(content.getDuration());
            holder.durationText.setText(durationText);
            
            remoteUrl = content.getUri().toString();
            // Only addresses starting with "http" are proxied and prefetched; any other uri is
            // passed to playback unchanged.
            if(remoteUrl.startsWith("http")) {
                remoteUrl = ProxyCacheHolder.instance.getProxy(holder.frameHolder.itemView.getContext()).toProxyUrl(remoteUrl);
                // The download is given the proxy URL rather than the original address, which is
                // the same URL later handed to playback.
                Downloader.download(remoteUrl, null);
            }
        } else if (message.getContent() instanceof JoyaSystemVoiceMessage) {
    
            JoyaSystemVoiceMessage content =
                    (JoyaSystemVoiceMessage) message.getContent();
            String durationText = JoyaUtils.formatDuration(content.getDuration());
            holder.durationText.setText(durationText);
                
            remoteUrl = content.getRemoteUrl();
            // Applies the same proxy-and-prefetch rule as for VoiceMessage, here to the system
            // message's remote URL.
            if(remoteUrl.startsWith("http")) {
                remoteUrl = ProxyCacheHolder.instance.getProxy(holder.frameHolder.itemView.getContext()).toProxyUrl(remoteUrl);
                Downloader.download(remoteUrl, null);
            }
        } else {
            // Unsupported content returns here, so playback setup below runs only for the two
            // voice types.
            return;
        }
    
        MessageChatUtils.INSTANCE.setupVoicePlayback(holder.container, remoteUrl, holder.container.getContext(), holder.durationText, holder.icon, false);
    }
    
    /**
     * Keeps the container, duration text and icon views that bindContent fills and passes on to
     * playback setup.
     */
    public static class VoiceHolder extends JoyaContentHolderBean {
        public LinearLayout container;
        public TextView durationText;
        public ImageView icon;
        
        public VoiceHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(ViewIds.voiceContainer);
            SVGAImageView voiceAnimation = itemView.findViewById(ViewIds.voiceAnimation);
            this.durationText = itemView.findViewById(ViewIds.durationText);
            this.icon = itemView.findViewById(ViewIds.icon);
        }
    }
}
