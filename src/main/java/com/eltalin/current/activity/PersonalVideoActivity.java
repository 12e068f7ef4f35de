/*
 * Shows a grid of photos loaded from the server, either the signed-in user's own wall (type
 * "mian") or another user's (type "do" plus a "uid" extra). Both loaders tag their request
 * REQUEST_HOME, so onResponseWork rebuilds the grid through one branch. Tapping a photo opens
 * PhotoDetailActivity for a result, and a RESULT_OK return reloads the list for the returned type.
 * In edit mode the toolbar's right text runs a chain: storage permission, the Matisse picker for
 * one image, a multipart upload, then updatePhoto with the returned URL, whose success reloads the
 * grid. mActivityType is shared state that decides which loader every reload calls.
 */
package com.eltalin.current.activity;

import android.Manifest;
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
import com.eltalin.current.adapter.PersonVideoListAdapter;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.net.requestData.GetUserCouponsrRequestData;
import com.eltalin.current.net.requestData.UpdateUserPhotoHeadRequestData;
import com.eltalin.current.net.requestData.UserHomePhotoRequestData;
import com.eltalin.current.net.requestParser.UploadRespParser;
import com.eltalin.current.net.requestParser.UserHomePhotoRespParser;
import com.eltalin.current.net.requestUrl.CreatePhotoRequestHttp;
import com.eltalin.current.net.requestUrl.UserHomePhotoRequestHttp;
import com.eltalin.current.net.requestUrl.UserPhotoRequestHttp;
import com.eltalin.current.util.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;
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

/**
 * 个人视频
 */
public class PersonalVideoActivity extends BaseActivity {

    /**
     * Request code for the Matisse picker, matched only in onActivityResult; it lives apart from
     * the request types that onResponseWork compares, so equal values do not collide.
     */
    private static final int REQUEST_CODE_CHOOSE =1;
    /**
     * Request type tags stored on the request data and compared in onResponseWork to choose the
     * parser for a response.
     */
    private static final int REQUEST_UP = 2;
    /**
     * Both list loaders use this tag, so either response is parsed by UserHomePhotoRespParser.
     */
    private static final int REQUEST_HOME = 1;
    /**
     * Request code for PhotoDetailActivity; a RESULT_OK reply carrying a "type" extra triggers a
     * reload.
     */
    private static final int KEY_TO_DEATIL = 3;
    private GridView gv;
    private PersonVideoListAdapter mPersonVideoListAdapter;
    /**
     * Replaced on every successful load and handed whole to the detail screen so it can swipe
     * through the same items.
     */
    private ArrayList<Area> mVideoList;
    /**
     * Mode read from the intent: "mian" loads the own wall, "do" loads the wall of uid, and any
     * other value loads nothing.
     */
    private String mActivityType;
    List<Uri> mSelected;
    /**
     * Set only in "do" mode, where userHomePhotoRequest sends it.
     */
    private String uid;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_personal_video);
        gv = (GridView) findViewById(R.id.gv);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The right title is the upload entry point, so uploading can start only while editing is
        // enabled.
        if (GlobalData.sEditInformation) {
            myToolbar.showRightTitle(true);
        } else {
            myToolbar.showRightTitle(false);
        }

        // The intent must carry "type", because a null value makes the equals call below throw.
        mActivityType = getIntent().getStringExtra("type");
        if (mActivityType.equals("mian")) {
            userDoPhotoRequest();
        } else if (mActivityType.equals("do")) {
            uid = getIntent().getStringExtra("uid");
            userHomePhotoRequest();
        }
    }


    /**
     * Loads the photos of another user identified by uid, which must already be set from the
     * intent.
     */
    public void userHomePhotoRequest() {
        UserHomePhotoRequestData rd = new UserHomePhotoRequestData();
        rd.setUid(uid);
        rd.setRequestType(REQUEST_HOME);
        new UserHomePhotoRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    /**
     * 个人照片墙
     */
    public void userDoPhotoRequest() {
        // Loads the own photo wall without a uid, using the same REQUEST_HOME tag so the response
        // reaches the same grid branch.
        GetUserCouponsrRequestData rd = new GetUserCouponsrRequestData();
        rd.setRequestType(REQUEST_HOME);
        new UserPhotoRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    /**
     * 上传个人相册
     */
    public void updatePhoto(String photo) {
        // Registers an uploaded image URL in the album; it runs only after uploadFile's server
        // call has returned that URL.
        UpdateUserPhotoHeadRequestData rd = new UpdateUserPhotoHeadRequestData();
        rd.setRequestType(REQUEST_UP);
        rd.setPhoto(photo);
        new CreatePhotoRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        // After the server accepts a new photo, the list for the current mode is fetched again so
        // the grid shows it.
        if (request.getRequestType() == REQUEST_UP) {
            RespParser rp = new RespParser();
            if (rp.parse(this, result)) {
                ToastUtil.shortShow(this, "上传成功！");
                if (mActivityType.equals("mian")) {
                    userDoPhotoRequest();
                } else if (mActivityType.equals("do")) {
                    userHomePhotoRequest();
                }
            }
        } else if (request.getRequestType() == REQUEST_HOME) {
            // Each successful load swaps in a new list and a new adapter instead of updating the
            // old ones.
            UserHomePhotoRespParser rp = new UserHomePhotoRespParser();
            if (rp.parse(this, result)) {
                mVideoList = rp.getList();
                mPersonVideoListAdapter = new PersonVideoListAdapter(this, mVideoList);
                gv.setAdapter(mPersonVideoListAdapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(PersonalVideoActivity.this, PhotoDetailActivity.class);
                        // Passes the tapped item's id, the whole list and the mode, so the detail
                        // screen can find its start index and hand the mode back.
                        intent.putExtra("id", mVideoList.get(position).getId());
                        intent.putParcelableArrayListExtra("list", mVideoList);
                        intent.putExtra("type", mActivityType);
                        startActivityForResult(intent,KEY_TO_DEATIL);
                    }
                });
            }
        }
    }

    @Override
    protected void onClickListenerRightText() {
        super.onClickListenerRightText();

        // Storage permission comes first; onNext receives true only when it is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // Picker limited to images with a single selection; the choice comes back
                    // through onActivityResult under REQUEST_CODE_CHOOSE.
                    Matisse.from(PersonalVideoActivity.this)
                            .choose(MimeType.ofImage())
                            .theme(R.style.Matisse_Dracula)
                            .countable(false)
                            .maxSelectable(1)
                            .imageEngine(new PicassoEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                } else {
                    Toast.makeText(PersonalVideoActivity.this, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first Uri is used, which matches maxSelectable(1); it is turned into a file
        // path and uploaded as type 1, an image.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            String str = Utility.getRealFilePath(this,mSelected.get(0));
            uploadFile(str,1);
        }else if (requestCode == KEY_TO_DEATIL && resultCode == RESULT_OK) {
            // The mode comes back from the detail screen's result intent and replaces the field
            // before reloading.
            mActivityType = data.getStringExtra("type");
            if (mActivityType.equals("mian")) {
                userDoPhotoRequest();
            } else if (mActivityType.equals("do")) {
                userHomePhotoRequest();
            }
        }
    }

    /**
     * @param type 1图片，其他为视频
     */
    private void uploadFile(String filePath,final int type) {
        // The type picks the form field and endpoint: type 1 posts the field "file_image" to
        // SERVER_URL + "/File/uploadsImage", and any other value posts "file_video" to SERVER_URL
        // + "/File/uploadsVideo".
        String format ="";
        String url ="";
        if(type==1){
             format = "file_image";
             url = "/uploadsImage";
        }else {
             format = "file_video";
             url = "/uploadsVideo";
        }
        File file = new File(filePath);
        // If the path does not point to an existing file, nothing is sent and no message is shown.
        if (file.exists()) {
            String baseUrl = Constant.SERVER_URL + "/File";
            OkHttpUtils.post()
                    .addFile(format, filePath, file)
                    .url(baseUrl +url)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The raw body text becomes the Object handed to onResponse.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures are shown to the user as the exception text.
                            ToastUtil.shortShow(PersonalVideoActivity.this, e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // Only image uploads go on: the URL parsed from the reply feeds
                            // updatePhoto, whose REQUEST_UP response then reloads the grid. Video
                            // replies are ignored.
                            if(type==1){
                                UploadRespParser rp = new UploadRespParser();
                                if(rp.parse(PersonalVideoActivity.this, response.toString())){
                                updatePhoto(rp.getImageUrl());
                                }
                            }

                        }
                    });
        }
    }

}
