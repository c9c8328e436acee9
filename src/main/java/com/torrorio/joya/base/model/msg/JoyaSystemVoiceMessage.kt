/*
 * Carries a voice message made of a local file path, a remote URL and a duration, together with
 * the inherited extra string and user info. It is registered under its tag as a counted, persisted
 * message. encode turns the fields into UTF-8 JSON bytes that the ByteArray constructor parses
 * back. writeToParcel and the Parcel constructor move the same fields through a Parcel in one
 * fixed order, with CREATOR calling that constructor. toString gives a readable dump that leaves
 * out the user info.
 */
package com.torrorio.joya.base.model.msg

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

@MessageTag(value = "YM:VoiceMessage", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class JoyaSystemVoiceMessage : MessageContent {

    /**
     * The path and URL default to empty strings and duration to 0. A decoded message keeps these
     * values when its JSON lacks the matching key.
     */
    var localPath = ""
    var remoteUrl = ""
    var duration = 0

    constructor() {}

    /**
     * Reads localPath, remoteUrl, duration, extra and user info in that order, which must match
     * writeToParcel field for field.
     */
    constructor(`in`: Parcel) {

        localPath = `in`.readString().toString()
        remoteUrl = `in`.readString().toString()
        duration = `in`.readInt()
        extra = `in`.readString()
        userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
    }


    /**
     * 构建自定义消息的构造函数，传入的data为接收所有消息内容的封装，为json格式。
     */
    constructor(data: ByteArray) {

        var jsonStr: String? = null

        try {
            jsonStr = String(data, Charset.forName("UTF-8"))

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        try {
            // A malformed document throws here before any assignment, so all fields keep their
            // defaults. Otherwise keys are read only when present, and a "user" value that is not
            // an object throws only after the earlier fields are set.
            val jsonObj = JSONObject(jsonStr!!)

            if (jsonObj.has("localPath"))
                localPath = jsonObj.optString("localPath")
            if (jsonObj.has("remoteUrl"))
                remoteUrl = jsonObj.optString("remoteUrl")
            if (jsonObj.has("duration"))
                duration = jsonObj.optInt("duration")

            if (jsonObj.has("extra"))
                extra = jsonObj.optString("extra")

            if (jsonObj.has("user"))
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 将自定义消息的属性封装成json
     */
    override fun encode(): ByteArray? {

        val jsonObj = JSONObject()

        try {

            // localPath, remoteUrl and duration are non-null types, so they are written without
            // checks. The user object is added only when getJSONUserInfo returns one.
            jsonObj.put("localPath", localPath)
            jsonObj.put("remoteUrl", remoteUrl)
            jsonObj.put("duration", duration)
            jsonObj.put("extra", extra)

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo())
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        try {
            return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Reached only if converting the JSON text to bytes throws.
        return null
    }

    override fun toString(): String {
        // userInfo is not included, so logging this string prints no user details.
        return "SystemVoiceMessage(localPath='$localPath', remoteUrl='$remoteUrl', duration=$duration, extra='$extra')"
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localPath)
        dest.writeString(remoteUrl)
        dest.writeInt(duration)
        dest.writeString(extra)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JoyaSystemVoiceMessage> = object : Parcelable.Creator<JoyaSystemVoiceMessage> {

            override fun createFromParcel(p: Parcel): JoyaSystemVoiceMessage {
                return JoyaSystemVoiceMessage(p)
            }

            // Returns an array of nulls of the requested size for the caller to fill.
            override fun newArray(size: Int): Array<JoyaSystemVoiceMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
