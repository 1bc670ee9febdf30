package com.mopub.volley;

/**
 * Stand-in for the ad SDK's network response callbacks (its Volley copy); see README.
 */
public final class Response {
    private Response() {
    }

    /** Told the parsed result of a request. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Told that a request failed. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
