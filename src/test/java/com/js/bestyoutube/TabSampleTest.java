package com.js.bestyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.smaato.soma.ErrorCode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TabSampleTest {

    /**
     * Labels come from each tab view's title view and must equal Host.TABS in order, and the first
     * activity shown is SearchActivityToday.
     */
    @Test
    public void startShowsFourTabsAndFinishesSetup() throws Exception {
        TabSample tabs = Host.start();
        assertEquals(4, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView label = (TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title);
            assertEquals(Host.TABS[i], label.getText().toString());
        }
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof SearchActivityToday);
        // the last lines of onCreate remember the first launch of this version
        assertEquals(1, tabs.getSharedPreferences("BESTYOUTUBE_PREFERENCE", Context.MODE_PRIVATE)
                .getInt("KEY_CHANGELOG_VERSION_VIEWED", 0));
    }

    @Test
    public void theVisibleOfferButtonOpensTheSmartWall() throws Exception {
        TabSample tabs = Host.start();
        View top = tabs.findViewById(R.id.download_button);
        View bottom = tabs.findViewById(R.id.download_button2);
        assertTrue((top.getVisibility() == View.VISIBLE) != (bottom.getVisibility() == View.VISIBLE));
        (top.getVisibility() == View.VISIBLE ? top : bottom).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
    }

    /**
     * A received banner shows the banner view and saves PHONE as the action. A NO_AD_AVAILABLE
     * banner hides the view and keeps PHONE. The latest Smaato log must show a new request with
     * type ALL and no dimension, since a null dimension adds nothing after "ALL".
     */
    @Test
    public void aReceivedBannerMovesTheAdTypeOnAndAFailedOneRetries() throws Exception {
        TabSample tabs = Host.start();
        View banner = tabs.findViewById(R.id.bannerView);
        Bundle state = new Bundle();
        // getErrorCode is the only method of ReceivedBannerInterface, so a lambda can stand in for
        // the banner.
        tabs.onReceiveAd(null, () -> ErrorCode.NO_ERROR);
        assertEquals(View.VISIBLE, banner.getVisibility());
        tabs.onSaveInstanceState(state);
        assertEquals(BaseActivity.Action.PHONE, state.getSerializable("action"));

        tabs.onReceiveAd(null, () -> ErrorCode.NO_AD_AVAILABLE);
        assertEquals(View.GONE, banner.getVisibility());
        tabs.onSaveInstanceState(state);
        assertEquals(BaseActivity.Action.PHONE, state.getSerializable("action"));
        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("Smaato");
        assertEquals("banner requested: ALL", requests.get(requests.size() - 1).msg);
    }

    /**
     * A Millennial failure turns the bottom flipper to its second child, and a returned ad turns
     * it back to the first. Switching to tabs 1 to 3 then alternates the flippers: the top one is
     * shown only for tab 2, the bottom one for tabs 1 and 3.
     */
    @Test
    public void flippersFollowTheMillennialAdAndTheTabs() throws Exception {
        TabSample tabs = Host.start();
        ViewFlipper top = (ViewFlipper) tabs.findViewById(R.id.vfTopBanner);
        ViewFlipper bottom = (ViewFlipper) tabs.findViewById(R.id.vfBottomBanner);
        tabs.MMAdFailed(null);
        assertEquals(1, bottom.getDisplayedChild());
        tabs.MMAdReturned(null);
        assertEquals(0, bottom.getDisplayedChild());

        for (int i = 1; i < 4; i++) {
            Host.tab(tabs, i);
            boolean topShown = i % 2 == 0; // Today and Month show the top flipper
            assertEquals(topShown ? View.VISIBLE : View.GONE, top.getVisibility());
            assertEquals(topShown ? View.GONE : View.VISIBLE, bottom.getVisibility());
        }
    }

    /**
     * Landscape hides head_layout and portrait shows it again. The test works on a copy of the
     * configuration so the resources' own configuration is left unchanged.
     */
    @Test
    public void aPhoneInLandscapeHidesTheHeader() throws Exception {
        TabSample tabs = Host.start();
        Configuration config = new Configuration(tabs.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        tabs.onConfigurationChanged(config);
        assertEquals(View.GONE, tabs.findViewById(R.id.head_layout).getVisibility());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        tabs.onConfigurationChanged(config);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.head_layout).getVisibility());
    }
}
