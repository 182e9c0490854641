/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.smaato.soma;

public interface ReceivedBannerInterface {
    ErrorCode getErrorCode();
}
