package com.js.bestyoutube.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Host adjustment: the real TabActivity runs, with the TabHost of its content view. */
@Implements(TabActivity.class)
public class HostTabActivityShadow extends HostActivityShadow {
}
