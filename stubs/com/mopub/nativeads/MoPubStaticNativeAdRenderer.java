package com.mopub.nativeads;

/**
 * Stand-in for the ad SDK's native-ad renderer: holds the view binder; no ad ever loads, so it
 * never renders. See README.
 */
public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
