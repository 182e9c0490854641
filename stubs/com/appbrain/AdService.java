/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.appbrain;

import android.content.Context;

public interface AdService {
    boolean maybeShowInterstitial(Context context);

    void showInterstitial(Context context);
}
