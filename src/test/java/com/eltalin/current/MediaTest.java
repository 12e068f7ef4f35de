/*
 * Drives the own photo and video lists end to end against the test server. Each test signs in a
 * fresh phone number, opens the list from the own profile and picks a file through the toolbar
 * action. It then checks the toast, the list count and the bytes the server serves back. The
 * helpers all read the grid with id gv, so item, count and openItem see one adapter. Photos go on
 * to swipe, cover and delete, videos to playback and delete, and a stopped server checks the
 * progress dialog on failure.
 */
package com.eltalin.current;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.AdapterView;

import com.eltalin.current.activity.PersonalDataActivity;
import com.eltalin.current.activity.PhotoDetailActivity;
import com.eltalin.current.activity.VideoDetailActivity;
import com.eltalin.current.metadata.Area;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** The own photo wall and videos, opened from the own profile: upload, open, set as cover, play, delete. */
public class MediaTest extends ServerTestBase {

    /**
     * Opens the own profile with type "mian", taps the given row and returns the screen that tap
     * started, so the id chooses between the photo and video lists.
     */
    private static Activity fromOwnProfile(int id) throws Exception {
        Activity profile = open(PersonalDataActivity.class, new Intent().putExtra("type", "mian"));
        click(profile, id);
        return next(profile);
    }

    /**
     * The tests read a photo's stored path from getContext and a video's URL from getDes.
     */
    private static Area item(Activity a, int position) {
        return (Area) ((AdapterView<?>) a.findViewById(R.id.gv)).getAdapter().getItem(position);
    }

    private static int count(Activity a) {
        return ((AdapterView<?>) a.findViewById(R.id.gv)).getAdapter().getCount();
    }

    private static Activity openItem(Activity a) throws Exception {
        ((AdapterView<?>) a.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        return next(a);
    }

    /** A finger swipe from right to left over the view. */
    private static void swipeLeft(View view) {
        // One shared down time; the events follow 0, 10 and 20 ms after it and move x from 300
        // through 200 to 100 at a fixed y of 100, a 200 px drag to the left.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void photoIsUploadedOpenedSetAsCoverAndDeleted() throws Exception {
        JSONObject me = loggedIn("13900000201");
        Activity photos = fromOwnProfile(R.id.rl_photo);
        assertEquals(0, count(photos));
        File file = image();
        pick(photos, R.id.tv_toolbar_right, file);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(photos));
        // This path is both what the server must serve back byte for byte and what the cover must
        // later point to.
        String path = item(photos, 0).getContext();
        assertArrayEquals(Files.readAllBytes(file.toPath()), ProfileTest.served(path));

        Activity detail = openItem(photos);
        assertTrue(detail instanceof PhotoDetailActivity);
        assertTrue(ProfileTest.loaded(detail, R.id.ziv));
        // With a single photo there is no next one, so a left swipe on the zoom view only toasts.
        swipeLeft(detail.findViewById(R.id.ziv));
        assertEquals("已经是最后一张了", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.tv_set_top);
        assertEquals("设置个人背景封面成功！", ShadowToast.getTextOfLatestToast());
        // Read after the tap, so the cover request must have changed the account record that
        // loggedIn returned.
        assertEquals(path, me.getString("photo"));
        click(detail, R.id.tv_delete);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        ProfileTest.returnTo(photos, detail);
        assertEquals(0, count(photos));
        assertTrue(server.table("photos").isEmpty());
    }

    @Test
    public void videoIsUploadedPlayedAndDeleted() throws Exception {
        JSONObject me = loggedIn("13900000202");
        Activity videos = fromOwnProfile(R.id.rl_video);
        File file = File.createTempFile("clip", ".mp4");
        // A few fixed bytes make the file non-empty so the served copy can be compared with it.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        pick(videos, R.id.tv_toolbar_right, file);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("上传中...", shadowOf(progress).getMessage().toString());
        // The latest dialog after pick must carry the uploading message and already be closed once
        // the upload has finished.
        assertFalse(progress.isShowing());
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(videos));
        String url = item(videos, 0).getDes();
        // The videos row whose file_path equals the listed URL must belong to the signed-in user.
        assertEquals(me.getString("uid"), server.where("videos", "file_path", url).get(0).getString("uid"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), ProfileTest.served(url));

        Activity detail = openItem(videos);
        assertTrue(detail instanceof VideoDetailActivity);
        // Gives the URL 1000 ms of duration and no preparation delay, so the shadow player can
        // prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TextureView player = (TextureView) detail.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image).getVisibility());
        // No real surface is ever created here, so the test calls the listener itself and settles;
        // the cover image must then be hidden.
        player.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        settle();
        assertEquals(View.GONE, detail.findViewById(R.id.image).getVisibility());

        click(detail, R.id.tv_toolbar_right);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        ProfileTest.returnTo(videos, detail);
        assertEquals(0, count(videos));
        assertTrue(server.table("videos").isEmpty());
    }

    @Test
    public void failedVideoUploadClosesItsProgress() throws Exception {
        loggedIn("13900000203");
        Activity videos = fromOwnProfile(R.id.rl_video);
        // With the server stopped the upload fails, and the dialog must still end up closed.
        server.stop();
        pick(videos, R.id.tv_toolbar_right, File.createTempFile("clip", ".mp4"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
