/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
    public static void show(Activity activity) {
        Log.i("AppLovin", "interstitial requested");
    }
}
