/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
