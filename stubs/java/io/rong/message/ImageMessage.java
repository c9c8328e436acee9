// Stand-in for RongCloud IMLib's io.rong.message.ImageMessage: an image the app uploads itself.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Holds a local uri until the upload gives a remote one. Only the remote uri travels, encoded as
 * JSON {"imageUri","extra","user"}.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            ImageMessage message = new ImageMessage();
            message.thumUri = toUri(in.readString());
            message.localUri = toUri(in.readString());
            message.remoteUri = toUri(in.readString());
            message.setExtra(in.readString());
            message.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    protected ImageMessage() {
    }

    /** Rebuilds a received image: its thumbnail and remote uri are the uploaded address. */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            remoteUri = toUri(json.optString("imageUri", null));
            // The thumbnail of a received image is just its remote uri here; RongCloud's
            // ImageMessage carries a base64 thumbnail under "content" and decodes it.
            thumUri = remoteUri;
            if (json.has("extra")) {
                setExtra(json.optString("extra"));
            }
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    private static Uri toUri(String s) {
        return s == null || s.isEmpty() ? null : Uri.parse(s);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    /** The remote uri once uploaded, else the local one. */
    public Uri getMediaUrl() {
        return remoteUri != null ? remoteUri : localUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Only imageUri, extra and user are written here; RongCloud's RC:ImgMsg also sends the
            // base64 thumbnail under "content".
            json.putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
            json.putOpt("extra", getExtra());
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumUri == null ? null : thumUri.toString());
        dest.writeString(localUri == null ? null : localUri.toString());
        dest.writeString(remoteUri == null ? null : remoteUri.toString());
        dest.writeString(getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
