// Stand-in for Agora RTM 1.4's io.agora.rtm.RtmImageMessage (a type only; images never travel here).
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    public RtmImageMessage(String text) {
        super(text);
    }
}
