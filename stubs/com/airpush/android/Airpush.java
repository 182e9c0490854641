/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
    public Airpush(Context context) {
    }

    public void startPushNotification(boolean test) {
    }

    public void startSmartWallAd() {
        Log.i("Airpush", "smart wall requested");
    }
}
