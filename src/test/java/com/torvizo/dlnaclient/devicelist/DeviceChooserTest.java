/*
 * Checks what happens once a page yields a video: with no saved default device, a DeviceListDialog
 * shows and polls for renderers; with a saved default that discovery has found, the video plays at
 * once. The dialog is looked up in the fragment manager by the tag "device_dialog", so null means
 * it is no longer attached. The first test runs with no renderer and steps Robolectric's clock,
 * while the others start the renderer setup through AppTestSupport and stop it in finally.
 */
package com.torvizo.dlnaclient.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syvorix.service.SdkTestSupport;
import com.torvizo.dlnaclient.AppTestSupport;
import com.torvizo.dlnaclient.MainActivity;
import com.torvizo.dlnaclient.R;
import com.torvizo.dlnaclient.util.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video found on a page: the device chooser, or direct play on the saved default device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChooserTest {

    private static DeviceListDialog chooser(MainActivity activity) {
        return (DeviceListDialog) activity.getSupportFragmentManager().findFragmentByTag("device_dialog");
    }

    @Test
    public void chooserPollsThreeTimesASecondApartThenShowsItsEmptyView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.findVideo(activity);
        DeviceListDialog dialog = chooser(activity);
        assertTrue(dialog.isShowing());
        // One refresh happens at show time, and idling 2000 ms runs two more, one per second,
        // making 3; another 1000 ms adds none, and only then does the list get its empty view and
        // the loading layout turn invisible.
        assertEquals(1, dialog.refreshCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(3, dialog.refreshCount);
        // While polling, the list has no empty view, so an empty list shows the loading layout
        // rather than the empty text.
        assertNull(dialog.listView.getEmptyView());
        assertEquals(View.VISIBLE, dialog.loadingLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, dialog.refreshCount);
        assertEquals(dialog.emptyView, dialog.listView.getEmptyView());
        assertEquals(View.INVISIBLE, dialog.loadingLayout.getVisibility());
    }

    @Test
    public void choosingAListedRendererPlaysOnItAndSavesItAsDefault() throws Exception {
        AppTestSupport app = new AppTestSupport().start();
        try {
            AppTestSupport.findVideo(app.activity);
            DeviceListDialog dialog = chooser(app.activity);
            assertEquals(1, dialog.adapter.getCount());
            assertEquals(AppTestSupport.TV, dialog.adapter.getItem(0));
            // Tapping the row around the radio ticks the default check box; with it ticked,
            // choosing item 0 is expected to save the device name under dlandeviceuuid and close
            // the dialog.
            dialog.getDialog().findViewById(R.id.default_radio_layout).performClick();
            assertTrue(dialog.defaultCheckBox.isChecked());
            dialog.listView.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(AppTestSupport.TV, PreferenceUtils.getPreference(app.activity, "dlandeviceuuid"));
            SdkTestSupport.await("the video playing", () -> "PLAYING".equals(app.renderer.getTransportState()), 10000);
            assertEquals(AppTestSupport.VIDEO_URL, app.renderer.getUri());

            // An empty saved name counts as no default, so the next video shows the chooser again,
            // and the same fragment object is expected to be reused.
            PreferenceUtils.savePreference(app.activity, "dlandeviceuuid", "");
            AppTestSupport.findVideo(app.activity);
            assertTrue("the same chooser shows again", chooser(app.activity) == dialog && dialog.isShowing());
            dialog.getDialog().findViewById(R.id.dialog_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // Cancel is expected to dismiss the dialog and detach it, since the manager no longer
            // finds it by tag.
            assertNull(chooser(app.activity));

            AppTestSupport.findVideo(app.activity);
            // Back pressed on the dialog itself is expected to have the same effect as cancel.
            dialog.getDialog().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("the back key closes it", chooser(app.activity));
            AppTestSupport.findVideo(app.activity);
            assertTrue("and the next video shows it again", chooser(app.activity) == dialog && dialog.isShowing());
        } finally {
            app.stop();
        }
    }

    @Test
    public void savedDefaultDeviceThatIsFoundPlaysAtOnce() throws Exception {
        AppTestSupport app = new AppTestSupport().start();
        try {
            // Saved before the video is found, with the renderer already discovered in start(), so
            // no chooser appears.
            PreferenceUtils.savePreference(app.activity, "dlandeviceuuid", AppTestSupport.TV);
            AppTestSupport.findVideo(app.activity);
            assertNull(chooser(app.activity));
            SdkTestSupport.await("the video playing", () -> "PLAYING".equals(app.renderer.getTransportState()), 10000);
            assertEquals(AppTestSupport.VIDEO_URL, app.renderer.getUri());
        } finally {
            app.stop();
        }
    }
}
