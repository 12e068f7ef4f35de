/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** A message: a list of elements, placed in a conversation when it is sent. */
public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private long timestamp;
    /** True for a message the owner of its conversation received (it may be unread). */
    private boolean received;
    private boolean read = true;
    /** The sender where it is neither the conversation's owner nor its peer (a group member). */
    String sender;

    /** Appends an element. @return 0 on success, 1 if elem is null */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    /** @return the element at index i, or null if there is none */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    /** @return the conversation the message was sent in, or null before it is sent */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** @return the identifier of the user who sent the message ("" before it is sent) */
    public String getSender() {
        if (sender != null) {
            return sender;
        }
        return conversation == null ? "" : received ? conversation.getPeer() : conversation.getOwner();
    }

    /** @return send time in seconds since the epoch (0 before sending) */
    public long timestamp() {
        return timestamp;
    }

    /** @return whether the owner of its conversation sent it */
    public boolean isSelf() {
        return !received;
    }

    public TIMMessageStatus status() {
        return TIMMessageStatus.SendSucc;
    }

    /** Marks the message as stored in conv at time ts (seconds). */
    void place(TIMConversation conv, long ts, boolean received) {
        this.conversation = conv;
        this.timestamp = ts;
        this.received = received;
        this.read = !received;
    }

    /** Copy of this message as the peer receives it, placed in the peer's conversation. */
    TIMMessage copyInto(TIMConversation conv) {
        TIMMessage m = new TIMMessage();
        m.elements.addAll(elements);
        m.place(conv, timestamp, true);
        return m;
    }

    boolean isUnread() {
        return received && !read;
    }

    void markRead() {
        read = true;
    }
}
