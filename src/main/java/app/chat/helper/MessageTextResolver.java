/*
 * Turns a chat message's content into a short preview string: text messages give their own text,
 * and the other known types give a localized label chosen by content type.
 */
package app.chat.helper;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.msg.JoyaCallVideoMessage;
import com.torrorio.joya.base.model.msg.JoyaGiftMessage;
import com.torrorio.joya.base.model.msg.JoyaQuestionAnswerMessage;
import com.torrorio.joya.base.model.msg.JoyaSystemVoiceMessage;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;

import app.StringIds;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MessageTextResolver {

    /**
     * Types are checked in order; voice and the system voice type share one label, as do the two
     * video-call types. Labels are read through the static application context, so it has to be
     * set before this is called.
     */
    public static String getDisplayText(MessageContent content) {

        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof JoyaGiftMessage) {
            return JoyaApp.appContext.getString(StringIds.msg_gift);
        } else if (content instanceof ImageMessage) {
            return JoyaApp.appContext.getString(StringIds.msg_image);
        } else if (content instanceof VoiceMessage || content instanceof JoyaSystemVoiceMessage) {
            return JoyaApp.appContext.getString(StringIds.msg_voice);
        } else if (content instanceof JoyaVideoCallStatusMessage ||
                content instanceof JoyaCallVideoMessage) {
            return JoyaApp.appContext.getString(StringIds.msg_video_call);
        } else if (content instanceof JoyaQuestionAnswerMessage) {
            return JoyaApp.appContext.getString(StringIds.msg_question_answer);
        }

        // Unrecognized types and null both end up here, since instanceof is false for null, so the
        // caller gets an empty string rather than null.
        return "";
    }

}
