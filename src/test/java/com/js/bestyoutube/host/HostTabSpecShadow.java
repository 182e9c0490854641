package com.js.bestyoutube.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host adjustment: the real TabSpec keeps its indicator and content. */
@Implements(TabHost.TabSpec.class)
public class HostTabSpecShadow {
}
