/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.pad.android.xappad;

import android.content.Context;

public class AdController {
    public AdController(Context context, String sectionId) {
    }

    public void setAsynchTask(boolean asynch) {
    }

    public void loadNotification() {
    }
}
