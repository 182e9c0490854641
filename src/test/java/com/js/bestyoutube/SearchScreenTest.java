/*
 * Drives the first three tab screens through Host and checks what leaves the app: intents recorded
 * by the application's shadow, toasts, the web view shadow's navigation counters, and the dialogs
 * its WebChromeClient raises. Each test starts a fresh TabSample with Host.start and runs the same
 * checks for tab indexes 0 to 2. Started intents are taken off one shared queue in order. Each
 * assertion must therefore pull exactly the intents the preceding click started, or a later check
 * reads a stale one.
 */
package com.js.bestyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Video pages, navigation, sharing and page dialogs in the Today, Week and Month screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Mobile watch-page prefix; following this prefix plus a video id is how these tests put a
     * screen on a video page.
     */
    private static final String WATCH = "http://m.youtube.com/watch?v=";

    /**
     * Takes the next intent off Robolectric's list of started activities, or returns null when
     * none is left, which the share test relies on.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A play is an ACTION_VIEW intent on vnd.youtube:<id> that carries the same id as its VIDEO_ID
     * extra; for jpTk01aa the data must be vnd.youtube:jpTk01aa. It consumes one started intent,
     * so call it once per expected launch.
     */
    private static void assertPlays(String id) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("vnd.youtube:" + id, intent.getDataString());
        assertEquals(id, intent.getStringExtra("VIDEO_ID"));
    }

    /**
     * On each tab the instruction layout stays hidden until a watch URL is followed. The page HTML
     * then supplies the title, read back from the screen's youtubeTitle field. The same video is
     * played twice: once by the YouTube button and once by tapping a thumbnail image whose URL
     * holds the same id.
     */
    @Test
    public void aWatchPageShowsTheInstructionTakesTheTitleAndPlays() throws Exception {
        TabSample tabs = Host.start();
        for (int i = 0; i < 3; i++) {
            BaseActivity screen = Host.tab(tabs, i);
            Host.pickFlag(screen, 14);
            Host.play(screen);
            assertEquals(View.GONE, screen.findViewById(R.id.instruction_layout).getVisibility());
            Host.follow(screen, WATCH + "jpTk01aa");
            assertEquals(View.VISIBLE, screen.findViewById(R.id.instruction_layout).getVisibility());
            Host.processHTML(screen, "<html><body><div class=\"dm\"><div>Tokyo Night Walk</div></div></body></html>");
            assertEquals("Tokyo Night Walk", ReflectionHelpers.getField(screen, "youtubeTitle"));

            screen.findViewById(R.id.youtube_button).performClick();
            assertPlays("jpTk01aa");

            WebView wv = Host.webView(screen);
            // The hit result is set to a thumbnail URL before a down/up pair at one point, 50 ms
            // apart; the looper is then idled for a second so posted work runs before the intent
            // is read.
            shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://i.ytimg.com/vi/jpTk01aa/0.jpg"));
            long now = SystemClock.uptimeMillis();
            wv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            wv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertPlays("jpTk01aa");
        }
    }

    /**
     * Lowers SDK_INT to JELLY_BEAN so that no tab's web view gets the HTMLOUT JavaScript
     * interface. SDK_INT is static, so the finally block restores it; otherwise the lowered value
     * would carry into later tests in the same process.
     */
    @Test
    public void belowAndroid42NoPageGetsTheScriptBridge() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
        try {
            TabSample tabs = Host.start();
            for (int i = 0; i < 3; i++) {
                assertNull(shadowOf(Host.webView(Host.tab(tabs, i))).getJavascriptInterface("HTMLOUT"));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void playAndMarketLinksStartTheirApps() throws Exception {
        TabSample tabs = Host.start();
        for (int i = 0; i < 3; i++) {
            BaseActivity screen = Host.tab(tabs, i);
            Host.follow(screen, "youtube://usNy05ee");
            assertPlays("usNy05ee");
            Host.follow(screen, "market://details?id=com.js.topyoutube");
            Intent market = nextStarted();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.js.topyoutube", market.getDataString());
        }
    }

    /**
     * With no history, both arrows only show a toast. After a watch page is followed, back and
     * refresh reach the web view and are counted by its shadow. The back key then goes back within
     * the page history and returns true, so the host task stays in front.
     */
    @Test
    public void backNextReloadAndTheBackKey() throws Exception {
        TabSample tabs = Host.start();
        for (int i = 0; i < 3; i++) {
            BaseActivity screen = Host.tab(tabs, i);
            WebView wv = Host.webView(screen);
            screen.findViewById(R.id.back_button).performClick();
            assertEquals("Page cannot navigate back!", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.next_button).performClick();
            assertEquals("Page cannot navigate forward!", ShadowToast.getTextOfLatestToast());

            Host.play(screen);
            Host.follow(screen, WATCH + "jpTk01aa");
            screen.findViewById(R.id.back_button).performClick();
            // The counters add up per web view: one goBack from the button here, and a second from
            // the back key below.
            assertEquals(1, shadowOf(wv).getGoBackInvocations());
            screen.findViewById(R.id.refresh_button).performClick();
            assertEquals("Reloading", ShadowToast.getTextOfLatestToast());
            assertEquals(1, shadowOf(wv).getReloadInvocations());

            Host.follow(screen, WATCH + "usNy05ee");
            assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(2, shadowOf(wv).getGoBackInvocations());
            assertFalse(shadowOf((Activity) tabs).isTaskMovedToBack());
        }
        // nothing to go back to: the main screen's back, which moves the task to the back
        BaseActivity screen = Host.tab(tabs, 1);
        // Overrides the history that the earlier follows built up on this web view.
        shadowOf(Host.webView(screen)).setCanGoBack(false);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf((Activity) tabs).isTaskMovedToBack());
    }

    @Test
    public void shareSendsTheYoutubeUrlAndRefusesOthers() throws Exception {
        TabSample tabs = Host.start();
        for (int i = 0; i < 3; i++) {
            BaseActivity screen = Host.tab(tabs, i);
            Host.follow(screen, "http://m.youtube.com/#/watch?v=krSe14nn");
            screen.findViewById(R.id.share_button).performClick();
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("http://youtube.com/watch?v=krSe14nn by BestYoutube (Android)", send.getStringExtra(Intent.EXTRA_TEXT));

            Host.follow(screen, "http://example.com/");
            screen.findViewById(R.id.share_button).performClick();
            assertEquals("Can share only youtube URL", ShadowToast.getTextOfLatestToast());
            assertEquals(null, nextStarted());
        }
    }

    /** Records the answer a page's dialog gives. */
    static class Answer implements JsResult.ResultReceiver {
        JsResult result;

        public void onJsResultComplete(JsResult result) {
            this.result = result;
        }
    }

    /**
     * Each dialog callback is called directly on the view's WebChromeClient. After every button
     * click the test idles before reading the result.
     */
    @Test
    public void pageAlertConfirmAndPromptAnswerThePage() throws Exception {
        TabSample tabs = Host.start();
        for (int i = 0; i < 3; i++) {
            BaseActivity screen = Host.tab(tabs, i);
            WebView wv = Host.webView(screen);
            WebChromeClient chrome = shadowOf(wv).getWebChromeClient();

            Answer alert = new Answer();
            assertTrue(chrome.onJsAlert(wv, "http://m.youtube.com/", "Hello", new JsResult(alert)));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Hello", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle();
            assertTrue(alert.result.getResult());

            // The negative button must cancel the confirm, which is checked through the JsResult's
            // shadow rather than through a receiver.
            JsResult confirm = new JsResult(new Answer());
            chrome.onJsConfirm(wv, "http://m.youtube.com/", "Sure?", confirm);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Host.idle();
            assertTrue(shadowOf(confirm).wasCancelled());

            Answer prompt = new Answer();
            // The prompt's default text, anon, must fill prompt_input_field, and the text typed
            // there is what the page receives as the string result.
            chrome.onJsPrompt(wv, "http://m.youtube.com/", "Name?", "anon", new JsPromptResult(prompt));
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText field = (EditText) dialog.findViewById(R.id.prompt_input_field);
            assertEquals("anon", field.getText().toString());
            field.setText("Kim");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle();
            assertTrue(prompt.result.getResult());
            assertEquals("Kim", ((JsPromptResult) prompt.result).getStringResult());
        }
    }
}
