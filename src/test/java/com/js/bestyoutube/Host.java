package com.js.bestyoutube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;

import java.io.File;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.BookmarksProvider;
import standin.FeedServer;

/**
 * Runs the app as the phone would: the stand-ins in place, a network, TabSample started, and the
 * web view engine's part played by hand (Robolectric's WebView loads nothing by itself).
 */
public final class Host {
    public static final String[] TABS = { "Today", "Week", "Month", "All" };

    private Host() {
    }

    /** A fresh install: no saved page, then {@link #launch()}. */
    public static TabSample start() throws Exception {
        File[] saved = new File(TabSample.mainfolder).listFiles();
        for (File file : saved == null ? new File[0] : saved) {
            file.delete();
        }
        return launch();
    }

    /** Starts TabSample with the bookmarks provider, the feed server and a MOBILE network. */
    public static TabSample launch() throws Exception {
        Robolectric.setupContentProvider(BookmarksProvider.class, "browser");
        FeedServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TabSample tabs = Robolectric.buildActivity(TabSample.class).setup().get();
        idle();
        return tabs;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the tab (0 Today .. 3 All) and returns its search screen. */
    public static BaseActivity tab(TabSample tabs, int index) {
        tabs.getTabHost().setCurrentTab(index);
        idle();
        return (BaseActivity) tabs.getLocalActivityManager().getActivity("tab" + TABS[index]);
    }

    /** A tap on the flag at this place in the screen's gallery (14 Japan, 25 United States). */
    public static void pickFlag(Activity screen, int position) {
        Gallery gallery = (Gallery) screen.findViewById(R.id.gallery1);
        gallery.performItemClick(null, position, position);
        idle();
    }

    public static WebView webView(Activity screen) {
        return (WebView) screen.findViewById(R.id.browser);
    }

    /** The engine's part for the URL the screen loaded last: page started, then finished. */
    public static String play(Activity screen) {
        WebView wv = webView(screen);
        String url = shadowOf(wv).getLastLoadedUrl();
        WebViewClient client = shadowOf(wv).getWebViewClient();
        client.onPageStarted(wv, url, null);
        client.onPageFinished(wv, url);
        // the page enters the history; a javascript: URL that the client ran leaves it shown
        shadowOf(wv).pushEntryToHistory(url);
        idle();
        return url;
    }

    /** A tap on a link: the client may take it, else the engine loads the page. */
    public static void follow(Activity screen, String url) {
        WebView wv = webView(screen);
        if (!shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url)) {
            wv.loadUrl(url);
            play(screen);
        }
        idle();
    }

    /** The page's script handing its HTML to the screen's HTMLOUT interface. */
    public static void processHTML(Activity screen, String html) throws Exception {
        Object js = shadowOf(webView(screen)).getJavascriptInterface("HTMLOUT");
        Method method = js.getClass().getMethod("processHTML", String.class);
        method.setAccessible(true);
        method.invoke(js, html);
    }

    /** The HTML the web view shows last (a feed page or a saved page). */
    public static String shownPage(Activity screen) {
        return shadowOf(webView(screen)).getLastLoadDataWithBaseURL().data;
    }
}
