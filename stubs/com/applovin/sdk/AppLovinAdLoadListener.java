/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
