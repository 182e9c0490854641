/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.adnotify;

import android.content.Context;
import android.util.Log;

public class PushNotification {
    public PushNotification(Context context, String key) {
    }

    public void startNotifications() {
        Log.i("AdNotify", "notifications requested");
    }
}
