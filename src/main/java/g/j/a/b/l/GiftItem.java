/*
 * Renders a gift chat message as a square picture with rounded corners. createContentHolder
 * inflates the shared image layout into a GiftHolder, which keeps its ImageView. bindContent then
 * sizes that view and loads the gift's image into it. Content that is not a JoyaGiftMessage leaves
 * the holder untouched.
 */
package g.j.a.b.l;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.msg.JoyaGiftMessage;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.joya.ui.JoyaUtils;
import g.j.a.b.LayoutIds;
import g.j.a.b.ViewIds;
import app.chat.base.ChatMessageAdapter;

import io.rong.imlib.model.Message;

public class GiftItem extends ChatMessageAdapter<GiftItem.GiftHolder> {
    public GiftItem(String targetId, String chatType) {
        super(targetId, chatType, false);
    }
    
    @Override
    public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.imageLayout, parent, false);
        return new GiftHolder(view);
    }
    
    @Override
    public void bindContent(GiftHolder holder, Message message) {
        Context context = holder.itemView.getContext();
        if (message.getContent() instanceof JoyaGiftMessage) {
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            // Width and height are both 22% of the screen width, so the picture is always square;
            // on a 1080 px wide screen this gives (int)237.6 = 237 px per side.
            layoutParams.width = (int)(JoyaApp.screenWidth * 0.22);
            layoutParams.height = (int)(JoyaApp.screenWidth * 0.22);
            String url = ((JoyaGiftMessage)message.getContent()).getImageUrl();
            // The image is requested at the view's width. The corner radius is screenWidth / 80 in
            // integer division, which is 13 px on a 1080 px screen.
            String resizeUrl = JoyaUtils.resizeImageUrl(url, layoutParams.width);
            JoyaImageLoadUtil.loadUrlRounded(context, resizeUrl, holder.image, JoyaApp.screenWidth / 80);
        }
    }
    
    public static class GiftHolder extends JoyaContentHolderBean {
        public ImageView image;
        public GiftHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(ViewIds.image);
        }
    }
}
