/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }
}
