/* Stand-in for the youth Banner view (not served by any registry): a FrameLayout holding one
 * ImageView that shows the given images one at a time through the caller's image loader, turns
 * to the next image every delay while auto-play is on, and reports clicks with a 1-based position. */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Image carousel. Built in code; usable in layout XML through the (Context, AttributeSet)
 * constructor.
 */
public class Banner extends FrameLayout {

    /** Loads one image (whatever the caller put in the images array) into the banner's view. */
    public interface OnLoadImageListener {
        void OnLoadImage(ImageView view, Object url);
    }

    /** Receives a click on the shown image; position starts at 1. */
    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ImageView mImageView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Object[] mImages = new Object[0];
    private OnLoadImageListener mLoader;
    private OnBannerClickListener mClickListener;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private int mCurrent;
    private boolean mAttached;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mImages.length > 1) {
                show((mCurrent + 1) % mImages.length);
            }
            schedule();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && mImages.length > 0) {
                    mClickListener.OnBannerClick(v, mCurrent + 1);
                }
            }
        });
    }

    /** Accepted for compatibility; this stand-in draws no indicator, so the style has no effect. */
    public void setBannerStyle(int bannerStyle) {
    }

    /** Accepted for compatibility; this stand-in draws no indicator, so the gravity has no effect. */
    public void setIndicatorGravity(int gravity) {
    }

    /** Turns automatic paging on or off (on by default). */
    public void isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        schedule();
    }

    /** Milliseconds each image stays before the next one is shown. */
    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        schedule();
    }

    /** Sets the images and shows the first one through the loader. */
    public void setImages(Object[] images, OnLoadImageListener loader) {
        mImages = images == null ? new Object[0] : images.clone();
        mLoader = loader;
        if (mImages.length > 0) {
            show(0);
        } else {
            mCurrent = 0;
            mImageView.setImageDrawable(null);
        }
        schedule();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mClickListener = listener;
    }

    private void show(int index) {
        mCurrent = index;
        if (mLoader != null) {
            mLoader.OnLoadImage(mImageView, mImages[index]);
        }
    }

    /** (Re)starts the timer when auto-play can run, otherwise stops it. */
    private void schedule() {
        mHandler.removeCallbacks(mTurn);
        if (mAttached && mAutoPlay && mImages.length > 1) {
            mHandler.postDelayed(mTurn, Math.max(mDelayTime, 1));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
