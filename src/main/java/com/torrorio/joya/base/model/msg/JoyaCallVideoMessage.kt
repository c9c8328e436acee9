/*
 * Carries a video-call message: a resource URL and an integer type, plus the inherited extra
 * string and user info. It converts this both ways between UTF-8 JSON bytes and an Android Parcel.
 * The annotation registers it under its tag as a counted, persisted message. encode builds the
 * JSON that the ByteArray constructor reads back, and writeToParcel writes the fields in the order
 * the Parcel constructor reads them. CREATOR rebuilds instances through that constructor.
 */
package com.torrorio.joya.base.model.msg

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

@MessageTag(value = "YM:VideoMessage", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class JoyaCallVideoMessage : MessageContent {

    //服务器对应的资源地址
    var resUrl: String? = ""

    /**
     * Stays 0 when decoded JSON has no "type" key.
     */
    var type = 0

    constructor()

    /**
     * Reads resUrl, type, extra, then user info, the same order writeToParcel writes; changing one
     * order without the other misreads every later field.
     */
    constructor(parcel: Parcel) {
        resUrl = parcel.readString()
        type = parcel.readInt()
        extra = parcel.readString()
        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    /**
     * Each field is assigned only when its key is present, so absent keys keep the defaults
     * (resUrl "", type 0). A malformed document throws in the JSONObject constructor, which is
     * printed and leaves every field at its default.
     */
    constructor(data: ByteArray) {
        var jsonStr: String? = null
        try {
            jsonStr = String(data, charset("UTF-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }

        try {
            val jsonObj = JSONObject(jsonStr!!)
            if (jsonObj.has("resUrl")) {
                resUrl = jsonObj.optString("resUrl")
            }
            if (jsonObj.has("type")) {
                type = jsonObj.optInt("type")
            }

            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra")
            }

            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray? {

        val jsonObj = JSONObject()

        try {

            // resUrl and extra are skipped when null, so a message decoded from this JSON keeps
            // its defaults for them; type is always written.
            if (resUrl != null)
                jsonObj.put("resUrl", resUrl)
            jsonObj.put("type", type)
            // The user object goes under "user", the same key the ByteArray constructor reads.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo())
            if (extra != null)
                jsonObj.put("extra", extra)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        try {
            return jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Reached only when converting the JSON text to bytes throws.
        return null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resUrl)
        dest.writeInt(type)
        dest.writeString(extra)
        ParcelUtils.writeToParcel(dest, userInfo)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JoyaCallVideoMessage> = object : Parcelable.Creator<JoyaCallVideoMessage> {

            override fun createFromParcel(p: Parcel): JoyaCallVideoMessage {
                return JoyaCallVideoMessage(p)
            }

            override fun newArray(size: Int): Array<JoyaCallVideoMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
