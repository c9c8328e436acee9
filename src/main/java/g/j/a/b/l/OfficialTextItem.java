/*
 * Shows text messages in the official-text layout. When the conversation target, with its user id
 * prefix removed, is "100001" or AppConfig.appId, the text is first parsed as JSON into a
 * JoyaOfficialMessage. That message is then shown as the payment-success text built by
 * PayProductHelper. Any exception on that path falls back to the raw message text.
 */
package g.j.a.b.l;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorio.joya.base.model.common.JoyaOfficialMessage;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.core.AppConfig;
import app.core.JsonUtil;
import app.core.PayProductHelper;
import app.chat.ChatHelper;
import g.j.a.b.LayoutIds;
import g.j.a.b.ViewIds;
import app.chat.base.ChatMessageAdapter;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class OfficialTextItem extends ChatMessageAdapter<OfficialTextItem.OfficialTextHolder> {
    public OfficialTextItem(String targetId, String chatType) {
        super(targetId, chatType, false);
    }
    
    @Override
    public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.officialTextLayout, parent, false);
        return new OfficialTextHolder(view);
    }
    
    @Override
    public void bindContent(OfficialTextHolder holder, Message message) {
        if (message.getContent() instanceof TextMessage) {
            // Both checks strip the prefix the same way; any other target goes straight to the
            // plain text below.
            if(ChatHelper.removeUserIdPrefix(message.getTargetId()).equals("100001")
                    || ChatHelper.removeUserIdPrefix(message.getTargetId()).equals(AppConfig.appId)) {
                // A JSON parse error or an exception from the message builder is swallowed, so the
                // plain text below is shown instead.
                try {
                    String text = ((TextMessage) message.getContent()).getContent();
    
                    JoyaOfficialMessage officialMessage = JsonUtil.getInstance().fromJson(text, JoyaOfficialMessage.class);
                    holder.text.setText(PayProductHelper.getPaySuccessMessage(holder.text.getContext(), officialMessage));
                    // Returning here keeps the formatted text from being overwritten with the raw
                    // JSON.
                    return;
                } catch (Exception e) {
                }
            }
            
            holder.text.setText(((TextMessage) message.getContent()).getContent());
        }
    }
    
    public static class OfficialTextHolder extends JoyaContentHolderBean {
        public TextView text;
        public OfficialTextHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(ViewIds.textView);
        }
    }
}
