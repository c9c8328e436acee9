// Stand-in for Agora RTM 1.4's io.agora.rtm.RtmFileMessage (a type only; files never travel here).
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
    public RtmFileMessage(String text) {
        super(text);
    }
}
