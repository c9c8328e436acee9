// Stand-in for Agora RTM 1.4's io.agora.rtm.RtmMediaOperationProgress (a type only).
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long totalSize;
    public long currentSize;
}
