/*
 * Plays one video path through a MediaPlayer onto the view's SurfaceTexture, and can force the
 * view's measured size. setVideoPath and the surface listener both call openVideo, which builds a
 * player only once both a path and a Surface exist, so the two can arrive in either order. A
 * start() made before preparation is kept in mStartRequested and carried out in onPrepared. When
 * the surface is destroyed the player is released with it, noting whether it was playing so that
 * the next surface resumes playback.
 */
package com.eltalin.current.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * 固定尺寸的视频播放控件：在 TextureView 上用 MediaPlayer 播放视频
 */
public class FixedTextureVideoView extends TextureView {

    private static final String TAG = "FixedTextureVideoView";

    private int mFixedWidth;
    private int mFixedHeight;
    private String mPath;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    /**
     * True only from onPrepared until release() or an error; start() talks to the player directly
     * only while this is set.
     */
    private boolean mPrepared;
    /**
     * start() came before the player was prepared; playback begins once it is.
     */
    private boolean mStartRequested;
    /**
     * The user listeners are read when the callbacks fire, so they can be set before or after
     * setVideoPath.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers have run by this point (after super), so the listener passed here is
        // not null; surface availability is what first lets openVideo proceed.
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    /**
     * Size the view measures to; 0 for either side keeps the size from the layout.
     */
    public void setFixedSize(int width, int height) {
        mFixedWidth = width;
        mFixedHeight = height;
        // requestLayout makes onMeasure run again with the new size.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides must be positive: setFixedSize(640, 0) falls back to the normal measure from
        // the layout.
        if (mFixedWidth > 0 && mFixedHeight > 0) {
            setMeasuredDimension(mFixedWidth, mFixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Opens the video now if the surface is ready, otherwise as soon as it becomes available.
     */
    public void setVideoPath(String path) {
        mPath = path;
        // A start() left over from the previous path must not auto-play the new one.
        mStartRequested = false;
        openVideo();
    }

    /**
     * Plays (or, after completion, replays) the video; before it is prepared the request is kept.
     */
    public void start() {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        } else {
            mStartRequested = true;
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    private void openVideo() {
        // With no surface yet this returns quietly; onSurfaceTextureAvailable calls it again once
        // the surface exists.
        if (mPath == null || mPath.length() == 0 || mSurface == null) {
            return;
        }
        // Drops any earlier player, so only one exists at a time, and clears mPrepared.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the user callback, so a start() called from inside onPrepared plays
                // at once.
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                if (mStartRequested) {
                    mStartRequested = false;
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error: " + what + "," + extra);
                // Marking the player unprepared makes later start() calls be stored as requests.
                // Returning true reports the error as handled, so MediaPlayer does not go on to
                // call the completion listener.
                mPrepared = false;
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mPath));
            mMediaPlayer.setSurface(mSurface);
            // prepareAsync returns at once; playback waits for onPrepared.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "cannot open " + mPath, e);
            // After a failure mMediaPlayer is null, so start() only records the request.
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Wraps the texture in a Surface the player can draw into; openVideo then goes ahead
            // if a path is already set.
            mSurface = new Surface(surface);
            openVideo();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        /**
         * The player goes with the surface; a new surface reopens the same path and resumes
         * playing if it was playing.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // isPlaying is asked only of a prepared player; the flag makes the reopened player
            // start again once it is ready.
            if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
                mStartRequested = true;
            }
            release();
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
}
