package com.mopub.network;

import com.mopub.volley.Request;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the ad SDK's request queue, under the member names the given callbacks use; see
 * README. It only keeps what is added to it: no request is ever sent.
 */
public class MoPubRequestQueue {
    /** The requests added, in order. */
    public final Queue<Request<?>> queued = new ConcurrentLinkedQueue<>();
    /** The requests held back, each with the task that will requeue it. */
    public final Map<Request<?>, HeldRequest> heldRequests = Collections.synchronizedMap(new HashMap<>());

    public void add(Request<?> request) {
        queued.add(request);
    }

    /** A task bound to its queue. */
    public static class HeldRequest {
        public final MoPubRequestQueue queue;

        public HeldRequest(MoPubRequestQueue queue) {
            this.queue = queue;
        }
    }
}
