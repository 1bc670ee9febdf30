/*
 * Ends a successful image fetch for one cache key by caching the bitmap, then taking that key's
 * pending batch from the in-flight map and delivering the bitmap with it.
 */
package app.image.loader;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageResponseListener implements Response.Listener<Bitmap> {
    public final ImageLoader loader;
    public final String cacheKey;

    public ImageResponseListener(ImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Bitmap response) {
        ImageLoader imageLoader = this.loader;
        String key = this.cacheKey;
        // Caching runs first, so the bitmap is kept even if no batch is waiting.
        imageLoader.mCache.putBitmap(key, response);
        ImageLoader.BatchedImageRequest request = imageLoader.mInFlightRequests.remove(key);

        if (request != null) {
            request.mResponseBitmap = response;
            imageLoader.batchResponse(key, request);
        }
    }
}
