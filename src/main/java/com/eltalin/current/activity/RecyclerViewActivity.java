/*
 * Shows a grid of videos fetched from the server and lets the user pick one local video to upload,
 * then refreshes the grid. The "type" extra sets the mode: "mian" loads through
 * userDoVideoRequest, and "do" loads a given user's videos through userHomeVideoRequest using a
 * uid kept in GlobalData.sTempId. Uploading runs in two steps: uploadFile posts the raw file with
 * OkHttpUtils, then uploadsVideo registers the returned url and id through the BaseActivity
 * request pipeline, whose reply arrives in onResponseWork. One lazily built progress dialog spans
 * both steps and is closed on success, on parse failure or on error.
 */
package com.eltalin.current.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.util.Utility;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.adapter.VideoGridAdapter;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.net.requestData.GetUserCouponsrRequestData;
import com.eltalin.current.net.requestData.UploadsVideoRequestData;
import com.eltalin.current.net.requestData.UserHomeVideoRequestData;
import com.eltalin.current.net.requestParser.UpFileRespParser;
import com.eltalin.current.net.requestParser.UserHomeVideoRespParser;
import com.eltalin.current.net.requestUrl.UploadsVideoRequestHttp;
import com.eltalin.current.net.requestUrl.UserHomeVideoRequestHttp;
import com.eltalin.current.net.requestUrl.UserVideoRequestHttp;
import com.eltalin.current.util.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RecyclerViewActivity extends BaseActivity {
    private GridView gv_video;
    private VideoGridAdapter mVideoGridAdapter;
    /**
     * Replaced wholesale by each successful list parse; the item click listener reads it by grid
     * position, so it must stay the same list the adapter shows.
     */
    private ArrayList<Area> mVideoList = new ArrayList<Area>();
    private ProgressDialog progressDialog;
    private String uid;
    /**
     * REQUEST_HOME is an HTTP request type compared in onResponseWork, while REQUEST_VIDEO and
     * REQUEST_CODE_CHOOSE are activity request codes checked in onActivityResult, so equal values
     * across the two groups do not collide.
     */
    private static final int REQUEST_HOME = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_DO = 2;
    private static final int REQUEST_CODE_CHOOSE = 1;
    private String mActivityType;
    List<Uri> mSelected;

    /**
     * Builds the dialog on the first call and reuses it afterwards, so mContext only matters the
     * first time; every call updates the message and shows the dialog as non-cancelable, leaving
     * closing to dismissProgressDialog.
     */
    public void showProgressDialog(Context mContext, String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式
        }
        progressDialog.setMessage(msg);
        // 设置ProgressDialog 提示信息
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Returns true only when a dialog exists and is showing; repeated calls, or a call before any
     * show, just return false.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        } else
            return false;
    }

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_recycler_view);
        gv_video= (GridView) findViewById(R.id.gv);
    }

    /**
     * Asks for the videos of the user in uid, which must be set beforehand; the reply is routed in
     * onResponseWork under REQUEST_HOME.
     */
    public void userHomeVideoRequest() {
        UserHomeVideoRequestData rd = new UserHomeVideoRequestData();
        rd.setUid(uid);
        rd.setRequestType(REQUEST_HOME);
        new UserHomeVideoRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    /**
     * Uses the same REQUEST_HOME type as userHomeVideoRequest, so its reply is also parsed by
     * UserHomeVideoRespParser in onResponseWork.
     */
    public void userDoVideoRequest() {
        GetUserCouponsrRequestData rd = new GetUserCouponsrRequestData();
        rd.setRequestType(REQUEST_HOME);
        new UserVideoRequestHttp(rd, this);
        httpRequestStart(rd);
    }
    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The right toolbar title opens the upload flow in onClickListenerRightText, so it is
        // shown only when GlobalData.sEditInformation is set.
        if (GlobalData.sEditInformation) {
            myToolbar.showRightTitle(true);
        } else
            myToolbar.showRightTitle(false);
        mActivityType = getIntent().getStringExtra("type");

        // Only the values "mian" and "do" start a load, and any other value leaves the grid empty.
        // The extra is dereferenced directly, so the launching intent has to supply it.
        if (mActivityType.equals("mian")) {
            userDoVideoRequest();
        } else if (mActivityType.equals("do")) {
            uid = getIntent().getStringExtra("uid");
            // Stored globally so the uid can be restored in onActivityResult after returning from
            // VideoDetailActivity.
            GlobalData.sTempId = uid;
            userHomeVideoRequest();
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType() ==REQUEST_HOME) {
            UserHomeVideoRespParser rp = new UserHomeVideoRespParser();
            if (rp.parse(this, result)) {
                mVideoList = rp.getList();
                // A new adapter and click listener are set on every successful load, which is how
                // the grid refreshes after an upload or after the detail screen returns.
                mVideoGridAdapter = new VideoGridAdapter(this,mVideoList);
                gv_video.setAdapter(mVideoGridAdapter);
                gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(RecyclerViewActivity.this, VideoDetailActivity.class);
                        // Passes the item's des as "url" and its context as "image"; a RESULT_OK
                        // from the detail screen triggers a reload in onActivityResult.
                        intent.putExtra("url", mVideoList.get(position).getDes());
                        intent.putExtra("image", mVideoList.get(position).getContext());
                        intent.putExtra("id", mVideoList.get(position).getId());
                        intent.putExtra("type", mActivityType);
                        startActivityForResult(intent, REQUEST_VIDEO);
                    }
                });
            }
        }else {
            // Every request type other than REQUEST_HOME is handled here as the result of the
            // second upload step. The dialog is closed before parsing, and on success the current
            // mode's list is reloaded.
            RespParser rp = new RespParser();
            dismissProgressDialog();
            if (rp.parse(this, result)) {
                ToastUtil.shortShow(this, "上传成功！");
                if (mActivityType.equals("mian")) {
                    userDoVideoRequest();
                } else if (mActivityType.equals("do")) {
                    uid = getIntent().getStringExtra("uid");
                    userHomeVideoRequest();
                }
            }
        }
    }

    @Override
    public void fail(String errorMsg) {
        super.fail(errorMsg);
        dismissProgressDialog();
    }

    @Override
    protected void onClickListenerRightText() {
        super.onClickListenerRightText();
        RxPermissions rxPermissions = new RxPermissions(this);
        // Storage permission is requested before the picker opens; onNext receives true only when
        // it is granted, and otherwise a toast reports the denial.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override public void onSubscribe(Disposable d) {}
                    @Override public void onComplete() {}
                    @Override public void onError(Throwable e) {}
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Limits the choice to a single video, which onActivityResult relies
                            // on when it reads only the first Uri.
                            Matisse.from(RecyclerViewActivity.this)
                                    .choose(MimeType.ofVideo())
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(false)
                                    .maxSelectable(1)
                                    .imageEngine(new PicassoEngine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                        } else {
                            Toast.makeText(RecyclerViewActivity.this, R.string.permission_request_denied, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            showProgressDialog(RecyclerViewActivity.this, "上传中...");
            Log.d("Matisse", "mSelected: " + mSelected);
            // Resolves the content Uri to a file path; uploadFile closes the dialog again if no
            // file exists at that path.
            String filePath = Utility.getRealFilePath(this, mSelected.get(0));
            // 1 为图片，其他为视频
            uploadFile(filePath, 2);
        }else if(requestCode == REQUEST_VIDEO && resultCode == RESULT_OK){
            if (mActivityType.equals("mian")) {
                userDoVideoRequest();
            } else if (mActivityType.equals("do")) {
                // Restores the uid kept in GlobalData.sTempId before reloading that user's videos.
                uid =GlobalData.sTempId;
                userHomeVideoRequest();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases whichever player the manager currently holds once the activity is no longer
        // visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled the press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    public void uploadsVideo(String filePath,String id) {
        UploadsVideoRequestData rd = new UploadsVideoRequestData();
        rd.setFile_path(filePath);
        rd.setVideo_id(id);
        new UploadsVideoRequestHttp(rd, this);
        // Sends the url and video id returned by the file upload; its reply lands in the else
        // branch of onResponseWork.
        httpRequestStart(rd,false);
    }

    private void uploadFile(String filePath, int type) {
        String file_type;
        String type_url;
        // Any type other than 1 is sent as a video. For example, type 2 posts the part named
        // file_video to SERVER_URL + "/File/uploadsVideo", while type 1 would use file_image and
        // "/uploadsImage".
        if (type != 1) {
            file_type = "file_video";
            type_url = "/uploadsVideo";
        } else {
            file_type = "file_image";
            type_url = "/uploadsImage";
        }
        File file = new File(filePath);
        if (file.exists()) {
            OkHttpUtils.post().//
                    addFile(file_type, filePath, file).//
                    url(Constant.SERVER_URL + "/File" + type_url).//
                    build().
                    execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Returns the raw body text, which onResponse receives as an Object
                            // and turns back into a String with toString.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            ToastUtil.shortShow(RecyclerViewActivity.this, e.toString());
                        }
                        @Override
                        public void onResponse(Object response, int id) {
                            // For a video, a successful parse chains into uploadsVideo, which
                            // keeps the dialog open until its own reply arrives; a failed parse
                            // closes the dialog here.
                            if (type != 1) {
                                UpFileRespParser rp = new UpFileRespParser();
                                if (rp.parse(RecyclerViewActivity.this, response.toString())) {
                                    uploadsVideo(rp.getFile_video_url(),rp.getVideo_id());
                                } else {
                                    dismissProgressDialog();
                                }
                            }
                        }
                    });
        } else {
            // No file exists at the resolved path, so nothing is sent and the dialog opened in
            // onActivityResult is closed.
            dismissProgressDialog();
        }
    }
}
