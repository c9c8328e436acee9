/*
 * Defines the question-and-answer message type for the RongCloud IM library, tagged
 * "YM:QuestionAnswerMsg" and flagged as counted and persisted. It carries only a content string, a
 * send time and the sender's UserInfo. These travel as UTF-8 JSON through encode and the byte[]
 * constructor, and as a Parcel through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.torrorio.joya.base.model.msg;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题、答案消息
 */
@MessageTag(value = "YM:QuestionAnswerMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class JoyaQuestionAnswerMessage extends MessageContent {

    /**
     * Rebuilds messages from a Parcel by delegating to the Parcel constructor.
     */
    public static final Creator<JoyaQuestionAnswerMessage> CREATOR = new Creator<JoyaQuestionAnswerMessage>() {
        @Override
        public JoyaQuestionAnswerMessage createFromParcel(Parcel in) {
            return new JoyaQuestionAnswerMessage(in);
        }

        @Override
        public JoyaQuestionAnswerMessage[] newArray(int size) {
            return new JoyaQuestionAnswerMessage[size];
        }
    };
    /**
     * 消息的内容
     */
    private String content;
    /**
     * 发送时间
     */
    private String sendTime;

    public JoyaQuestionAnswerMessage() {
    }

    /**
     * Decodes JSON written by encode. A missing "content" or "sendTime" key leaves that field
     * null. Invalid JSON, or a "user" value that isn't an object, is caught below, and any field
     * set before the failure is kept.
     */
    public JoyaQuestionAnswerMessage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("sendTime")) {
                setSendTime(jsonObj.optString("sendTime"));
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads content, then sendTime, then UserInfo. This must stay in step with writeToParcel, or
     * the strings swap places.
     */
    public JoyaQuestionAnswerMessage(Parcel in) {
        setContent(in.readString());
        setSendTime(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Writes only content, sendTime and, when available, the sender's user object. The result is
     * UTF-8 to match the byte[] constructor.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", getContent());
            jsonObj.put("sendTime", getSendTime());
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getContent());
        dest.writeString(getSendTime());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
