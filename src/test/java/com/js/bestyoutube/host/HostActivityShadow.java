package com.js.bestyoutube.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Host adjustment: a child activity's parent is the real mParent when Robolectric's is unset. */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : ReflectionHelpers.<Activity>getField(activity, "mParent");
    }
}
