/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.revmob.ads.fullscreen;

import android.util.Log;

import com.revmob.ads.RevMobAdsListener;

public class Fullscreen {
    public void setRevMobListener(RevMobAdsListener listener) {
    }

    public void show() {
        Log.i("RevMob", "fullscreen requested");
    }
}
