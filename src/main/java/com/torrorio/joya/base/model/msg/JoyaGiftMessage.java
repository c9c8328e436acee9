/*
 * Defines the gift message type that the RongCloud IM library sends and stores, registered under
 * the tag "FD:GiftMsg" and flagged as counted and persisted. The library turns it into JSON bytes
 * with encode and rebuilds it through the byte[] constructor. Between Android components it moves
 * as a Parcel through writeToParcel and the Parcel constructor, with CREATOR as the entry point.
 * Both paths carry the same eight gift fields plus the sender's UserInfo from the base class.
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
 * 描    述：礼物消息
 * =====================================
 */
@MessageTag(value = "FD:GiftMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class JoyaGiftMessage extends MessageContent {
    /**
     * Android calls this to rebuild messages from a Parcel. It only delegates to the Parcel
     * constructor, so the field order that constructor reads is the one that counts.
     */
    public static final Creator<JoyaGiftMessage> CREATOR = new Creator<JoyaGiftMessage>() {
        @Override
        public JoyaGiftMessage createFromParcel(Parcel in) {
            return new JoyaGiftMessage(in);
        }

        @Override
        public JoyaGiftMessage[] newArray(int size) {
            return new JoyaGiftMessage[size];
        }
    };
    /**
     * 礼物消息的内容
     */
    private String content;
    /**
     * 数量
     */
    private int quantity;
    /**
     * 礼物的id
     */
    private String giftId;

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    /**
     * 接收礼物的对象
     */
    private int touid;

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    /**
     * 礼物钻石
     */
    private int diamond;
    /**
     * 发送时间
     */
    private String sendTime;
    /**
     * 礼物名称
     */
    private String giftName;

    /**
     * 礼物图片
     */
    private String imageUrl;

    public JoyaGiftMessage() {
    }

    /**
     * Decodes the JSON payload produced by encode. The keys don't need to be in any order, and
     * each key is optional: a missing key leaves the field at its Java default, which is null for
     * strings and 0 for ints. For example {"giftId":"7","quantity":2} yields giftId "7", quantity
     * 2, touid 0 and content null.
     */
    public JoyaGiftMessage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("quantity")) {
                setQuantity(jsonObj.optInt("quantity"));
            }
            if (jsonObj.has("giftId")) {
                setGiftId(jsonObj.optString("giftId"));
            }
            if (jsonObj.has("touid")) {
                setTouid(jsonObj.optInt("touid"));
            }
            if (jsonObj.has("diamond")) {
                setDiamond(jsonObj.optInt("diamond"));
            }
            if (jsonObj.has("sendTime")) {
                setSendTime(jsonObj.optString("sendTime"));
            }
            if (jsonObj.has("giftName")) {
                setGiftName(jsonObj.optString("giftName"));
            }
            // Unlike the other keys this one is not guarded by has(), and optString returns "" for
            // a missing key, so after decoding imageUrl is "" rather than null when the sender
            // omitted it.
            setImageUrl(jsonObj.optString("imageUrl"));
            if (jsonObj.has("user")) {
                // getJSONObject throws JSONException if "user" is present but not an object, which
                // ends parsing at this point.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // Invalid JSON lands here and leaves an empty message. A bad "user" value also lands
            // here, after every earlier field has already been set.
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from the field
     * declaration order: the two ints touid and diamond come before giftId. Reordering either
     * method without the other would shift every later value into the wrong field.
     */
    public JoyaGiftMessage(Parcel in) {
        setContent(in.readString());
        setQuantity(in.readInt());
        setTouid(in.readInt());
        setDiamond(in.readInt());
        setGiftId(in.readString());
        setSendTime(in.readString());
        setGiftName(in.readString());
        setImageUrl(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Builds the wire form read back by the byte[] constructor. Every gift field is put, including
     * zero ints, and the user object is added last only when the base class can supply it.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", getContent());
            jsonObj.put("quantity", getQuantity());
            jsonObj.put("touid", getTouid());
            jsonObj.put("diamond", getDiamond());
            jsonObj.put("giftId", getGiftId());
            jsonObj.put("sendTime", getSendTime());
            jsonObj.put("giftName", getGiftName());
            jsonObj.put("imageUrl", getImageUrl());
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encodes in UTF-8 to match the decoding charset in the byte[] constructor.
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The user info is not part of this text, so two messages that differ only in sender print the
     * same.
     */
    @Override
    public String toString() {
        return "GiftMessage{" +
                "content='" + content + '\'' +
                ", quantity=" + quantity +
                ", giftId=" + giftId +
                ", touid=" + touid +
                ", diamond=" + diamond +
                ", sendTime='" + sendTime + '\'' +
                ", giftName='" + giftName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor: content, quantity, touid,
     * diamond, giftId, sendTime, giftName, imageUrl, then UserInfo through ParcelUtils.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getContent());
        dest.writeInt(getQuantity());
        dest.writeInt(getTouid());
        dest.writeInt(getDiamond());
        dest.writeString(getGiftId());
        dest.writeString(getSendTime());
        dest.writeString(getGiftName());
        dest.writeString(getImageUrl());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
