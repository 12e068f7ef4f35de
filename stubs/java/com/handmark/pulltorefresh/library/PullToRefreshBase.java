/* Stand-in for the handmark PullToRefreshBase (not served by any registry): the pull-to-refresh
 * contract, with the pull modes and the two-way refresh listener. */
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * A view that asks its listener for new content when pulled past its start or end.
 *
 * @param <T> the scrolling view being refreshed
 */
public interface PullToRefreshBase<T extends View> {

    /** Which ends may be pulled. */
    enum Mode {
        /** Pull down at the top. */
        PULL_FROM_START,
        /** Pull up at the bottom. */
        PULL_FROM_END,
        /** Both ends. */
        BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told which end was pulled; called on the main thread. */
    interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener2<T> listener);

    /** Ends the running refresh so that the next pull is reported again. */
    void onRefreshComplete();
}
