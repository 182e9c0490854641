/*
 * Drives bookmarks through Host: a watch page is followed in a tab, the add button opens
 * CommentDialog, and save stores the bookmark. The grid, opened from any tab, lists the bookmarks
 * of every tab newest first, with 'Youtube:' before each entered title. Taps and long presses on
 * grid cells are checked against the web view's last URL and against TitleDialog.
 */
package com.js.bestyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bookmarks added from watch pages, listed, opened and renamed. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    private static final String WATCH = "http://m.youtube.com/watch?v=";

    /** The add-bookmark button on the page; returns the dialog it opened, if any. */
    private static Dialog addBookmark(BaseActivity screen, String url) {
        // Following the URL first makes it the page the add button then checks.
        Host.follow(screen, url);
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.addbookmark_button).performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Comparing with the dialog shown before the click turns no new dialog into null, as for a
        // page outside YouTube.
        return dialog == before ? null : dialog;
    }

    private static void save(Dialog dialog, String title) {
        ((EditText) dialog.findViewById(R.id.description_text)).setText(title);
        dialog.findViewById(R.id.save_button).performClick();
        Host.idle();
    }

    private static String title(GridView grid, int position) {
        // Building the cell with no recycled view reads the title from the adapter's current list.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.bookmarkTitle)).getText().toString();
    }

    @Test
    public void watchPagesBookmarkedInTwoTabsShowInTheGridAndOpen() throws Exception {
        TabSample tabs = Host.start();
        BaseActivity today = Host.tab(tabs, 0);
        Dialog comment = addBookmark(today, WATCH + "jpTk01aa");
        assertTrue(comment instanceof CommentDialog);
        save(comment, "Tokyo at night");
        assertEquals("Bookmark saved!", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isShowing());

        BaseActivity month = Host.tab(tabs, 2);
        // Saved from a second tab, so the grid opened from a third shows that the tabs share one
        // bookmark store.
        save(addBookmark(month, WATCH + "usGc06ff"), "Canyon");

        BaseActivity week = Host.tab(tabs, 1);
        week.findViewById(R.id.bookmark_button).performClick();
        Host.idle();
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid instanceof BookmarkGridDialog);
        GridView view = (GridView) grid.findViewById(R.id.grid);
        assertEquals(2, view.getAdapter().getCount());
        // Newest first: Canyon, saved last, sits at position 0.
        assertEquals("Youtube:Canyon", title(view, 0));
        assertEquals("Youtube:Tokyo at night", title(view, 1));

        // The listener uses only the position, so a null view is enough; position 1 is the older
        // Tokyo bookmark.
        view.performItemClick(null, 1, view.getAdapter().getItemId(1));
        Host.idle();
        assertFalse(grid.isShowing());
        // The URL loads in the Week screen, the one that opened the grid, not in the tab that
        // saved it.
        assertEquals(WATCH + "jpTk01aa", shadowOf(Host.webView(week)).getLastLoadedUrl());
    }

    @Test
    public void aLongPressRenamesTheBookmarkInTheGrid() throws Exception {
        TabSample tabs = Host.start();
        BaseActivity week = Host.tab(tabs, 1);
        save(addBookmark(week, WATCH + "krSe14nn"), "Dance");
        week.findViewById(R.id.bookmark_button).performClick();
        Host.idle();
        BookmarkGridDialog grid = (BookmarkGridDialog) ShadowDialog.getLatestDialog();
        GridView view = (GridView) grid.findViewById(R.id.grid);

        // The listener is called directly; it finds TitleDialog's host through the screen's
        // parent, which here is TabSample.
        view.getOnItemLongClickListener().onItemLongClick(view, null, 0, view.getAdapter().getItemId(0));
        Host.idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename instanceof TitleDialog);
        // The rename field holds the entered title without the 'Youtube:' that the grid shows.
        assertEquals("Dance", ((EditText) rename.findViewById(R.id.description_text)).getText().toString());
        save(rename, "Seoul dance");
        Thread.sleep(1500); // TitleDialog saves a second later, from its timer
        Host.idle();
        assertEquals("Bookmark updated", ShadowToast.getTextOfLatestToast());
        // Reading the cell again through the adapter shows the grid's list was re-read after the
        // update.
        assertEquals("Youtube:Seoul dance", title(view, 0));
    }

    @Test
    public void anEmptyTitleOrAPageThatIsNotYoutubeIsRefused() throws Exception {
        TabSample tabs = Host.start();
        BaseActivity month = Host.tab(tabs, 2);
        Dialog comment = addBookmark(month, WATCH + "usNy05ee");
        // A title that is blank after trimming counts as empty, so the dialog stays open with the
        // warning.
        save(comment, "  ");
        assertEquals("Please enter comment!", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isShowing());
        comment.findViewById(R.id.cancel_button).performClick();

        // No dialog opens for a page outside YouTube; a toast says why.
        assertEquals(null, addBookmark(month, "http://example.com/"));
        assertEquals("Can add only youtube bookmark", ShadowToast.getTextOfLatestToast());

        month.findViewById(R.id.bookmark_button).performClick();
        Host.idle();
        assertEquals(0, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).getAdapter().getCount());
    }
}
