/*
 * Plays one video given by intent extras. The poster image stays on top until the player is
 * prepared, playback loops by restarting on completion, and when editing is enabled the toolbar's
 * right title deletes the video. Player setup is posted so it runs after layout, and a successful
 * delete reply returns RESULT_OK with the caller's type extra.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.DeleteVideoRequestData;
import com.eltalin.current.net.requestUrl.DeleteVideoRequestHttp;
import com.eltalin.current.view.FixedTextureVideoView;

public class VideoDetailActivity extends BaseActivity {

    private FixedTextureVideoView mVideoView;
    private String url;
    private String image;
    private ImageView iv;
    private String vid;
    private String mActivityType;
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_video_detail);

        iv = (ImageView) findViewById(R.id.image);
        mVideoView = (FixedTextureVideoView) findViewById(R.id.videoView);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The right title, which triggers deletion, is shown only while
        // GlobalData.sEditInformation is true.
        if (GlobalData.sEditInformation) {
            myToolbar.showRightTitle(true);
        } else {
            myToolbar.showRightTitle(false);
        }
        // Extras: url is played, image is the poster, id names the video to delete, and type is
        // echoed back in the result.
        url = getIntent().getStringExtra("url");
        image = getIntent().getStringExtra("image");
        vid = getIntent().getStringExtra("id");
        mActivityType = getIntent().getStringExtra("type");

        httpRequestStart(true);
        // Restarting on completion makes the video loop.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {

                if(mVideoView != null){
                    Log.d("VideoDetailActivity","setOnCompletionListener");
                    mVideoView.start();
                }

            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.d("VideoDetailActivity","setOnPreparedListener");
                // Hides the poster once the player is prepared, so it covers the view until the
                // first frame can show.
                iv.setVisibility(View.GONE);
                beforeResponseWork();
            }
        });
        // Posted so it runs after layout, when getWidth and getHeight return the laid-out size
        // rather than 0. The poster is loaded only when the image extra is non-empty.
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                Log.d("VideoDetailActivity","post");
                iv.setVisibility(View.VISIBLE);

                if (!StrUtil.isNull(image)) {
                    Glide.with(VideoDetailActivity.this)
                            .load(image)
                            .into(iv);
                }

                //获取video的大小
                mVideoView.setFixedSize(mVideoView.getWidth(), mVideoView.getHeight());
                //重新绘制
                mVideoView.invalidate();
                mVideoView.setVideoPath(url);
                mVideoView.start();
            }
        });
    }

    @Override
    protected void onClickListenerRightText() {
        super.onClickListenerRightText();
        deleteVideo(vid);
    }

    /**
     * Sets no request type; onResponseWork does not check the type, since deletion is the only
     * request built here.
     */
    public void deleteVideo(String videoId) {
        DeleteVideoRequestData rd = new DeleteVideoRequestData();
        rd.setVideo_id(videoId);
        new DeleteVideoRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        RespParser rp = new RespParser();
        // Any successfully parsed reply counts as a completed delete, and the type extra received
        // at start is handed back to the caller.
        if (rp.parse(this, result)) {
            ToastUtil.shortShow(VideoDetailActivity.this,"删除成功！");
            Intent intent = new Intent();
            intent.putExtra("type", mActivityType);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
