package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's native-ad positioning: it records where ads would go; since no ad ever
 * loads, nothing is placed there. See README.
 */
public final class MoPubNativeAdPositioning {
    private MoPubNativeAdPositioning() {
    }

    public static MoPubClientPositioning clientPositioning() {
        return new MoPubClientPositioning();
    }

    /** Ad slots chosen by the app: fixed positions, then one every {@code interval} rows. */
    public static class MoPubClientPositioning {
        private final List<Integer> fixedPositions = new ArrayList<>();
        private int repeatingInterval;

        public MoPubClientPositioning addFixedPosition(int position) {
            fixedPositions.add(position);
            return this;
        }

        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            repeatingInterval = interval;
            return this;
        }

        public List<Integer> getFixedPositions() {
            return Collections.unmodifiableList(fixedPositions);
        }

        public int getRepeatingInterval() {
            return repeatingInterval;
        }
    }
}
