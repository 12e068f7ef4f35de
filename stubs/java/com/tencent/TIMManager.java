/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the in-memory IM: one logged-in user at a time, and for every user who ever
 * logged in or was written to, a list of conversations (most recently active first). There is
 * no server (sendAs and sendToGroupAs stand in for its push of another user's message; messages
 * pushed before the main thread runs reach the listeners in one batch); callbacks and listeners
 * run on the main thread.
 */
public class TIMManager {

    /** Error code: empty user or sign at login. */
    static final int ERR_LOGIN = 70001;
    /** Error code: the call needs the owner of the conversation to be logged in. */
    static final int ERR_NOT_LOGGED_IN = 70002;
    /** Error code: a null, empty or already sent message. */
    static final int ERR_BAD_MESSAGE = 70003;

    /** Guards all IM state (this class, conversations, messages, profiles). */
    static final Object LOCK = new Object();

    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, List<TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private String loginUser;
    /** Pushed messages that have not reached the listeners yet. */
    private List<TIMMessage> pushBatch;
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushSettings offlinePushSettings;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to report: no-op. */
    public void disableCrashReport() {
    }

    /** Nothing to set up: the IM works without init. */
    public void init(Context context, int sdkAppId, String accountType) {
    }

    public void setConnectionListener(TIMConnListener listener) {
        synchronized (LOCK) {
            connListener = listener;
        }
    }

    /** Stored only: nobody is ever forced offline in one process. */
    public void setUserStatusListener(TIMUserStatusListener listener) {
        synchronized (LOCK) {
            userStatusListener = listener;
        }
    }

    /** Stored only: nothing is pushed. */
    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        synchronized (LOCK) {
            offlinePushSettings = settings;
        }
    }

    /**
     * Logs user in (replacing any previous login) if the identifier and sign are non-empty, then
     * calls cb.onSuccess and the connection listener's onConnected; otherwise cb.onError.
     */
    public void login(int sdkAppId, TIMUser user, String sign, final TIMCallBack cb) {
        final String id = user == null ? "" : user.getIdentifier();
        if (id == null || id.isEmpty() || sign == null || sign.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (cb != null) {
                        cb.onError(ERR_LOGIN, "login failed: empty user or sign");
                    }
                }
            });
            return;
        }
        final TIMConnListener conn;
        synchronized (LOCK) {
            loginUser = id;
            conversationsOf(id);
            conn = connListener;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess();
                }
                if (conn != null) {
                    conn.onConnected();
                }
            }
        });
    }

    /** Ends the session (stored conversations stay); always succeeds. */
    public void logout(final TIMCallBack cb) {
        synchronized (LOCK) {
            loginUser = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (LOCK) {
            if (listener != null && !messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        synchronized (LOCK) {
            messageListeners.remove(listener);
        }
    }

    /** @return the number of conversations of the logged-in user (0 when logged out) */
    public long getConversationCount() {
        synchronized (LOCK) {
            return loginUser == null ? 0 : conversationsOf(loginUser).size();
        }
    }

    /** @return the logged-in user's conversation at index (most recent first), or null */
    public TIMConversation getConversationByIndex(long index) {
        synchronized (LOCK) {
            if (loginUser == null) {
                return null;
            }
            List<TIMConversation> list = conversationsOf(loginUser);
            return index >= 0 && index < list.size() ? list.get((int) index) : null;
        }
    }

    /**
     * Returns the logged-in user's conversation with peer, creating it if needed. When nobody is
     * logged in the conversation is not stored and sending on it fails.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (LOCK) {
            if (loginUser == null) {
                return new TIMConversation(null, type, peer);
            }
            return conversationOf(loginUser, type, peer);
        }
    }

    /** Removes the logged-in user's conversation with peer. @return true if one was removed */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (LOCK) {
            if (loginUser == null) {
                return false;
            }
            List<TIMConversation> list = conversationsOf(loginUser);
            for (int i = 0; i < list.size(); i++) {
                TIMConversation c = list.get(i);
                if (c.getType() == type && c.getPeer().equals(peer)) {
                    list.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    /** The logged-in user's identifier, or null. */
    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    /** Implements {@link TIMConversation#sendMessage}. */
    void send(TIMConversation conv, final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final int code;
        final String desc;
        final boolean toSelf;
        final List<TIMMessageListener> listeners;
        synchronized (LOCK) {
            String owner = conv.getOwner();
            if (owner == null || !owner.equals(loginUser)) {
                code = ERR_NOT_LOGGED_IN;
                desc = "not logged in as the owner of this conversation";
            } else if (msg == null || msg.getElementCount() == 0 || msg.getConversation() != null) {
                code = ERR_BAD_MESSAGE;
                desc = "empty or already sent message";
            } else {
                code = 0;
                desc = null;
            }
            toSelf = code == 0 && conv.getPeer().equals(owner);
            listeners = new ArrayList<>(messageListeners);
            if (code == 0) {
                long now = System.currentTimeMillis() / 1000;
                msg.place(conv, now, toSelf);
                conv.add(msg);
                moveToFront(owner, conv);
                if (!toSelf && conv.getType() == TIMConversationType.C2C) {
                    TIMConversation back = conversationOf(conv.getPeer(), TIMConversationType.C2C, owner);
                    back.add(msg.copyInto(back));
                    moveToFront(conv.getPeer(), back);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    if (cb != null) {
                        cb.onError(code, desc);
                    }
                    return;
                }
                if (cb != null) {
                    cb.onSuccess(msg);
                }
                if (toSelf) {
                    List<TIMMessage> msgs = new ArrayList<>();
                    msgs.add(msg);
                    for (TIMMessageListener l : listeners) {
                        if (l.onNewMessages(msgs)) {
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Not an SDK member: stands in for the IM server pushing a C2C message that user from sent on
     * another device. It is stored for both users as sendMessage stores it, and if to is the
     * logged-in user the message listeners get it (on the main thread).
     */
    public void sendAs(String from, String to, TIMMessage msg) {
        synchronized (LOCK) {
            TIMConversation out = conversationOf(from, TIMConversationType.C2C, to);
            msg.place(out, System.currentTimeMillis() / 1000, false);
            out.add(msg);
            moveToFront(from, out);
            TIMConversation back = conversationOf(to, TIMConversationType.C2C, from);
            TIMMessage received = msg.copyInto(back);
            back.add(received);
            moveToFront(to, back);
            push(to, received);
        }
    }

    /**
     * Not an SDK member: stands in for the IM server pushing to member to a message that user
     * from sent to the group. It is stored in to's conversation with the group, and pushed as
     * sendAs pushes.
     */
    public void sendToGroupAs(String from, String group, String to, TIMMessage msg) {
        synchronized (LOCK) {
            TIMConversation conv = conversationOf(to, TIMConversationType.Group, group);
            msg.place(conv, System.currentTimeMillis() / 1000, true);
            msg.sender = from;
            conv.add(msg);
            moveToFront(to, conv);
            push(to, msg);
        }
    }

    /**
     * If to is the logged-in user, the message listeners get msg on the main thread, in one batch
     * with the messages pushed before it that have not reached them yet. The caller holds LOCK.
     */
    private void push(String to, TIMMessage msg) {
        if (!to.equals(loginUser)) {
            return;
        }
        if (pushBatch == null) {
            final List<TIMMessage> batch = pushBatch = new ArrayList<>();
            final List<TIMMessageListener> listeners = new ArrayList<>(messageListeners);
            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (LOCK) {
                        pushBatch = null;
                    }
                    for (TIMMessageListener l : listeners) {
                        if (l.onNewMessages(batch)) {
                            break;
                        }
                    }
                }
            });
        }
        pushBatch.add(msg);
    }

    /** Runs r on the main thread. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private List<TIMConversation> conversationsOf(String user) {
        List<TIMConversation> list = conversations.get(user);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(user, list);
        }
        return list;
    }

    private TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        peer = peer == null ? "" : peer;
        List<TIMConversation> list = conversationsOf(user);
        for (TIMConversation c : list) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                return c;
            }
        }
        TIMConversation c = new TIMConversation(user, type, peer);
        list.add(0, c);
        return c;
    }

    private void moveToFront(String user, TIMConversation conv) {
        List<TIMConversation> list = conversationsOf(user);
        list.remove(conv);
        list.add(0, conv);
    }
}
