/*
 * Checks feed pages through Host: the time window of each tab and the picked country in the feed
 * URL, the menu's layout in the generated table, the page each tab saves to its own file and shows
 * again on the next launch, and the toast when a feed can't be read.
 */
package com.js.bestyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    private static final String FEEDS = "http://gdata.youtube.com/feeds/api/standardfeeds/";

    @Test
    public void eachTabListsTheCountryForItsTimeWindow() throws Exception {
        TabSample tabs = Host.start();
        // Tab index maps to the query part before max-results: Today, Week and Month add a time
        // window, All adds none.
        String[] windows = { "?time=today&", "?time=this_week&", "?time=this_month&", "?" };
        String[] expected = { "Tokyo Night Walk", "Shinkansen Cab View", "Ramen at Home", "Cat Cafe Morning" };
        for (int i = 0; i < 4; i++) {
            BaseActivity screen = Host.tab(tabs, i);
            // Position 14 in the flag gallery is Japan, so each URL carries jp.
            Host.pickFlag(screen, 14);
            assertEquals("Japan", ((TextView) screen.findViewById(R.id.country_text)).getText().toString());
            assertEquals(FEEDS + "jp/top_rated" + windows[i] + "max-results=50", Host.play(screen));
            String page = Host.shownPage(screen);
            // The tab name is the assertion message, so a failure names the tab.
            assertTrue(Host.TABS[i], page.contains(expected[i]));
            assertFalse(Host.TABS[i], page.contains("New York Rooftops"));
        }
        BaseActivity all = Host.tab(tabs, 3);
        String page = Host.shownPage(all);
        // the best rated first
        assertTrue(page.indexOf("Ramen at Home") < page.indexOf("Tokyo Night Walk"));

        BaseActivity month = Host.tab(tabs, 2);
        Host.pickFlag(month, 25);
        // A new flag keeps the Month window; only the country part of the URL becomes us.
        assertEquals(FEEDS + "us/top_rated?time=this_month&max-results=50", Host.play(month));
        assertTrue(Host.shownPage(month).contains("Grand Canyon Timelapse"));
        assertFalse(Host.shownPage(month).contains("Jazz in the Park"));
    }

    @Test
    public void theMenuLayoutIsTheOneTheNextPageUses() throws Exception {
        TabSample tabs = Host.start();
        BaseActivity today = Host.tab(tabs, 0);
        // With no layout chosen the page uses the grid table, layout index 2.
        Host.play(today);
        assertTrue(Host.shownPage(today).contains("<table class='grid'"));
        String[] layouts = { "detail", "column", "grid" };
        // Menu items 19, 20 and 21 pick layouts 0 detail, 1 column and 2 grid; item minus 19
        // indexes the expected class.
        for (int item = 19; item <= 21; item++) {
            assertTrue(tabs.onOptionsItemSelected(new RoboMenuItem(item)));
            // A layout choice applies to the next page, so a flag is picked again to load a fresh
            // feed URL.
            Host.pickFlag(today, 14);
            Host.play(today);
            String page = Host.shownPage(today);
            assertTrue(page, page.contains("<table class='" + layouts[item - 19] + "'"));
            assertTrue(page.contains("<a href='http://m.youtube.com/watch?v=jpTk01aa'>Tokyo Night Walk</a>"));
            assertTrue(page.contains("<a href='youtube://jpTk01aa'>Play</a>"));
        }
    }

    @Test
    public void aNewStartShowsTheTabsSavedPage() throws Exception {
        TabSample tabs = Host.start();
        BaseActivity week = Host.tab(tabs, 1);
        Host.pickFlag(week, 25);
        Host.play(week);
        // Playing the page writes it to the Week tab's last file in TabSample.mainfolder.
        assertTrue(new File(TabSample.mainfolder, "bestyoutube.week").exists());
        String shown = Host.shownPage(week);

        // launch, unlike start, keeps the saved files, so this is a restart over them.
        tabs = Host.launch();
        week = Host.tab(tabs, 1);
        assertEquals(BaseActivity.FAKE_URL, shadowOf(Host.webView(week)).getLastLoadDataWithBaseURL().baseUrl);
        // The page read back ends with one newline more than the page written.
        assertEquals(shown + "\n", Host.shownPage(week));
        // the other tabs keep their own files
        assertFalse(new File(TabSample.mainfolder, "bestyoutube.month").exists());
    }

    @Test
    public void aFeedThatCannotBeReadGivesTheToastAndNoPage() throws Exception {
        TabSample tabs = Host.start();
        BaseActivity month = Host.tab(tabs, 2);
        // This URL is loaded by hand instead of through a flag, and its feed can't be read, so the
        // page built from it is empty.
        Host.webView(month).loadUrl(FEEDS + "jp/most_viewed?time=this_month");
        Host.play(month);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot dispaly "));
        assertNull(shadowOf(Host.webView(month)).getLastLoadDataWithBaseURL());
        // No page shown means no last file is written for the tab.
        assertFalse(new File(TabSample.mainfolder, "bestyoutube.month").exists());
    }
}
