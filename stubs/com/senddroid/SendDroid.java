/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.senddroid;

import android.content.Context;

public class SendDroid {
    public SendDroid(Context context, String appId, String packageName, boolean test) {
    }
}
