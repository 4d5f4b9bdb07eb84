/*
 * Each test starts the app with the renderer found, saves the renderer as the default device and
 * fakes a page that loads a video, so the app casts at once. Setup waits until the renderer
 * reports PLAYING and the control drawer is visible. Tests then act on the ControlView panel and
 * wait up to 10 s for the renderer or the panel to follow, because the effects arrive
 * asynchronously rather than within the click. The @After method shuts the service and the
 * renderer down even when a test fails.
 */
package com.torvizo.dlnaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvorix.service.SdkTestSupport;
import com.torvizo.dlnaclient.history.HistoryDao;
import com.torvizo.dlnaclient.util.PreferenceUtils;
import com.torvizo.dlnaclient.util.TimeUtils;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Casting a found video to the renderer stand-in and controlling it from the panel. */
@RunWith(RobolectricTestRunner.class)
public class CastingTest {
    private AppTestSupport app;
    private MainActivity activity;
    private ControlView panel;

    @Before
    public void playOnTheDefaultDevice() throws Exception {
        app = new AppTestSupport().start();
        activity = app.activity;
        panel = (ControlView) activity.findViewById(R.id.control_view);
        // Saved before the video is found, so the app is expected to play on the TV without
        // showing the chooser.
        PreferenceUtils.savePreference(activity, "dlandeviceuuid", AppTestSupport.TV);
        AppTestSupport.findVideo(activity);
        await("the video playing", () -> "PLAYING".equals(app.renderer.getTransportState()));
        await("the drawer open", () -> activity.findViewById(R.id.drawer).getVisibility() == View.VISIBLE);
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    private static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        SdkTestSupport.await(what, condition, 10000);
    }

    /** A finger put down on the bar's start and lifted at (x, y). */
    private static void drag(View bar, float x, float y) {
        assertTrue("laid out", bar.getWidth() > 0 && bar.getHeight() > 0);
        // The finger goes down at x = 1, one pixel above the bottom edge, so it is inside the bar;
        // e.g. a 48-pixel-high bar gets y = 47. The move carries the thumb to (x, y), and the up
        // ends the drag, which is when a SeekBar listener's onStopTrackingTouch runs.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() - 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void castingSendsStopUriPlayAndThePanelFollowsTheRenderer() throws Exception {
        List<String> actions = app.renderer.getActions();
        int stop = actions.indexOf("Stop");
        int uri = actions.indexOf("SetAVTransportURI");
        // Checks that Stop, SetAVTransportURI and Play each occur and come in that order, judged
        // by their first occurrences in the renderer's action log. A missing Stop gives -1 and
        // fails the first check, and a missing Play gives -1 and fails uri < -1.
        assertTrue(actions.toString(), stop >= 0 && stop < uri && uri < actions.indexOf("Play"));
        assertEquals(AppTestSupport.VIDEO_URL, app.renderer.getUri());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.drawable.media_controller_pause_selector, background(panel.playPauseButton));
        // The renderer reports 1 h 30 min, so the bar's maximum is 5400, one step per second (90 ×
        // 60 s).
        await("the duration", () -> "01:30:00".equals(panel.durationText.getText().toString()));
        assertEquals(5400, panel.seekBar.getMax());
        await("the renderer's volume", () -> panel.volumeBar.getProgress() == 2);
        await("the position", () -> panel.seekBar.getProgress() > 0);
    }

    @Test
    public void pauseResumeSeekStepsVolumeLoopAndStop() throws Exception {
        panel.playPauseButton.performClick();
        await("paused", () -> "PAUSED_PLAYBACK".equals(app.renderer.getTransportState()));
        assertEquals(R.drawable.media_controller_play_selector, background(panel.playPauseButton));
        panel.playPauseButton.performClick();
        await("playing again", () -> "PLAYING".equals(app.renderer.getTransportState()));

        await("the duration", () -> panel.seekBar.getMax() == 5400);
        // A drag to 20% of the width on a 5400-step bar lands near 1080 s; the check asks only for
        // more than 600, to allow for the bar's padding and thumb.
        drag(panel.seekBar, panel.seekBar.getWidth() * 0.2f, panel.seekBar.getHeight() / 2f);
        int target = panel.seekBar.getProgress();
        assertTrue(String.valueOf(target), target > 600);
        // The renderer's RelTime is parsed by the same rule that TimeUtilsTest pins; the seek
        // counts as done only once the position is at or past the target and the renderer is
        // playing again.
        await("the seek", () -> TimeUtils.parseDuration(app.renderer.getRelTime()) >= target
                && "PLAYING".equals(app.renderer.getTransportState()));
        await("the bar at the new position", () -> panel.seekBar.getProgress() >= target);
        // from is read after the bar has caught up, and next and previous are expected to step 10
        // s, so forward means at least from + 10.
        int from = panel.seekBar.getProgress();
        panel.findViewById(R.id.iv_play_next).performClick();
        await("10 s forward", () -> TimeUtils.parseDuration(app.renderer.getRelTime()) >= from + 10);
        int later = panel.seekBar.getProgress();
        panel.findViewById(R.id.iv_play_previous).performClick();
        // Only < later is checked, because the position keeps running while the step back is on
        // its way.
        await("10 s back", () -> TimeUtils.parseDuration(app.renderer.getRelTime()) < later);

        // Dragged along the bar's height, not its width: lifted at 35% of the height, the renderer
        // is expected to end at volume 70.
        drag(panel.volumeBar, panel.volumeBar.getWidth() / 2f, panel.volumeBar.getHeight() * 0.35f);
        await("the volume", () -> app.renderer.getVolume() == 70);

        // Repeat flips only the panel's repeatEnabled flag; the test checks no renderer action for
        // it.
        panel.repeatButton.performClick();
        assertTrue(panel.repeatEnabled);
        panel.repeatButton.performClick();
        assertFalse(panel.repeatEnabled);

        panel.findViewById(R.id.iv_play_stop).performClick();
        await("stopped", () -> "STOPPED".equals(app.renderer.getTransportState()));
        // Stopping is expected to hide both the drawer and the status bar.
        assertEquals(View.GONE, activity.findViewById(R.id.drawer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tab).getVisibility());
    }

    @Test
    public void statusBarLeadsBackToThePlayingTabAndPage() {
        WebView webView = (WebView) activity.findViewById(R.id.player_webview);
        ((ViewGroup) activity.findViewById(R.id.ti_tab)).getChildAt(1).performClick();
        // The shadow's loadUrl only records the URL and fires no client callbacks, so
        // onPageStarted for tab 1's page is called by hand.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        assertEquals(View.GONE, activity.findViewById(R.id.drawer).getVisibility());
        View statusBar = activity.findViewById(R.id.ll_tab);
        assertEquals(View.VISIBLE, statusBar.getVisibility());
        statusBar.performClick();
        // Tapping the status bar is expected to reopen the playing page, show the drawer again and
        // select tab 0.
        assertEquals(AppTestSupport.PAGE_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer).getVisibility());
        assertEquals(0, ((com.torvizo.dlnaclient.widget.TitleIndicator) activity.findViewById(R.id.ti_tab)).getCurrentTab());
    }

    @Test
    public void eachPlayIsStoredAndTheHistoryScreenLogsIt() {
        // The single play in setup is expected to leave exactly one row, read as a map keyed by
        // column name.
        List<?> rows = HistoryDao.getInstance(activity).query("select * from history_url");
        assertEquals(1, rows.size());
        assertEquals(AppTestSupport.VIDEO_URL, ((java.util.Map<?, ?>) rows.get(0)).get("url"));
        // Opening the history screen is expected to log each stored URL under the tag baok.
        Robolectric.buildActivity(HistoryActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("baok").stream().anyMatch(l -> l.msg.contains(AppTestSupport.VIDEO_URL)));
    }

    @Test
    public void secondBackWithin2sClosesTheAppAndStopsTheRenderer() throws Exception {
        // Stays -1 until the app calls System.exit.
        AtomicInteger exitStatus = new AtomicInteger(-1);
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission but refuses exit, recording its status, so System.exit from the
        // app does not end the test JVM; the previous manager is put back in finally even when an
        // assertion fails.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus.set(status);
                throw new SecurityException("the test keeps the process");
            }
        });
        try {
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // The first back only arms the exit. The second, within 2 s, is expected to finish the
            // activity, stop the renderer and exit with status 0.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertFalse(activity.isFinishing());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(activity.isFinishing());
            await("the renderer stopped", () -> "STOPPED".equals(app.renderer.getTransportState()));
            await("the exit", () -> exitStatus.get() == 0);
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
