package com.mopub.volley;

/**
 * Stand-in for the ad SDK's network request (its Volley copy); see README. Nothing is ever sent.
 */
public abstract class Request<T> {
}
