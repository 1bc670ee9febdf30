/*
 * Reads the required recipe type string from navigation arguments, refusing a missing or null
 * value.
 */
package app.recipes.util

import android.os.Bundle

class RecipeResultArgs(val recipeType: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RecipeResultArgs(bundle.requireArgument("recipeType", Bundle::getString))
    }
}
