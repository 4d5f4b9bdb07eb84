/*
 * Builds a setting in which the app can find one renderer. start() clears the DlnaManager and
 * HistoryDao singletons, starts a StandInRenderer named TV, builds MainActivity, starts the SDK
 * service through SdkTestSupport on the renderer's port, and waits until discovery lists the TV.
 * Tests call start() first, stop() in a finally or @After block, and findVideo() to fake a page
 * that loads a video.
 */
package com.torvizo.dlnaclient;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.syvorix.service.SdkTestSupport;
import com.torvizo.dlnaclient.devicelist.DlnaManager;
import com.torvizo.dlnaclient.history.HistoryDao;

import dlna.StandInRenderer;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** Test support: the app with the renderer stand-in found by discovery (behind the licence check). */
public final class AppTestSupport {
    public static final String VIDEO_URL = "http://k.youku.com/player/getFlvPath/sid/abcdefghij0123456789K_00/st/mp4/fileid/"
            + "ABCDEFGHIJ0123456789ABCDEFGHIJ01234567-ABCD-EF01-2345-6789ABCDEF01?K=abc&ctype=12&ev=1";
    public static final String PAGE_URL = "http://www.youku.com/show/1.html";
    public static final String TV = "Living Room TV";

    public final StandInRenderer renderer = new StandInRenderer(0, TV);
    public MainActivity activity;

    public AppTestSupport start() throws Exception {
        // a new app process: no DlnaManager or HistoryDao yet
        for (Class<?> type : new Class<?>[] {DlnaManager.class, HistoryDao.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        renderer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkTestSupport.start(activity, renderer.getPort(), null);
        // Polls for up to 10 s; the match is on part of the device name, so the listed name only
        // has to contain TV.
        SdkTestSupport.await("the renderer found", () -> DlnaManager.getInstance(activity).hasDeviceContaining(TV), 10000);
        return this;
    }

    public void stop() throws Exception {
        // The service is stopped before the renderer it talks to.
        SdkTestSupport.stop(activity);
        renderer.stop();
    }

    /** The page of tab 0 starts and loads the video as one of its resources. */
    public static void findVideo(MainActivity activity) {
        WebView webView = (WebView) activity.findViewById(R.id.player_webview);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, PAGE_URL, null);
        // A resource URL seen while a page loads is what the app is expected to treat as a found
        // video; idling runs what it posts to the main thread, such as showing the chooser or
        // starting playback.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, VIDEO_URL);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
