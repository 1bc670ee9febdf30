package com.mopub.nativeads;

/**
 * Stand-in for the ad SDK's native-ad positioning: no ad ever loads, so no position is kept. See README.
 */
public final class MoPubNativeAdPositioning {
    private MoPubNativeAdPositioning() {
    }

    public static MoPubClientPositioning clientPositioning() {
        return new MoPubClientPositioning();
    }

    /** Ad slots chosen by the app: fixed positions, then one every {@code interval} rows. */
    public static class MoPubClientPositioning {
        public MoPubClientPositioning addFixedPosition(int position) {
            return this;
        }

        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            return this;
        }
    }
}
