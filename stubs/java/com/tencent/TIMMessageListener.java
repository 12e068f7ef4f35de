/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

import java.util.List;

/** Receives messages that arrive for the logged-in user, on the main thread. */
public interface TIMMessageListener {

    /** @return true if the messages are consumed, so later listeners do not see them */
    boolean onNewMessages(List<TIMMessage> msgs);
}
