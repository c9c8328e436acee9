/*
 * Defines the RongCloud IM message that reports the state of a connected video call, tagged
 * "FD:VideoCallStateMsg" and flagged as counted and persisted. It carries an int callStatus, a
 * duration string that defaults to "00:00:00", an extra string and the sender's UserInfo. It moves
 * as UTF-8 JSON through encode and the byte[] constructor, and as a Parcel through writeToParcel
 * and the Parcel constructor. callStatus is a plain int whose known values are listed in the
 * Status enum.
 */
package com.torrorio.joya.base.model.msg;

import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：接通视频通话后 双方通话状态的通知对象
 * =====================================
 */
@MessageTag(value = "FD:VideoCallStateMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class JoyaVideoCallStatusMessage extends MessageContent {
    /**
     * 附加信息
     */
    private String extra;
    /**
     * 通话状态
     */
    private int callStatus = 0;

    /**
     * 接通后双方已通话时间
     */
    private String duration = "00:00:00";

    public static final Creator<JoyaVideoCallStatusMessage> CREATOR = new Creator<JoyaVideoCallStatusMessage>() {

        @Override
        public JoyaVideoCallStatusMessage createFromParcel(Parcel source) {
            return new JoyaVideoCallStatusMessage(source);
        }

        @Override
        public JoyaVideoCallStatusMessage[] newArray(int size) {
            return new JoyaVideoCallStatusMessage[size];
        }

    };

    /**
     * Calls this() first, so extra starts as "", callStatus as 0 and duration as "00:00:00", and
     * any key missing from the JSON keeps that default. The Kotlin Intrinsics checks make a null
     * data array fail at once instead of later inside the String constructor.
     */
    public JoyaVideoCallStatusMessage(byte[] data) {
        this();
        Intrinsics.checkNotNullParameter(data, "data");
        String jsonStr = null;
        try {
            Intrinsics.checkNotNullExpressionValue(StandardCharsets.UTF_8, "Charset.forName(\"UTF-8\")");
            jsonStr = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // For example {"callStatus":4} gives callStatus 4 while duration stays "00:00:00" and
            // extra stays "". getInt and getString throw JSONException on a value of the wrong
            // type, which stops parsing and keeps the fields read so far.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("callStatus")) {
                callStatus = jsonObj.getInt("callStatus");
            }
            if (jsonObj.has("duration")) {
                String durationVal = jsonObj.getString("duration");
                Intrinsics.checkNotNullExpressionValue(durationVal, "jsonObj.getString(\"duration\")");
                this.duration = durationVal;
            }
            if (jsonObj.has("extra")) {
                String extraVal = jsonObj.getString("extra");
                Intrinsics.checkNotNullExpressionValue(extraVal, "jsonObj.getString(\"extra\")");
                this.extra = extraVal;
            }
            if (jsonObj.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets extra to "" so that encode always puts a string for it on a freshly built message.
     */
    public JoyaVideoCallStatusMessage() {
        this.extra = "";
    }

    /**
     * This constructor does not call this(), but the field initializers still run. The reads then
     * overwrite callStatus, duration and extra in the same order writeToParcel writes them.
     */
    public JoyaVideoCallStatusMessage(Parcel in) {
        callStatus = in.readInt();
        duration = in.readString();
        extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callStatus);
        dest.writeString(duration);
        dest.writeString(extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * The keys match those the byte[] constructor checks, and the user object is added only when
     * the base class supplies one. The method returns null only if the final conversion to bytes
     * throws.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("callStatus", callStatus);
            jsonObj.put("duration", duration);
            jsonObj.put("extra", extra);
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Overrides the base class accessor, so the extra shown to the library is this class's own
     * field, which is also what encode and the Parcel methods carry.
     */
    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    /**
     * Maps the named call outcomes to the int codes 1 to 5 that callStatus holds. Compare
     * callStatus with getStatus(), because ordinal() starts at 0 and would be off by one.
     */
    public enum Status {
        MY_HANG_UP(1), // 主动挂断
        OTHER_HANG_UP(2), // 被动挂断
        NOT_PICK_UP(3), // 对方未接通
        PICK_UP(4), // 成功接通
        OFF_LINE(5);
        private int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

}
