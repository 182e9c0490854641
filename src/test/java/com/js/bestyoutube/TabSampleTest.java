package com.js.bestyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabSampleTest {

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
}
