/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversation of one user (the owner) with one peer. Messages are kept oldest first; the
 * state is guarded by {@link TIMManager#LOCK}.
 */
public class TIMConversation {

    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** @return the number of received messages not yet read */
    public long getUnreadMessageNum() {
        synchronized (TIMManager.LOCK) {
            long n = 0;
            for (TIMMessage m : messages) {
                if (m.isUnread()) {
                    n++;
                }
            }
            return n;
        }
    }

    /** Marks every message of the conversation as read. */
    public void setReadMessage() {
        synchronized (TIMManager.LOCK) {
            for (TIMMessage m : messages) {
                m.markRead();
            }
        }
    }

    /**
     * Returns up to count messages, newest first, starting after lastMsg (or from the newest one
     * if lastMsg is null). Reading does not mark them read.
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            List<TIMMessage> newestFirst = new ArrayList<>(messages);
            Collections.reverse(newestFirst);
            int start = lastMsg == null ? 0 : newestFirst.indexOf(lastMsg) + 1;
            for (int i = start; i < newestFirst.size() && result.size() < count; i++) {
                result.add(newestFirst.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }

    /**
     * Sends msg from the logged-in user to the peer. The message is stored here. For a C2C peer
     * other than oneself, a copy goes, unread, into the peer's conversation with the sender. A
     * message to oneself counts as received: it stays unread and the message listeners get it.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(this, msg, cb);
    }

    String getOwner() {
        return owner;
    }

    /** Appends a message; the caller holds TIMManager.LOCK. */
    void add(TIMMessage m) {
        messages.add(m);
    }
}
