/*
 * Opens the More programs dialog from menu item 7 and walks its gallery of 14 promoted apps: a tap
 * shows one, flings step between neighbours, zoom opens TouchDialog, download starts the store
 * intent for the shown app, and skip closes the dialog.
 */
package com.js.bestyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The More programs dialog with the promoted apps. */
@RunWith(RobolectricTestRunner.class)
public class MoreProgramsTest {

    /**
     * A move event at x with a fixed y of 100, used as the start and end of a fling; only x
     * differs between the two.
     */
    private static MotionEvent at(float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 100, 0);
    }

    @Test
    public void galleryTapSwipeZoomDownloadAndSkip() throws Exception {
        TabSample tabs = Host.start();
        assertTrue(tabs.onOptionsItemSelected(new RoboMenuItem(7)));
        Host.idle();
        AdsSwitcherDialog dialog = (AdsSwitcherDialog) ShadowDialog.getLatestDialog();
        Gallery gallery = (Gallery) dialog.findViewById(R.id.gallery1);
        TextView title = (TextView) dialog.findViewById(R.id.text_title);
        assertEquals(14, gallery.getAdapter().getCount());

        // a tap centres the app in the gallery and shows it
        gallery.setSelection(3);
        gallery.performItemClick(null, 3, 3);
        assertEquals("DTAC WIFI Search", title.getText().toString());

        // A fling from x 300 to 150 with negative velocity steps to the next app, position 4; two
        // flings the other way reach 2, and one more forward returns to 3, the app tapped first.
        dialog.onFling(at(300), at(150), -300, 0);
        assertEquals("WIFREE", title.getText().toString());
        dialog.onFling(at(100), at(300), 300, 0);
        dialog.onFling(at(100), at(300), 300, 0);
        assertEquals("AIS Hot Call", title.getText().toString());
        dialog.onFling(at(300), at(100), -300, 0);
        assertEquals("DTAC WIFI Search", title.getText().toString());

        dialog.findViewById(R.id.zoom_button).performClick();
        Host.idle();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom instanceof TouchDialog);
        // Any touch closes the zoom dialog.
        zoom.onTouchEvent(at(10));
        assertFalse(zoom.isShowing());

        dialog.findViewById(R.id.download_button).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Download opens the store page of the app at position 3.
        assertEquals("market://details?id=com.wifi.dtacwifi", market.getDataString());

        dialog.findViewById(R.id.skip_button).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
    }
}
