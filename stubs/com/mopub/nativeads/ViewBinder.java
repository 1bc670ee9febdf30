package com.mopub.nativeads;

/**
 * Stand-in for the ad SDK's native-ad view binder: names the layout an ad would be shown in. No ad
 * ever loads; see README.
 */
public class ViewBinder {
    public final int layoutId;

    private ViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public ViewBinder build() {
            return new ViewBinder(layoutId);
        }
    }
}
