package app.network.queue;

import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;

/**
 * Runnable that takes a request out of the queue's held collection and then adds it again, so it
 * goes through the normal add path once more.
 */
public class RemoveAndRequeueTask implements Runnable {

    public final MoPubRequestQueue.HeldRequest owner;
    public final Request request;

    /**
     * Creates a new task to remove the element from the queue and then requeue the element.
     *
     * @param queue   The owning request queue.
     * @param request The request to be removed and requeued.
     */
    public RemoveAndRequeueTask(MoPubRequestQueue.HeldRequest owner, MoPubRequestQueue queue, Request request) {
        this.owner = owner;
        this.request = request;

    }

    @Override
    public void run() {
        // Removal comes first so the request is not held twice once add puts it back.
        owner.queue.heldRequests.remove(request);
        owner.queue.add(request);
    }
}
