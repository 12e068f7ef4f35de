/*
 * Shows the drawable through an image matrix built from two parts: a base matrix that fits the
 * image centred in the padded view, and a supplementary matrix with the user's zoom and pan. Pinch
 * and double-tap change the supplementary scale, and drags translate it while zoomed. Every change
 * goes through applyMatrix, which shifts the result so that no gap shows at an edge, then sets the
 * combined matrix. A new drawable or a new view size resets both parts. getScale reads only the
 * supplementary matrix, so 1.0 means fitted.
 */
package com.eltalin.current.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放图片控件：双指缩放、双击放大/还原、放大后拖动
 */
public class ZoomImageView extends ImageView {

    /**
     * Scales are relative to the fitted image: 1 is fitted, a double tap goes to 2, and a pinch is
     * capped at 4.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 4.0f;

    /**
     * Fits the whole image centred in the view.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of mBaseMatrix.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch matrix for base times supplementary, reused on each change rather than allocated.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the MATRIX scale type makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        // The size is still 0 here, so the base stays identity until onSizeChanged rebuilds it.
        resetMatrix();
    }

    /**
     * Every new image starts fitted and unzoomed.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base depends on the view size, so any resize also drops the zoom.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable, normal ImageView touch handling applies and the detectors see nothing.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the image takes the drags, so a scrolling parent must not steal them.
        ViewParent parent = getParent();
        if (parent != null) {
            // For example, at scale 1 a scrolling parent can still take a horizontal swipe; at 2
            // it cannot.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    private ScaleGestureDetector.OnScaleGestureListener mScaleListener =
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            float factor = detector.getScaleFactor();
            if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                return false;
            }
            // Keeps the total scale between MIN_SCALE and MAX_SCALE.
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
            // Example: at scale 3 with factor 1.5 the target 4.5 is capped to 4, so the factor
            // becomes 4/3. At scale 1 with factor 0.8 the target stays 1 and the factor becomes 1,
            // so nothing shrinks.
            factor = target / scale;
            // Scaling around the focus keeps the point between the fingers fixed on screen.
            mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            applyMatrix();
            return true;
        }
    };

    private GestureDetector.SimpleOnGestureListener mGestureListener =
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Zooms in to MID_SCALE around the tap, or back to the fitted image when already zoomed.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale = getScale();
            // Example: at 1.5 the factor is 4/3, which lands on 2; at 2 or above, say 3 after a
            // pinch, it goes back to fitted.
            if (scale < MID_SCALE) {
                float factor = MID_SCALE / scale;
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
            } else {
                mSuppMatrix.reset();
            }
            applyMatrix();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A pinch also moves the fingers, so panning is skipped while it is in progress; at
            // the fitted scale there is nothing to drag.
            if (mScaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                return false;
            }
            // The distances are the previous position minus the current one, so they are negated
            // to follow the finger.
            mSuppMatrix.postTranslate(-distanceX, -distanceY);
            applyMatrix();
            return true;
        }
    };

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Scaling here is always uniform and only translations are added, so MSCALE_X is the zoom
        // factor.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Sets the base matrix that fits the drawable into the view and drops any zoom.
     */
    private void resetMatrix() {
        // setImageDrawable can run from ImageView's constructor, before the fields exist.
        if (mSuppMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        // The size is the content area inside the padding, and it is 0 before the first layout.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or for a drawable without an intrinsic size, the base stays identity.
        if (d != null && viewWidth > 0 && viewHeight > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio: a 1000x500 image in a 500x500 area scales by 0.5 to
            // 500x250 and sits 125 down.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image against the view edges (centred when smaller than the view) and draws it.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // mRect becomes the image's bounds on screen under the current matrices.
            mDrawMatrix.mapRect(mRect);
            float dx = 0;
            float dy = 0;
            if (mRect.width() <= viewWidth) {
                // Example: 500 wide, with the image 400 wide and its left at 30: dx = 50 - 30 =
                // 20, which centres it. When the image is 1000 wide with its left at 20, dx = -20
                // brings that edge to the view edge.
                dx = (viewWidth - mRect.width()) / 2 - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < viewWidth) {
                dx = viewWidth - mRect.right;
            }
            if (mRect.height() <= viewHeight) {
                dy = (viewHeight - mRect.height()) / 2 - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < viewHeight) {
                dy = viewHeight - mRect.bottom;
            }
            // The correction goes into the supplementary matrix, so later gestures start from the
            // corrected position.
            mSuppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction; when the check above fails it is just base times
        // supplementary.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
