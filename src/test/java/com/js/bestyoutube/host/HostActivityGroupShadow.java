package com.js.bestyoutube.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Host adjustment: the real ActivityGroup runs, so its local activities are created. */
@Implements(ActivityGroup.class)
public class HostActivityGroupShadow extends HostActivityShadow {
}
