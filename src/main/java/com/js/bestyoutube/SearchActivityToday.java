package com.js.bestyoutube;

/**
 * The Today tab: the All screen with the feed's time window set to today and its own last file.
 */
public class SearchActivityToday extends SearchActivity {
	{
		LASTFILE = "bestyoutube.today";
		timeIndex = 1;
	}
}
