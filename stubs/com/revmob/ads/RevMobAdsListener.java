/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.revmob.ads;

public interface RevMobAdsListener {
    void onRevMobAdReceived();

    void onRevMobAdNotReceived(String message);

    void onRevMobAdDismiss();

    void onRevMobAdClicked();
}
