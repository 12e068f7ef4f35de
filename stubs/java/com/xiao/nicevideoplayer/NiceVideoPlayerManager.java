/* Stand-in for the NiceVideoPlayer manager (com.xiao.nicevideoplayer, not served by any registry):
 * keeps the one video player currently in use so that a screen can release it when it stops and
 * let it leave full screen on Back. */
package com.xiao.nicevideoplayer;

import android.view.View;
import android.widget.VideoView;

/** Process-wide holder of the current player (an Android VideoView). */
public final class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;

    private VideoView mPlayer;
    private boolean mFullScreen;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    /**
     * Makes {@code player} the current player (releasing any other one) and records whether it
     * shows in full screen. Only a player view would call this; the app itself registers none.
     */
    void setCurrentNiceVideoPlayer(VideoView player, boolean fullScreen) {
        if (mPlayer != null && mPlayer != player) {
            releaseNiceVideoPlayer();
        }
        mPlayer = player;
        mFullScreen = player != null && fullScreen;
    }

    /** Stops the current player, frees its media and forgets it. */
    public void releaseNiceVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer = null;
        }
        mFullScreen = false;
    }

    /**
     * Back-key hook: if the current player is in full screen it leaves full screen (showing the
     * system bars again) and true is returned; otherwise false.
     */
    public boolean onBackPressd() {
        if (mPlayer != null && mFullScreen) {
            mFullScreen = false;
            mPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            return true;
        }
        return false;
    }
}
