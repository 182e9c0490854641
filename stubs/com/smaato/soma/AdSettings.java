/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.smaato.soma;

public class AdSettings {
    AdType adType = AdType.ALL;
    AdDimension adDimension;

    public void setAdspaceId(long id) {
    }

    public void setPublisherId(long id) {
    }

    public void setAdType(AdType type) {
        adType = type;
    }

    public void setAdDimension(AdDimension dimension) {
        adDimension = dimension;
    }
}
