/*
 * Checks TabSample's offers through its preferences: PREF_LAST_DISPLAY_ADS holds the slot shown
 * last, PREF_LAST_OFFERn the time slot n was shown, and PREF_SHARE_OFFER the time of the last
 * offer of any kind. Launches seed these, and the tests read back the slot, the alert dialog's
 * title and the log lines under each offer's tag. The expected rules: a slot is due three hours
 * after it showed, and no offer comes within thirty minutes of the last one, on a first launch or
 * without a network.
 */
package com.js.bestyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** TabSample's offer rules on start, resume and back. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    private static final long MINUTE = 60 * 1000L;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BESTYOUTUBE_PREFERENCE", Context.MODE_PRIVATE);
    }

    /** A launch after the first one of this version, with these offers shown minutes ago. */
    private static TabSample launchAgain(int lastDisplay, String... offerMinutesAgo) throws Exception {
        // Clearing first keeps earlier values out; a changelog version of 1 marks this launch as
        // not the first.
        SharedPreferences.Editor editor = prefs().edit().clear().putInt("KEY_CHANGELOG_VERSION_VIEWED", 1)
                .putInt("PREF_LAST_DISPLAY_ADS", lastDisplay);
        // Arguments come as key and minutes-ago pairs; 'PREF_SHARE_OFFER', '31' stores now minus
        // 31 × 60000 = 1,860,000 ms.
        for (int i = 0; i < offerMinutesAgo.length; i += 2) {
            editor.putLong(offerMinutesAgo[i], System.currentTimeMillis() - Long.parseLong(offerMinutesAgo[i + 1]) * MINUTE);
        }
        editor.commit();
        return Host.start();
    }

    private static int shown(String tag) {
        // The tests take the number of log lines under an offer's tag as the number of times it
        // was shown.
        return ShadowLog.getLogsForTag(tag).size();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package with Robolectric's package manager, so the app finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void theRelatedAppDialogDependsOnWhatIsInstalled() throws Exception {
        launchAgain(0);
        assertEquals("Youtube Top 100 Music", latestDialogTitle());
        assertEquals(2, prefs().getInt("PREF_LAST_DISPLAY_ADS", 0));
        // resume right after: slot 2 was the last, and the others wait for the shared gap
        assertEquals(0, shown("Airpush") + shown("AppLovin"));

        ShadowAlertDialog.reset();
        // Installed packages stay for the rest of the test, so the next launch sees this one and
        // the last launch sees both.
        install("com.js.youtubechart");
        launchAgain(0, "PREF_SHARE_OFFER", "31");
        assertEquals("Top Youtube", latestDialogTitle());

        ShadowAlertDialog.reset();
        install("com.js.topyoutube");
        launchAgain(0, "PREF_SHARE_OFFER", "31");
        // With both related apps installed no dialog opens, and the slot 3 offer's tag logs once
        // instead.
        assertNull(latestDialogTitle());
        assertEquals(1, shown("Airpush"));
    }

    @Test
    public void eachSlotWaitsThreeHoursAndAnyOfferThirtyMinutes() throws Exception {
        // slot 2 shown 2 hours ago is not due; slot 3 never shown is, and then blocks slot 4
        launchAgain(4, "PREF_LAST_OFFER2", "120", "PREF_SHARE_OFFER", "31");
        assertEquals(3, prefs().getInt("PREF_LAST_DISPLAY_ADS", 0));
        assertEquals(1, shown("Airpush"));
        assertEquals(0, shown("AppLovin"));
        assertNull(latestDialogTitle());
    }

    @Test
    public void slotFourShowsTheInterstitialOnceSlotThreeIsNotDue() throws Exception {
        // 179 minutes is one short of three hours, so slot 3 is not due and slot 4 shows instead.
        launchAgain(2, "PREF_LAST_OFFER3", "179", "PREF_SHARE_OFFER", "31");
        assertEquals(4, prefs().getInt("PREF_LAST_DISPLAY_ADS", 0));
        assertEquals(1, shown("AppLovin"));
        assertEquals(0, shown("Airpush"));
    }

    @Test
    public void noOfferInsideTheSharedGapOnAFirstLaunchOrWithoutNetwork() throws Exception {
        // 29 minutes is inside the 30-minute shared gap, so neither the launch nor back shows an
        // offer, and back moves the task to the back.
        TabSample tabs = launchAgain(0, "PREF_SHARE_OFFER", "29");
        tabs.onBackPressed();
        assertTrue(shadowOf((Activity) tabs).isTaskMovedToBack());
        assertEquals(0, prefs().getInt("PREF_LAST_DISPLAY_ADS", 0));

        prefs().edit().clear().commit();
        // Cleared preferences lack the changelog version, so this launch counts as the first.
        tabs = Host.start(); // the first launch of this version
        tabs.onBackPressed();
        assertTrue(shadowOf((Activity) tabs).isTaskMovedToBack());
        assertNull(latestDialogTitle());
        assertEquals(0, prefs().getInt("PREF_LAST_DISPLAY_ADS", 0));

        ConnectivityManager cm = (ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Host.launch only renames network types, so these disconnected states carry into the next
        // launch.
        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            shadowOf(ni).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        tabs = Host.launch();
        tabs.onBackPressed();
        assertTrue(shadowOf((Activity) tabs).isTaskMovedToBack());
        assertEquals(0, shown("Airpush") + shown("AppLovin"));
        assertNull(latestDialogTitle());
    }

    @Test
    public void backShowsTheSmartWallThenTheInterstitialElseMovesToTheBack() throws Exception {
        // Slots 3 and 4, shown an hour ago, are not due at launch; the shared gap has passed.
        TabSample tabs = launchAgain(2, "PREF_LAST_OFFER3", "60", "PREF_LAST_OFFER4", "60", "PREF_SHARE_OFFER", "31");
        tabs.onBackPressed();
        assertFalse(shadowOf((Activity) tabs).isTaskMovedToBack());
        // Back shows the smart wall instead of leaving, stored as slot 1.
        assertEquals(1, prefs().getInt("PREF_LAST_DISPLAY_ADS", 0));
        assertEquals(1, shown("Airpush"));

        // The smart wall restarted the shared gap, so it is set 31 minutes back to let the next
        // back offer the interstitial.
        prefs().edit().putLong("PREF_SHARE_OFFER", System.currentTimeMillis() - 31 * MINUTE).commit();
        tabs.onBackPressed();
        assertFalse(shadowOf((Activity) tabs).isTaskMovedToBack());
        // The interstitial shown on back is stored as slot 5.
        assertEquals(5, prefs().getInt("PREF_LAST_DISPLAY_ADS", 0));
        assertEquals(1, shown("AppLovin"));

        // With the interstitial just shown and the gap not set back, back finds no offer and
        // leaves.
        tabs.onBackPressed();
        assertTrue(shadowOf((Activity) tabs).isTaskMovedToBack());
    }
}
