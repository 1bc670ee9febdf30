package app.recipes.ads

import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder

/**
 * Registers a renderer for each native-ad layout with the ad adapter of a recipe list.
 */
object AdsLoader {
    /**
     * A null adapter registers nothing. Otherwise each layout id gets its own renderer, in the
     * order the ids are given.
     */
    @JvmStatic
    fun setup(adapter: MoPubRecyclerAdapter?, vararg layouts: Int) {
        for (layout in layouts) {
            adapter?.registerAdRenderer(MoPubStaticNativeAdRenderer(ViewBinder.Builder(layout).build()))
        }
    }
}
