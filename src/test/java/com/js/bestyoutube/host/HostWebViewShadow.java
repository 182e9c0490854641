package com.js.bestyoutube.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host adjustment: a web view takes the frame its layout gives it, as the phone's engine does
 * (Robolectric's engine leaves it 0 by 0, so it has no drawing to save as a thumbnail).
 */
@Implements(WebView.class)
public class HostWebViewShadow extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return webView.new PrivateAccess().super_setFrame(left, top, right, bottom);
    }
}
