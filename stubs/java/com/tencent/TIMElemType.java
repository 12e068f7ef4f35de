/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** Kind of a message element. */
public enum TIMElemType {
    Text,
    Image,
    File,
    Sound,
    GroupTips,
    Video,
    Custom
}
