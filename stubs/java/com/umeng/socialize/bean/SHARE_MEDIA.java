/* Stand-in for the Umeng social SDK (not served by any registry): the platforms the app names. */
package com.umeng.socialize.bean;

/** Third-party platforms. */
public enum SHARE_MEDIA {
    WEIXIN
}
