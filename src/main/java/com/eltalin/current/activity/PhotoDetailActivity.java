/*
 * Full-screen viewer for one photo picked from the list that PersonalVideoActivity passes in, with
 * horizontal swipes stepping through that list. currentPosition is shared by the gesture listener
 * and both edit buttons, so set-as-cover and delete act on whichever photo is currently shown. The
 * edit bar appears only in edit mode. A successful delete returns RESULT_OK with the received
 * "type" so the caller reloads its grid, while setting the cover only shows a toast.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.net.requestData.SetUserCoverRequestData;
import com.eltalin.current.net.requestUrl.DeletePhotoRequestHttp;
import com.eltalin.current.net.requestUrl.SetUserCoverRequestHttp;
import com.eltalin.current.view.ZoomImageView;

import java.util.ArrayList;

public class PhotoDetailActivity extends BaseActivity implements View.OnTouchListener{
    private ZoomImageView mZoomImageView;
    private RelativeLayout rl_edit;
    private TextView tv_set_top, tv_delete;
    private static final int REQUEST_SET_COVER = 1;
    private static final int REQUEST_DETELE = 2;
    /**
     * Minimum horizontal finger travel, in pixels, for a fling to change the photo.
     */
    private static final int FLING_MIN_DISTANCE = 50;
    /**
     * With a threshold of 0, any nonzero horizontal speed passes the velocity check.
     */
    private static final int FLING_MIN_VELOCITY = 0;
    /**
     * Index in mVideoList of the displayed photo; the buttons read it at click time, so they
     * target the last photo swiped to.
     */
    private int currentPosition;
    private String currentId;
    GestureDetector mGestureDetector;
    private ArrayList<Area> mVideoList = new ArrayList<>();
    private String mActivityType;

    @Override
    protected void onInitLayout() {
        mGestureDetector = new GestureDetector(this, myGestureListener);

        Intent intent = getIntent();
        setContentView(R.layout.activity_photo_detail);
        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        mZoomImageView = (ZoomImageView) findViewById(R.id.ziv);
        String photo = "";
        mActivityType = intent.getStringExtra("type");
        currentId = intent.getStringExtra("id");
        // The list extra replaces the empty initial list; it must be present because the loop
        // reads its size.
        mVideoList = intent.getParcelableArrayListExtra("list");
        // Linear search for the tapped id; if several items match, the last one wins, and if none
        // matches, currentPosition stays 0 and photo stays empty.
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).getId().equals(currentId)) {
                currentPosition = i;
                // getContext holds the image address that Glide loads.
                photo = mVideoList.get(i).getContext();
            }
        }
        Glide.with(this)
                .load(photo)
                .into(mZoomImageView);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhotoRequest(mVideoList.get(currentPosition).getId());
            }
        });

        tv_set_top = (TextView) findViewById(R.id.tv_set_top);
        tv_set_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserCoveroRequest(mVideoList.get(currentPosition).getId());
            }
        });

        mGestureDetector = new GestureDetector(this, myGestureListener);
        // Touches on the image go to onTouch, which returns whatever the gesture detector returns.
        mZoomImageView.setOnTouchListener(this);
        mZoomImageView.setLongClickable(true);



    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The bar with the cover and delete buttons is visible only when editing is enabled.
        if (GlobalData.sEditInformation) {
            rl_edit.setVisibility(View.VISIBLE);
        } else {
            rl_edit.setVisibility(View.GONE);
        }
    }

    /**
     * 设置封面
     */
    public void setUserCoveroRequest(String id) {
        // Asks the server to use the given photo as the cover; a successful reply only shows a
        // toast and the screen stays open.
        SetUserCoverRequestData rd = new SetUserCoverRequestData();
        rd.setRequestType(REQUEST_SET_COVER);
        rd.setId(id);
        new SetUserCoverRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }

    /**
     * 删除
     */
    public void deletePhotoRequest(String id) {
        // Delete reuses SetUserCoverRequestData for the id, but sends it through
        // DeletePhotoRequestHttp under its own tag.
        SetUserCoverRequestData rd = new SetUserCoverRequestData();
        rd.setRequestType(REQUEST_DETELE);
        rd.setId(id);
        new DeletePhotoRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType() == REQUEST_SET_COVER) {
            RespParser rp = new RespParser();
            if (rp.parse(this, result)) {
                ToastUtil.shortShow(this, "设置个人背景封面成功！");
            }
        } else if (request.getRequestType() == REQUEST_DETELE) {
            RespParser rp = new RespParser();
            if (rp.parse(this, result)) {
                ToastUtil.shortShow(this, "删除成功！");
                // The screen closes right after a delete, so the local list is never updated; the
                // caller reloads using the type sent back here.
                Intent intent = new Intent();
                intent.putExtra("type",mActivityType);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Created as a field initializer, so it exists before onInitLayout builds the detector from
     * it.
     */
    GestureDetector.SimpleOnGestureListener myGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.e("<--滑动测试-->", "开始滑动");
            // leftDistance is positive for a right-to-left swipe (next) and rightDistance for
            // left-to-right (previous). Example: start 300, end 200 gives leftDistance = 100 and
            // rightDistance = -100, which means next.
            float leftDistance = e1.getX() - e2.getX();
            float rightDistance = e2.getX() - e1.getX();
            // Both checks must pass; for example, a 40-pixel swipe fails the 50-pixel minimum and
            // leaves the photo unchanged.
            if (leftDistance > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                //下一张
                if (currentPosition < mVideoList.size() - 1) {
                    currentPosition++;
                    Glide.with(PhotoDetailActivity.this)
                            .load(mVideoList.get(currentPosition).getContext())
                            .into(mZoomImageView);
                } else {
                    ToastUtil.shortShow(PhotoDetailActivity.this, "已经是最后一张了");
                }
            } else if (rightDistance > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                //上一张
                if (currentPosition > 0) {
                    currentPosition--;
                    Glide.with(PhotoDetailActivity.this)
                            .load(mVideoList.get(currentPosition).getContext())
                            .into(mZoomImageView);
                } else {
                    ToastUtil.shortShow(PhotoDetailActivity.this, "已经是第一张了");
                }
            }
            return false;
        }
    };


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return mGestureDetector.onTouchEvent(motionEvent);
    }
}
