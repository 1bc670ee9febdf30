package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's image loader (its Volley copy), under the member names the given
 * callbacks use; see README. It keeps a cache and the loads in flight by cache key, and hands a
 * finished load to every caller waiting on it. It fetches nothing itself.
 */
public class ImageLoader {
    /** The bitmap cache, by cache key. */
    public final ImageCache mCache;
    /** Loads in flight, by cache key; main thread only, as Volley delivers there. */
    public final Map<String, BatchedImageRequest> mInFlightRequests = new HashMap<>();

    public ImageLoader(ImageCache cache) {
        this.mCache = cache;
    }

    /** Hands the load's bitmap, or its error when one was set, to every caller waiting on it. */
    public void batchResponse(String key, BatchedImageRequest request) {
        for (ImageListener listener : new ArrayList<>(request.listeners)) {
            if (request.getError() != null) {
                listener.onErrorResponse(request.getError());
            } else {
                listener.onResponse(request.mResponseBitmap);
            }
        }
    }

    public interface ImageCache {
        Bitmap getBitmap(String key);

        void putBitmap(String key, Bitmap bitmap);
    }

    /** A caller waiting for an image. */
    public interface ImageListener {
        void onResponse(Bitmap bitmap);

        void onErrorResponse(VolleyError error);
    }

    /** One load that several callers wait for. */
    public static class BatchedImageRequest {
        /** The loaded bitmap, once there is one. */
        public Bitmap mResponseBitmap;
        public final List<ImageListener> listeners = new ArrayList<>();
        private VolleyError error;

        public void addListener(ImageListener listener) {
            listeners.add(listener);
        }

        public void setError(VolleyError error) {
            this.error = error;
        }

        public VolleyError getError() {
            return error;
        }
    }
}
