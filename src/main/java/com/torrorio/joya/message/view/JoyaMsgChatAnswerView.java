/*
 * Shows up to two quick-reply buttons under a chat message and sends the tapped one as a text
 * message. setAnswerData turns a message extra into answers, and showAnswers binds them to the
 * buttons. A click runs selectAnswer, which sends the text, notifies the Listener and hides the
 * view. show and hide call the Listener only when the visibility actually changes, so
 * setConversation must supply a listener before any data is bound.
 */
package com.torrorio.joya.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorio.joya.base.model.msg.JoyaMessageExtra;
import com.torrorio.joya.base.model.msg.JoyaMessageExtraResponse;

import app.chat.MessageSender;
import app.joya.ui.JoyaUtils;
import app.joya.lib.message.LayoutIds;
import app.joya.lib.message.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class JoyaMsgChatAnswerView extends RelativeLayout {

    public interface Listener {
        void onShow();

        void onHide();

        void onAnswerSelected(JoyaMessageExtraResponse answer);
    }

    /**
     * Starts empty rather than null, so the comparison in hide has a value even before
     * setConversation is called.
     */
    public String conversationId = "";
    public Listener listener;

    public TextView firstButton;
    public TextView secondButton;

    public JoyaMsgChatAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaMsgChatAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_msg_chat_answer, this, true);

        firstButton = findViewById(ViewIds.tv_answer_first);
        secondButton = findViewById(ViewIds.tv_answer_second);
    }

    public void setConversation(String conversationId, Listener listener) {
        this.conversationId = conversationId;
        this.listener = listener;
    }

    public void setAnswerData(JoyaMessageExtra data) {
        if (data == null) {
            hide();
            return;
        }
        try {
            // Only an answer-needed value of 1 builds answers; any other value hides the view.
            // Both entries share the conversation, message id and sid, and differ only in their
            // item and reply texts.
            if (data != null && data.getAnswerNeeded() == 1) {
                List<JoyaMessageExtraResponse> answerList = new ArrayList<>();
                answerList.add(new JoyaMessageExtraResponse(
                        data.getAnswerItem1(),
                        data.getReplyItem1(),
                        conversationId,
                        data.getMsgId(),
                        Long.valueOf(data.getSid())
                ));
                answerList.add(new JoyaMessageExtraResponse(
                        data.getAnswerItem2(),
                        data.getReplyItem2(),
                        conversationId,
                        data.getMsgId(),
                        Long.valueOf(data.getSid())
                ));
                showAnswers(answerList);
            } else {
                hide();
            }
        } catch (Exception e) {
            hide();
        }
    }

    public final void showAnswers(List<JoyaMessageExtraResponse> answers) {
        if (JoyaUtils.isListEmpty(answers)) {
            hide();
            return;
        }
        firstButton.setText(answers.get(0).getQuestion());
        // Each click lambda captures this answers list. A later call replaces the listeners, and
        // the old list is no longer used.
        firstButton.setOnClickListener(v -> onFirstAnswerClicked(answers, v));

        // A single answer hides the second button. setAnswerData always passes two answers, so
        // both buttons are shown on that path.
        if (answers.size() > 1) {
            secondButton.setText(answers.get(1).getQuestion());
            secondButton.setOnClickListener(v -> onSecondAnswerClicked(answers, v));
            secondButton.setVisibility(View.VISIBLE);
        } else {
            secondButton.setVisibility(View.GONE);
        }

        show();
    }

    private void onFirstAnswerClicked(List<JoyaMessageExtraResponse> answers, View v) {
        selectAnswer(answers.get(0));
    }

    private void onSecondAnswerClicked(List<JoyaMessageExtraResponse> answers, View v) {
        selectAnswer(answers.get(1));
    }

    public final void selectAnswer(JoyaMessageExtraResponse answer) {
        MessageSender.sendTextWithSender(conversationId, answer.getQuestion());
        listener.onAnswerSelected(answer);
        hide();
    }


    public final void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            listener.onShow();
        }
    }

    public final void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            // For this one conversation id the view still hides, but the Listener's onHide is not
            // called.
            if (!"100001".equals(conversationId)) {
                listener.onHide();
            }
        }
    }
}
