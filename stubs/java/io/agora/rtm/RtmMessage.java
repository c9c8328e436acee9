// Stand-in for Agora RTM 1.4's io.agora.rtm.RtmMessage: a peer-to-peer text message.
package io.agora.rtm;

public class RtmMessage {
    private final String text;

    public RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
