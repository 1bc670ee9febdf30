/*
 * Reads the required toolbar title from navigation arguments; a missing or null value throws
 * IllegalArgumentException.
 */
package app.lemonade.recipes.args

import android.os.Bundle
import app.recipes.util.requireArgument

class TopRecipesArgs(val toolbarTitle: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TopRecipesArgs(bundle.requireArgument("toolbarTitle", Bundle::getString))
    }
}
