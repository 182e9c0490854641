/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout implements AdDownloaderInterface {
    private final AdSettings settings = new AdSettings();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSettings getAdSettings() {
        return settings;
    }

    public void addAdListener(AdListenerInterface listener) {
    }

    public void setLocationUpdateEnabled(boolean enabled) {
    }

    public void setAutoReloadFrequency(int seconds) {
    }

    public void setAutoReloadEnabled(boolean enabled) {
    }

    public void asyncLoadNewBanner() {
        Log.i("Smaato", "banner requested: " + settings.adType + (settings.adDimension == null ? "" : " " + settings.adDimension));
    }
}
