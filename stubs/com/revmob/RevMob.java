/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.Fullscreen;

public class RevMob {
    public static RevMob start(Activity activity, String appId) {
        return new RevMob();
    }

    public Fullscreen createFullscreen(Activity activity) {
        return new Fullscreen();
    }
}
