/*
 * Renders a question-answer message as a list of numbered questions that can be tapped. It falls
 * back to the raw text when the content cannot be parsed or holds no questions. bindContent
 * rebuilds the answerList rows on every bind and shows the first three; the more button calls
 * expand, which reveals the rest. Tapping a question sends the question and then its answer as two
 * text messages to AppConfig.appId. All rows share the single itemParams instance created in the
 * constructor.
 */
package g.j.a.b.l;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.common.JoyaQuestionAnswer;
import com.torrorio.joya.base.model.common.JoyaQuestionAnswerVo;
import com.torrorio.joya.base.model.msg.JoyaQuestionAnswerMessage;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.joya.ui.JoyaUtils;
import app.core.AppConfig;
import app.core.JsonUtil;
import app.chat.MessageSender;
import g.j.a.b.LayoutIds;
import g.j.a.b.ViewIds;
import app.chat.base.ChatMessageAdapter;

import io.rong.imlib.model.Message;

public class QuestionAnswerItem extends ChatMessageAdapter<QuestionAnswerItem.QuestionAnswerHolder> {
    /**
     * Wrap-content params with equal 5 dp top and bottom margins, shared by every row this adapter
     * builds.
     */
    public LinearLayout.LayoutParams itemParams;
    
    public QuestionAnswerItem(String targetId, String chatType) {
        super(targetId, chatType, false);
        this.itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        this.itemParams.bottomMargin = JoyaUtils.dpToPx(JoyaApp.appContext, 5);
        this.itemParams.topMargin = this.itemParams.bottomMargin;
    }
    
    /**
     * Hides the more button and makes every row visible. Applying itemParams again keeps all rows
     * on the same margins.
     */
    private void expand(QuestionAnswerHolder holder, View v) {
        holder.moreButton.setVisibility(View.GONE);
        for(int i = 0 ; i < holder.answerList.getChildCount() ; i ++) {
            holder.answerList.getChildAt(i).setVisibility(View.VISIBLE);
            holder.answerList.getChildAt(i).setLayoutParams(this.itemParams);
        }
    }
    
    @Override
    public JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.questionAnswerLayout, parent, false);
        return new QuestionAnswerHolder(view);
    }
    
    @Override
    public void bindContent(QuestionAnswerHolder holder, Message message) {
        // Clearing first, even for content of another type, keeps rows from a message previously
        // bound to this reused holder from lingering.
        holder.answerList.removeAllViews();
        if (message.getContent() instanceof JoyaQuestionAnswerMessage) {
            try {
            
                String text = ((JoyaQuestionAnswerMessage) message.getContent()).getContent();
                
                JoyaQuestionAnswerVo vo = JsonUtil.getInstance().fromJson(text, JoyaQuestionAnswerVo.class);
                // A null result or an empty list shows the raw text. A null list throws here and
                // reaches the catch below, which gives the same fallback.
                if(vo == null || vo.getQuestionAnswers().size() == 0) {
                    holder.moreButton.setVisibility(View.GONE);
                    holder.answerList.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(text);
                } else {
                    holder.answerList.setVisibility(View.VISIBLE);
                    holder.contentText.setVisibility(View.GONE);

                    // only the first three questions are shown until expanded
                    holder.moreButton.setVisibility( vo.getQuestionAnswers().size() <= 3
                            ? View.GONE
                            : View.VISIBLE
                            );
                    
                    for(int i = 0; i < vo.getQuestionAnswers().size() ; i ++) {
                        LayoutInflater lin = LayoutInflater.from(holder.answerList.getContext());
                        View v = lin.inflate(LayoutIds.questionAnswerRow, null);
                        // Indices 0 to 2 are visible. With five questions, rows 4 and 5 start
                        // hidden and the more button is shown.
                        v.setVisibility(i <= 2 ? View.VISIBLE : View.GONE);

                        TextView questionText = v.findViewById(ViewIds.questionText);
                        // Numbering starts at 1, so the first row reads "1." followed by its
                        // question.
                        questionText.setText((i + 1)  + "." + vo.getQuestionAnswers().get(i).getQuestion());
                        v.setLayoutParams(itemParams);
                        
                        // Captured per row so each click sends its own question and answer.
                        JoyaQuestionAnswer qA = vo.getQuestionAnswers().get(i);
                        
                        questionText.setOnClickListener(view -> {
                            // The question goes out first through sendTextWithSender, then the
                            // answer through sendTextMessage, both addressed to AppConfig.appId.
                            MessageSender.sendTextWithSender(AppConfig.appId, qA.getQuestion());
                            MessageSender.sendTextMessage(AppConfig.appId, qA.getAnswer());
                        });
                        holder.answerList.addView(v);
                    }

                    holder.moreButton.setOnClickListener(v -> expand(holder, v));
                }
            } catch (Exception e) {
                holder.moreButton.setVisibility(View.GONE);
                holder.answerList.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(((JoyaQuestionAnswerMessage) message.getContent()).getContent());
            }
            
        }
    }
    
    public static class QuestionAnswerHolder extends JoyaContentHolderBean {
        public TextView moreButton;
        public TextView contentText;
        public LinearLayout answerList;
        public QuestionAnswerHolder(View itemView) {
            super(itemView);
            this.moreButton = itemView.findViewById(ViewIds.moreButton);
            contentText = itemView.findViewById(ViewIds.textView);
            answerList = itemView.findViewById(ViewIds.answerList);
        }
    }
}
