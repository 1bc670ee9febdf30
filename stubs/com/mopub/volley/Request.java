package com.mopub.volley;

/**
 * Stand-in for the ad SDK's network request (its Volley copy); see README. It only names its URL:
 * nothing is ever sent.
 */
public abstract class Request<T> {
    private final String url;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + url + "}";
    }
}
