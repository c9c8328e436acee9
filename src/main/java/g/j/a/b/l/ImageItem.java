/*
 * Renders an image chat message as a rounded picture whose height follows the aspect ratio encoded
 * in the remote file name. Taps are passed on to the MessageCallback given at construction.
 * createContentHolder inflates the shared image layout into an ImageHolder, and bindContent sizes
 * the view, loads the image, and sets or clears the click listener.
 */
package g.j.a.b.l;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.joya.ui.JoyaUtils;
import g.j.a.b.LayoutIds;
import g.j.a.b.ViewIds;
import app.chat.base.ChatMessageAdapter;
import app.chat.helper.MessageCallback;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ImageItem extends ChatMessageAdapter<ImageItem.ImageHolder> {
    public final MessageCallback listener;
    
    public ImageItem(String targetId, String chatType, MessageCallback listener) {
        super(targetId, chatType, false);
        this.listener = listener;
    }
    
    /**
     * Only the uri reaches the callback; the clicked view is ignored.
     */
    private void onImageClick(Uri uri, View v) {
        this.listener.onUriReady(uri);
    }
    
    @Override
    public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.imageLayout, parent, false);
        return new ImageHolder(view);
    }
    
    @Override
    public void bindContent(ImageHolder holder, Message message) {
        Context context = holder.itemView.getContext();
        if (message.getContent() instanceof ImageMessage) {
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.width = (int)(JoyaApp.screenWidth * 0.22);
            Uri uri = ((ImageMessage)message.getContent()).getRemoteUri();
            // Without a remote uri the view becomes an empty square and loses its click listener,
            // so a reused holder shows neither the previous message's image nor its tap action.
            if(uri == null) {
                layoutParams.height = layoutParams.width;
                holder.image.setImageDrawable(null);
                holder.image.setOnClickListener(null);
                return;
            }
            String url = uri.toString();
            // file name ends with "_<width>_<height>" before the extension
            String[] data = url.substring(0, url.lastIndexOf(".")).split("_");
            // The ratio defaults to 1, giving a square view, when the name does not end in two
            // numeric fields.
            double height = 1;
            try {
                // For ".../pic_640_480.jpg" the split ends with "640" and "480", so the ratio is
                // 480 / 640 = 0.75. A non-numeric field, or fewer than two parts, throws; the
                // exception is swallowed and the ratio stays 1.
                double width = Double.parseDouble(data[data.length - 2]);
                height = Double.parseDouble(data[data.length - 1]);
                height = height / width;
            } catch (Exception e) {
            }
            
            // With a 237 px width and a ratio of 0.75, the height becomes (int)177.75 = 177 px.
            layoutParams.height = (int)(layoutParams.width * height);
            String resizeUrl = JoyaUtils.resizeImageUrl(url, layoutParams.width);
            JoyaImageLoadUtil.loadUrlRounded(context, resizeUrl, holder.image, JoyaApp.screenWidth / 80);
            // The listener is set again on every bind, so a reused holder opens the uri of the
            // message it currently shows.
            holder.image.setOnClickListener(v -> onImageClick(uri, v));
        }
    }
    
    public static class ImageHolder extends JoyaContentHolderBean {
        public ImageView image;
        public ImageHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(ViewIds.image);
        }
    }
}
