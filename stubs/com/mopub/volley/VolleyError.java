package com.mopub.volley;

/**
 * Stand-in for the ad SDK's network error (its Volley copy); see README. No network is used.
 */
public class VolleyError extends Exception {
    private static final long serialVersionUID = 1L;

    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
