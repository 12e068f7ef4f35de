/* Stand-in for the Matisse SelectionCreator (not served by any registry): collects the pick
 * options and starts the system picker (ACTION_GET_CONTENT) for a result. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Builder returned by {@link Matisse#choose(Set)}. */
public final class SelectionCreator {

    private final Activity mActivity;
    private final List<String> mMimes = new ArrayList<String>();
    private int mMaxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        if (mimeTypes != null) {
            for (MimeType type : mimeTypes) {
                mMimes.add(type.mime());
            }
        }
    }

    /** Accepted for compatibility; the system picker uses its own theme. */
    public SelectionCreator theme(int themeId) {
        return this;
    }

    /** Accepted for compatibility; the system picker shows no selection counter. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** Largest number of items; more than one lets the picker return several. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** Accepted for compatibility; the system picker draws its own thumbnails. */
    public SelectionCreator imageEngine(PicassoEngine engine) {
        return this;
    }

    /** Opens the system picker; the result comes to the activity under this request code. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mMimes.size() == 1) {
            intent.setType(mMimes.get(0));
        } else {
            intent.setType("*/*");
            if (!mMimes.isEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mMimes.toArray(new String[0]));
            }
        }
        if (mMaxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        mActivity.startActivityForResult(intent, requestCode);
    }
}
