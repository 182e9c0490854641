package com.js.bestyoutube.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host adjustment: the real TabHost runs, so a tab's intent starts its activity. */
@Implements(TabHost.class)
public class HostTabHostShadow extends ShadowViewGroup {
}
