/* Stand-in for the handmark PullToRefreshScrollView (not served by any registry): a ScrollView
 * (one child, as usual) that calls the refresh listener once when dragged further at an end its
 * mode allows, until onRefreshComplete(). */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** ScrollView with pull-to-refresh at the top and/or bottom. */
public class PullToRefreshScrollView extends ScrollView implements PullToRefreshBase<ScrollView> {

    /** Distance (dp) the finger must travel past the edge before a refresh starts. */
    private static final int PULL_DISTANCE_DP = 48;

    private final float mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<ScrollView> mListener;
    private boolean mRefreshing;
    /** Finger y where the top / bottom edge was reached during the current drag, or NaN. */
    private float mTopEdgeY = Float.NaN;
    private float mBottomEdgeY = Float.NaN;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener2<ScrollView> listener) {
        mListener = listener;
    }

    @Override
    public void onRefreshComplete() {
        mRefreshing = false;
    }

    /** Watches every drag (also those a child handles) for a pull past an allowed edge. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTopEdgeY = Float.NaN;
                mBottomEdgeY = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                trackPull(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTopEdgeY = Float.NaN;
                mBottomEdgeY = Float.NaN;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void trackPull(float y) {
        if (mMode.allowsEnd() && !canScrollVertically(1)) {
            if (Float.isNaN(mBottomEdgeY) || y > mBottomEdgeY) {
                mBottomEdgeY = y;
            } else if (mBottomEdgeY - y >= mPullDistance && !mRefreshing) {
                mBottomEdgeY = Float.NaN;
                mRefreshing = true;
                if (mListener != null) {
                    mListener.onPullUpToRefresh(this);
                }
            }
        } else {
            mBottomEdgeY = Float.NaN;
        }
        if (mMode.allowsStart() && !canScrollVertically(-1)) {
            if (Float.isNaN(mTopEdgeY) || y < mTopEdgeY) {
                mTopEdgeY = y;
            } else if (y - mTopEdgeY >= mPullDistance && !mRefreshing) {
                mTopEdgeY = Float.NaN;
                mRefreshing = true;
                if (mListener != null) {
                    mListener.onPullDownToRefresh(this);
                }
            }
        } else {
            mTopEdgeY = Float.NaN;
        }
    }
}
