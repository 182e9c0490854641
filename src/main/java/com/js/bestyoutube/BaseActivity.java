package com.js.bestyoutube;

import android.app.Activity;

/**
 * What every search screen shares: the base URL of a page shown from the saved file, the ad
 * types TabSample rotates through, and the way a bookmark is opened in the screen.
 */
public abstract class BaseActivity extends Activity {

	/** Base URL of a page loaded from the saved last file; back on it leaves the tab. */
	public static final String FAKE_URL = "fake://not/needed";

	public enum Action {
		TEXT, PHONE, MEDRECT, LEADER, SKY, VIDEO, RICH_MEDIA
	}

	/**
	 * Loads the page in this screen's web view, as a bookmark with its id and visit count.
	 */
	public abstract void loadWebPage(String targetURL, String _bookmarkID, String _visitCount);
}
