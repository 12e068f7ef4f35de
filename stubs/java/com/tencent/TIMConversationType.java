/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** Kind of conversation. */
public enum TIMConversationType {
    C2C,
    Group,
    System
}
