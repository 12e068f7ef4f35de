/* Stand-in for the Matisse MimeType (not served by any registry): the kinds of media the picker
 * may offer, as sets handed to Matisse.choose(). */
package com.zhihu.matisse;

import java.util.Collections;
import java.util.Set;

/** One media kind, carrying the MIME pattern given to the system picker. */
public final class MimeType {

    private final String mMime;

    private MimeType(String mime) {
        mMime = mime;
    }

    /** All images ("image/*"). */
    public static Set<MimeType> ofImage() {
        return Collections.singleton(new MimeType("image/*"));
    }

    /** All videos ("video/*"). */
    public static Set<MimeType> ofVideo() {
        return Collections.singleton(new MimeType("video/*"));
    }

    /** The MIME pattern, e.g. "image/*". */
    String mime() {
        return mMime;
    }

    @Override
    public String toString() {
        return mMime;
    }
}
