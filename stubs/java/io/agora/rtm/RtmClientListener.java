// Stand-in for Agora RTM 1.4's io.agora.rtm.RtmClientListener.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    /** state 3 = connected, 1 = disconnected; reason 2 = login success, 8 = logout. */
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    /**
     * The stub client never calls this or any callback below it.
     */
    void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId);

    void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId);

    void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
}
