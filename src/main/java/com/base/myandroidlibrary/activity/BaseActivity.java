/*
 * Screen base class whose onCreate runs onInitLayout, then wires the toolbar and wait view, then
 * runs onInitWork, in that order. A subclass starts a request with httpRequestStart, which sets
 * mRequesting and shows the wait view. BaseRequestHttp later calls success or fail on the main
 * thread. Both run beforeResponseWork first to clear the flag and hide the wait view; fail then
 * only shows a toast, while success passes the result to onResponseWork.
 */
package com.base.myandroidlibrary.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.MyToolbar;
import com.base.myandroidlibrary.view.SimpleHorizontalProgressbar;

/**
 * Activity 基类：onInitLayout 设置布局，onInitWork 开始工作，请求结果交给 onResponseWork。
 * 布局里 getToolbarId() 的标题栏和 wait_view 等待控件（可无）由这里接好。
 */
public abstract class BaseActivity extends FragmentActivity implements BaseResponse {

    protected Resources mRes;
    protected MyToolbar myToolbar;
    /**
     * 当前页面是否正在进行请求
     */
    protected boolean mRequesting;
    private View mWaitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRes = getResources();
        // onInitLayout must call setContentView, because the lookups below search the layout it
        // sets.
        onInitLayout();
        // A subclass whose layout has no view with this id must return 0; otherwise findViewById
        // gives null and setting the listener throws a NullPointerException.
        if (getToolbarId() != 0) {
            myToolbar = (MyToolbar) findViewById(getToolbarId());
            myToolbar.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListenerLeftText();
                }
            });
            myToolbar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListenerRightText();
                }
            });
        }
        // This is null when the layout has no wait_view, and every use checks for that.
        mWaitView = findViewById(R.id.wait_view);
        onInitWork(savedInstanceState);
    }

    protected abstract void onInitLayout();

    protected void onInitWork(Bundle savedInstanceState) {
    }

    /**
     * The id of the title bar in the layout; 0 means the screen has none.
     */
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    protected void onClickListenerLeftText() {
        // The default left action closes the screen; overriding it also changes what the back key
        // does.
        finish();
    }

    /**
     * The back key does what the title bar's left text does.
     */
    @Override
    public void onBackPressed() {
        onClickListenerLeftText();
    }

    protected void onClickListenerRightText() {
    }

    @Override
    public void success(BaseRequest request, String result) {
        beforeResponseWork();
        onResponseWork(request, result);
    }

    @Override
    public void fail(String errorMsg) {
        beforeResponseWork();
        ToastUtil.shortShow(this, errorMsg);
    }

    /**
     * 此方法会被调用时机为接口请求成功的情况，则可以进行解析服务器返回的数据。
     */
    protected void onResponseWork(BaseRequest request, String result) {
    }

    /**
     * 处理响应前的预处理：重置请求状态并结束等待控件的显示。
     */
    protected void beforeResponseWork() {
        mRequesting = false;
        // The progress bar hides itself as GONE in stepFinish; any other view is only made
        // INVISIBLE and keeps its space.
        if (mWaitView instanceof SimpleHorizontalProgressbar) {
            ((SimpleHorizontalProgressbar) mWaitView).stepFinish();
        } else if (mWaitView != null) {
            mWaitView.setVisibility(View.INVISIBLE);
        }
    }

    protected void httpRequestStart(BaseRequest rd, boolean showWaitView) {
        // The request object is not used here; only the wait-view flag is passed on.
        httpRequestStart(showWaitView);
    }

    protected void httpRequestStart(BaseRequest rd) {
        httpRequestStart(rd, true);
    }

    /**
     * 标识正在请求中，并按需显示等待控件。
     */
    protected void httpRequestStart(boolean showWaitView) {
        mRequesting = true;
        // With showWaitView false, only the flag is set.
        if (showWaitView && mWaitView != null) {
            mWaitView.setVisibility(View.VISIBLE);
            if (mWaitView instanceof SimpleHorizontalProgressbar) {
                ((SimpleHorizontalProgressbar) mWaitView).startAutoStep(null);
            }
        }
    }
}
