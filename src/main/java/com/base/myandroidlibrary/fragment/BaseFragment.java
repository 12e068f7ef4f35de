/*
 * Base fragment that acts as the BaseResponse callback for its own HTTP requests and tracks
 * whether one is in flight. httpRequestStart sets mRequesting and shows an optional wait view.
 * Later, success or fail calls beforeResponseWork to clear the flag and finish or hide that view,
 * and success then passes the body to onResponseWork for subclasses. The flag survives recreation
 * through onSaveInstanceState and onCreate, and canRequest exposes it so callers can avoid
 * duplicate requests. initWaitView must run before httpRequestStart for a wait view to appear.
 */
package com.base.myandroidlibrary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.SimpleHorizontalProgressbar;

/**
 * Fragment 基类
 */

public class BaseFragment extends Fragment implements BaseResponse {

    protected Resources mRes;
    /**
     * 当前页面是否被重建，被回收、转屏后恢复过来
     */
    protected boolean mRebuild;
    /**
     * 当前页面是否正在进行请求
     */
    protected boolean mRequesting;
    /**
     * Key under which mRequesting is saved to, and read back from, the instance-state Bundle.
     */
    private String KEY_REQUEST = BaseFragment.class.getName() + ".Request";
    /**
     * Stays null until initWaitView finds a view with getWaitViewId; while it is null, the show
     * and hide steps are skipped.
     */
    private View mWaitView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("BaseActivity = ", this.getClass().getName());
        mRes = getResources();
        // A non-null Bundle means the fragment is being restored, so the saved flag is read back;
        // otherwise mRequesting keeps its default of false.
        mRebuild = savedInstanceState != null;
        if (mRebuild)
            mRequesting = savedInstanceState.getBoolean(KEY_REQUEST); // 初始化为之前请求时的状态
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void success(BaseRequest request, String result) {
        // The request state is cleared before the subclass parses, so onResponseWork can start a
        // new request and canRequest will already return true.
        beforeResponseWork();
        onResponseWork(request, result);
    }

    @Override
    public void fail(String errorMsg) {
        beforeResponseWork();
        // The error text is shown as a short toast on the hosting activity.
        ToastUtil.shortShow(getActivity(), errorMsg);
    }

    /**
     * 此方法会被调用时机为接口请求成功的情况，则可以进行解析服务器返回的数据。
     */
    protected void onResponseWork(BaseRequest request, String result) {

    }

    /**
     * 处理响应前的预处理：重置请求状态并结束等待控件的显示。
     */
    protected final void beforeResponseWork() {
        mRequesting = false;
        if (mWaitView != null) {
            // A SimpleHorizontalProgressbar is finished with stepFinish instead of being hidden
            // here; any other view is made INVISIBLE, which keeps its layout space.
            if (mWaitView instanceof SimpleHorizontalProgressbar) {
                ((SimpleHorizontalProgressbar) mWaitView).stepFinish();
            } else {
                mWaitView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 开始Fragment Http连接
     */
    protected void httpRequestStart(BaseRequest rd, boolean showWaitView) {

        // 标识正在请求中...
        mRequesting = true;

        // With showWaitView false, only the flag is set and the view stays as it is.
        if (showWaitView && mWaitView != null) {
            if (mWaitView instanceof SimpleHorizontalProgressbar) {
                mWaitView.setVisibility(View.VISIBLE);
                ((SimpleHorizontalProgressbar) mWaitView).startAutoStep(null);
            } else {
                mWaitView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void httpRequestStart(BaseRequest rd) {
        httpRequestStart(rd, true);
    }

    /**
     * 从Activity中初始化等待控件
     */
    public void initWaitView(Context context) {
        // The context must be an Activity, because it is cast without a check.
        mWaitView = ((Activity) context).findViewById(getWaitViewId());
    }

    /**
     * 从根视图中初始化加载等待的View
     */
    public void initWaitView(View root) {

        mWaitView = root.findViewById(getWaitViewId());
    }

    /**
     * Subclasses override this to use another id, and both initWaitView overloads look it up.
     */
    protected int getWaitViewId() {
        return R.id.wait_view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_REQUEST, mRequesting);
    }

    /**
     * 当前是否没有正在进行的接口请求
     */
    public boolean canRequest() {
        return !mRequesting;
    }
}
