/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {
    private static final AdService ADS = new AdService() {
        public boolean maybeShowInterstitial(Context context) {
            return false;
        }

        public void showInterstitial(Context context) {
            Log.i("AppBrain", "interstitial requested");
        }
    };

    public static void init(Context context) {
    }

    public static AdService getAds() {
        return ADS;
    }
}
