/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.appbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {
    public AppBrainBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonTextIndex(int index) {
    }

    public void setColors(int colors) {
    }

    public void setDesign(int design) {
    }

    public void setTitleIndex(int index) {
    }

    public void requestAd() {
    }
}
