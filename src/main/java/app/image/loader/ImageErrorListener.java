/*
 * Ends a failed image fetch for one cache key: the loader's pending batch for that key is pulled
 * from the in-flight map, given the error and passed to batchResponse.
 */
package app.image.loader;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageErrorListener implements Response.ErrorListener {
    public final ImageLoader loader;
    public final String cacheKey;

    public ImageErrorListener(ImageLoader loader, String cacheKey) {
        super();
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        ImageLoader imageLoader = this.loader;
        String key = this.cacheKey;

        ImageLoader.BatchedImageRequest request = imageLoader.mInFlightRequests.remove(key);

        // When no batch is registered under the key, nothing is delivered.
        if (request != null) {
            request.setError(error);
            imageLoader.batchResponse(key, request);
        }
    }
}
