/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** State of a message. Stored messages are SendSucc; HasDeleted is never set in this stand-in. */
public enum TIMMessageStatus {
    SendSucc,
    HasDeleted
}
