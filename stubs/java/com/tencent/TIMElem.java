/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** One part of a message. */
public abstract class TIMElem {

    public abstract TIMElemType getType();
}
