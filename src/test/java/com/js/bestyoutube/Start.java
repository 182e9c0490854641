package com.js.bestyoutube;

import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FeedServer;

/**
 * The app's start on Robolectric: `mvn -q test -Dtest=Start`. It launches TabSample as the host
 * does, plays the web view engine's part for the first page the shown tab loads, and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        TabSample tabs = Host.start();
        StringBuilder labels = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            labels.append(' ').append(((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title)).getText());
        }
        System.out.println(labels);
        System.out.println("Shown tab: " + tabs.getTabHost().getCurrentTabTag().substring("tab".length()));
        BaseActivity screen = (BaseActivity) tabs.getLocalActivityManager().getCurrentActivity();
        System.out.println("Page: " + Host.play(screen));
        Matcher title = Pattern.compile("watch\\?v=[^']+'>([^<]+)</a>").matcher(Host.shownPage(screen));
        while (title.find()) {
            System.out.println("  " + title.group(1));
        }
        FeedServer.stop();
    }
}
