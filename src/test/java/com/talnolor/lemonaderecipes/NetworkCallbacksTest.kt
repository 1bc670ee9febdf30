/*
 * Exercises the image load listeners against a Volley ImageLoader whose cache is a plain HashMap
 * the tests can inspect. Waiting callers are registered directly in the loader's mInFlightRequests
 * as one BatchedImageRequest per key. It also checks the requeue task, run directly on a queue
 * holding two requests.
 */
package com.talnolor.lemonaderecipes

import android.graphics.Bitmap
import app.image.loader.ImageErrorListener
import app.image.loader.ImageResponseListener
import app.network.queue.RemoveAndRequeueTask
import com.mopub.network.MoPubRequestQueue
import com.mopub.volley.Request
import com.mopub.volley.VolleyError
import com.mopub.volley.toolbox.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad SDK callbacks of the first commit: image load results and the requeue task. */
@RunWith(RobolectricTestRunner::class)
class NetworkCallbacksTest {
    private val cache = HashMap<String, Bitmap>()
    /**
     * The cache is backed by the map above, so tests can see whether a load stored a bitmap.
     */
    private val loader = ImageLoader(object : ImageLoader.ImageCache {
        override fun getBitmap(key: String) = cache[key]
        override fun putBitmap(key: String, bitmap: Bitmap) { cache[key] = bitmap }
    })
    private val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /** A caller waiting for an image; records what it is handed. */
    private class Caller : ImageLoader.ImageListener {
        // Records everything delivered, in order, so a second delivery to the same caller would
        // show up as a second element.
        val got = mutableListOf<Any?>()
        override fun onResponse(bitmap: Bitmap?) { got += bitmap }
        override fun onErrorResponse(error: VolleyError?) { got += error }
    }

    /** Two callers waiting on one load of [key]. */
    private fun waiting(key: String) = List(2) { Caller() }.also { callers ->
        loader.mInFlightRequests[key] = ImageLoader.BatchedImageRequest().apply { callers.forEach { addListener(it) } }
    }

    @Test
    fun loadedImageIsCachedAndHandedToEveryWaitingCaller() {
        val callers = waiting("a")
        ImageResponseListener(loader, "a").onResponse(bitmap)
        assertSame(bitmap, cache["a"])
        // Each of the two callers receives the bitmap exactly once.
        callers.forEach { assertEquals(listOf(bitmap), it.got) }
    }

    @Test
    fun failedLoadHandsTheErrorToEveryWaitingCaller() {
        val callers = waiting("a")
        val error = VolleyError("timeout")
        ImageErrorListener(loader, "a").onErrorResponse(error)
        callers.forEach { assertEquals(listOf(error), it.got) }
        assertNull(cache["a"])
    }

    @Test
    fun settledKeysIgnoreLateResultsWhileOtherKeysStillWait() {
        // Three keys each have two waiting callers. a is then settled by an image and b by an
        // error, after which late results for a and b must reach no one.
        val (byImage, byError, other) = listOf("a", "b", "c").map { waiting(it) }
        val error = VolleyError()
        ImageResponseListener(loader, "a").onResponse(bitmap)
        ImageErrorListener(loader, "b").onErrorResponse(error)
        for (key in listOf("a", "b")) {
            ImageResponseListener(loader, key).onResponse(bitmap)
            ImageErrorListener(loader, key).onErrorResponse(VolleyError())
        }
        byImage.forEach { assertEquals(listOf(bitmap), it.got) }
        byError.forEach { assertEquals(listOf(error), it.got) }
        other.forEach { assertEquals(emptyList<Any>(), it.got) }
        // Only c is still waiting, so settling a key removes it from mInFlightRequests.
        assertEquals(setOf("c"), loader.mInFlightRequests.keys)
    }

    @Test
    fun heldRequestIsTakenOutAndQueuedAgain() {
        val queue = MoPubRequestQueue()
        val owner = MoPubRequestQueue.HeldRequest(queue)
        val request = object : Request<String>() {}
        val other = object : Request<String>() {}
        // Both requests are held by the same owner, and the task is given only one of them.
        queue.heldRequests[request] = owner
        queue.heldRequests[other] = owner
        RemoveAndRequeueTask(owner, queue, request).run()
        // Only that request leaves heldRequests and is queued, while the other stays held.
        assertEquals(setOf(other), queue.heldRequests.keys)
        assertEquals(listOf(request), queue.queued.toList())
    }
}
