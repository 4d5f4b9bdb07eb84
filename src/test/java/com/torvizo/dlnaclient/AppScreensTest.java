/*
 * Checks the main, settings and about screens with no renderer: each test gets a freshly built
 * MainActivity, its WebView and the home page URLs from the web_urls array. Page loads are faked
 * by calling the WebView's client callbacks through Robolectric's shadow, so tests steer the
 * refresh buttons and the back key by which page seems loaded. Taps go through performClick or
 * real touch events, and results are read from the shadow's last loaded URL and reload count,
 * toasts, logs and the next started activity.
 */
package com.torvizo.dlnaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvizo.dlnaclient.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's screens without a renderer: start, tabs, refresh, menu, settings, about, back key. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private MainActivity activity;
    private WebView webView;
    /**
     * Home page of each tab, by tab index: tab 0 is expected to open homePages[0] at start, and
     * tab 1 to open homePages[1].
     */
    private String[] homePages;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = (WebView) activity.findViewById(R.id.player_webview);
        homePages = activity.getResources().getStringArray(R.array.web_urls);
    }

    /**
     * Gives the drawable resource a view shows: its background when background is true, else its
     * image, in which case the view must be an ImageView or the cast throws. The ID is
     * Robolectric's record of the resource the drawable was made from, so a selector gives the
     * selector's own ID, not the image for its current state.
     */
    private static int resId(View view, boolean background) {
        return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTitleTwoTabsAndTheFirstPage() {
        assertEquals("DLNA Cast", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.ti_tab);
        String[] titles = activity.getResources().getStringArray(R.array.status_text);
        assertEquals(2, tabs.getChildCount());
        assertEquals(titles[1], ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(homePages[0], shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_title_right).getVisibility());
        // With nothing cast yet, the status bar (ll_tab) and the control drawer both stay gone.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.drawer).getVisibility());
    }

    @Test
    public void tappingTheOtherTabRecordsItAndOpensItsPage() {
        ((ViewGroup) activity.findViewById(R.id.ti_tab)).getChildAt(1).performClick();
        assertEquals(homePages[1], shadowOf(webView).getLastLoadedUrl());
        // The tab change is expected to reach the analytics agent, whose stub only logs it under
        // the tag "umeng"; the check looks for the event name inside the logged message.
        assertTrue(ShadowLog.getLogsForTag("umeng").stream().anyMatch(l -> l.msg.contains("changeTabsID")));
    }

    /** The WebView starts the page and passes half its progress. */
    private void pageLoads(String url, boolean hasHistory) {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        // setCanGoBack only changes what the shadow answers to canGoBack(); it is set before the
        // progress call, so anything that reacts to progress already sees this history.
        shadowOf(webView).setCanGoBack(hasHistory);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
    }

    @Test
    public void refreshButtonsReopenHomeOrReloadThePage() {
        View refresh = activity.findViewById(R.id.btn_right);
        pageLoads(homePages[0], false);
        // On the home page with no history, the right button is expected to show the loading icon;
        // on another page with history, it shows the refresh selector instead.
        assertEquals(R.drawable.ic_title_loading, resId(refresh, true));
        pageLoads("http://www.youku.com/show/1.html", true);
        assertEquals(R.drawable.ic_title_refresh_selector, resId(refresh, true));
        // btn_right1 reloads the current page in place, as counted by the shadow's reload
        // invocations, while btn_right goes back to tab 0's home page.
        activity.findViewById(R.id.btn_right1).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        refresh.performClick();
        assertEquals(homePages[0], shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void menuOpensEachItem() {
        ImageView menuButton = (ImageView) activity.findViewById(R.id.btn_title_right);
        // a finger on the button, through the word "Menu" that lies over it
        int[] at = new int[2];
        menuButton.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        // Centre of the button in window coordinates, e.g. a 48 by 48 button at (400, 20) gives
        // (424, 44); unlike performClick, a touch there reaches whichever view is on top at that
        // point.
        float x = at[0] + menuButton.getWidth() / 2f, y = at[1] + menuButton.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap; the View posts its click on
        // the up event rather than running it, so the main looper has to be idled before the popup
        // shows.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.menuPopup.isShowing());
        // While the popup is open, the button shows the clicked image; closing the popup restores
        // the normal one.
        assertEquals(R.drawable.function_menu_clicked_beta, resId(menuButton, false));
        ListView items = (ListView) activity.menuPopup.getContentView().findViewById(R.id.lv_menu);
        // Positions 0 to 4 are expected to open settings, feedback, the market, sharing and about,
        // in that order.
        assertEquals(5, items.getAdapter().getCount());

        // performItemClick with a null view only calls the list's item click listener with that
        // position and ID; item 0 is expected to close the popup and start SettingActivity.
        items.performItemClick(null, 0, 0);
        assertFalse(activity.menuPopup.isShowing());
        assertEquals(R.drawable.function_menu_beta, resId(menuButton, false));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        items.performItemClick(null, 1, 1);
        // Feedback ends in the FeedbackAgent stub, whose toast text is matched word for word.
        assertEquals("Feedback: not available in this build", ShadowToast.getTextOfLatestToast());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so items 2 and 3 are expected to handle it and show their error
        // toasts; it is turned off again before item 4.
        shadowOf(activity.getApplication()).checkActivities(true);
        items.performItemClick(null, 2, 2);
        assertEquals(activity.getString(R.string.market_error), ShadowToast.getTextOfLatestToast());
        items.performItemClick(null, 3, 3);
        assertEquals("Current,share not available...", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).checkActivities(false);
        items.performItemClick(null, 4, 4);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowAndResetTheDefaultDevice() {
        // Each buildActivity(...).setup() makes a new SettingActivity, and the screen is expected
        // to read the saved device only when it is created; that is why a second one is built
        // after saving.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView device = (TextView) settings.findViewById(R.id.tv_uuid);
        View reset = settings.findViewById(R.id.btn_reset);
        assertEquals(settings.getString(R.string.no_uuid_yet), device.getText().toString());
        assertEquals(View.GONE, reset.getVisibility());

        PreferenceUtils.savePreference(settings, "dlandeviceuuid", "Living Room TV");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        device = (TextView) settings.findViewById(R.id.tv_uuid);
        reset = settings.findViewById(R.id.btn_reset);
        assertEquals("Living Room TV", device.getText().toString());
        reset.performClick();
        // Reset is expected to leave an empty string as the saved device and to return the screen
        // to its no-device state with the button gone.
        assertEquals("", PreferenceUtils.getPreference(settings, "dlandeviceuuid"));
        assertEquals(settings.getString(R.string.no_uuid_yet), device.getText().toString());
        assertEquals(View.GONE, reset.getVisibility());
        // btn_left acts as the back button and finishes the activity.
        settings.findViewById(R.id.btn_left).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsVersionChecksUpdatesAndCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_update).performClick();
        assertEquals("No update available", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.btn_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void backReopensHomeWhenReloadIsPendingElseAsksTwiceWithin2s() throws Exception {
        // Away from the home page and with history, back is expected to load tab 0's home page
        // instead of closing the app.
        pageLoads("http://www.youku.com/show/1.html", true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(homePages[0], shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // On the home page, back arms the exit instead: a toast asks for a second press and
        // exitPending turns true.
        pageLoads(homePages[0], true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.exitPending);
        // Sleeps 2300 ms of real time, 300 ms past the 2 s window, without idling the main looper;
        // the assertion after it holds only if exitPending is cleared off that looper.
        Thread.sleep(2300);
        assertFalse("the pending exit lapses after 2 s", activity.exitPending);
        assertFalse(activity.isFinishing());
        // onKeyDown returning false hands the key on to the default handling.
        assertFalse("other keys go on to the default handling",
                activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
