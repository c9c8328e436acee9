/*
 * Callbacks reporting a ready Uri, a sent Message, and completion.
 */
package app.chat.helper;

import android.net.Uri;

import io.rong.imlib.model.Message;

public interface MessageCallback {
    void onUriReady(Uri uri);

    void onMessageSent(Message message);

    void onComplete();

}
