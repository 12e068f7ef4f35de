/*
 * Horizontal bar that BaseActivity drives around a request. startAutoStep resets it and starts a
 * timed loop on the view's message queue; stepFinish stops the loop, fills the bar, hides it and
 * runs the optional finish action.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 请求等待时的横向进度条：开始后自动向前走，结束时走满并隐藏。
 */
public class SimpleHorizontalProgressbar extends ProgressBar {

    private static final int STEP_DELAY = 100;
    private Runnable mOnFinish;
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Adds 5 every 100 ms and stops at 90: from 0 that takes 18 steps, about 1.8 s, and
            // then the bar waits at 90 for stepFinish.
            if (getProgress() < 90) {
                setProgress(getProgress() + 5);
                postDelayed(this, STEP_DELAY);
            }
        }
    };

    public SimpleHorizontalProgressbar(Context context, AttributeSet attrs) {
        // The horizontal style comes from the constructor, with a range of 0 to 100.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * Steps on by itself until stepFinish(); onFinish, when not null, runs once the bar is full.
     */
    public void startAutoStep(Runnable onFinish) {
        mOnFinish = onFinish;
        // Cancels any pending loop so that two never run at once.
        removeCallbacks(mStep);
        setProgress(0);
        post(mStep);
    }

    public void stepFinish() {
        removeCallbacks(mStep);
        setProgress(getMax());
        setVisibility(GONE);
        // onFinish runs synchronously, after the bar is hidden.
        if (mOnFinish != null) {
            mOnFinish.run();
        }
    }
}
