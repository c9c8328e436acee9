// Stand-in for Agora RTM 1.4's io.agora.rtm.RtmCallManager: call invitations through the hub.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends invitations and answers as hub events ("invite", "cancel", "accept", "refuse") and turns
 * the peer's events back into RtmCallEventListener callbacks, matched by peer and channel id.
 */
public class RtmCallManager {
    private final RtmClient client;
    private final List<LocalInvitation> sent = new ArrayList<>();
    private final List<RemoteInvitation> received = new ArrayList<>();
    private volatile RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    /** Sends the invitation; onLocalInvitationReceivedByPeer once the hub took it, else onLocalInvitationFailure. */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        client.worker.execute(() -> {
            ErrorInfo error = client.send(invitation.getCalleeId(), "invite", invitation.getChannelId(), invitation.getContent());
            if (error == null) {
                synchronized (this) {
                    sent.add(invitation);
                }
            }
            RtmClient.MAIN.post(() -> {
                RtmCallEventListener l = listener;
                if (error == null) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    if (l != null) {
                        // This fires once the hub stores the invite, before the callee sees it,
                        // unlike Agora, where it means the callee got it.
                        l.onLocalInvitationReceivedByPeer(invitation);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                    if (l != null) {
                        l.onLocalInvitationFailure(invitation, error.getErrorCode());
                    }
                }
            });
        });
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        synchronized (this) {
            sent.remove(invitation);
        }
        answer(invitation.getCalleeId(), "cancel", invitation.getChannelId(), invitation.getContent(), callback,
                l -> l.onLocalInvitationCanceled(invitation));
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        synchronized (this) {
            received.remove(invitation);
        }
        answer(invitation.getCallerId(), "accept", invitation.getChannelId(), invitation.getResponse(), callback,
                l -> l.onRemoteInvitationAccepted(invitation));
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        synchronized (this) {
            received.remove(invitation);
        }
        answer(invitation.getCallerId(), "refuse", invitation.getChannelId(), invitation.getResponse(), callback,
                l -> l.onRemoteInvitationRefused(invitation));
    }

    private interface Event {
        void fire(RtmCallEventListener listener);
    }

    /** Sends the event; on success the callback and then the local event fire, else the callback's failure. */
    private void answer(String peer, String type, String channelId, String content, ResultCallback<Void> callback, Event done) {
        client.worker.execute(() -> {
            ErrorInfo error = client.send(peer, type, channelId, content);
            RtmClient.MAIN.post(() -> {
                if (error != null) {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
                RtmCallEventListener l = listener;
                if (l != null) {
                    done.fire(l);
                }
            });
        });
    }

    /** An event from peer `from`; answers to unknown invitations are ignored. */
    synchronized void onEvent(String from, String type, String channelId, String content) {
        Event event = null;
        if ("invite".equals(type)) {
            RemoteInvitation inv = new RemoteInvitation(from, channelId, content);
            received.add(inv);
            event = l -> l.onRemoteInvitationReceived(inv);
        } else if ("cancel".equals(type)) {
            RemoteInvitation inv = findReceived(from, channelId);
            if (inv != null) {
                received.remove(inv);
                event = l -> l.onRemoteInvitationCanceled(inv);
            }
        } else if ("accept".equals(type) || "refuse".equals(type)) {
            LocalInvitation inv = findSent(from, channelId);
            if (inv != null) {
                sent.remove(inv);
                inv.setResponse(content);
                event = "accept".equals(type) ? l -> l.onLocalInvitationAccepted(inv, content)
                        : l -> l.onLocalInvitationRefused(inv, content);
            }
        }
        if (event != null) {
            Event e = event;
            RtmClient.MAIN.post(() -> {
                RtmCallEventListener l = listener;
                if (l != null) {
                    e.fire(l);
                }
            });
        }
    }

    private RemoteInvitation findReceived(String from, String channelId) {
        for (RemoteInvitation inv : received) {
            if (inv.getCallerId().equals(from) && same(inv.getChannelId(), channelId)) {
                return inv;
            }
        }
        return null;
    }

    private LocalInvitation findSent(String from, String channelId) {
        for (LocalInvitation inv : sent) {
            if (inv.getCalleeId().equals(from) && same(inv.getChannelId(), channelId)) {
                return inv;
            }
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
