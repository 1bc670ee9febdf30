/*
 * Reads the required tag name from navigation arguments; requireArgument refuses a missing or null
 * value.
 */
package app.lemonade.recipes.args

import android.os.Bundle
import app.recipes.util.requireArgument

class TagResultArgs(val tagName: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TagResultArgs(bundle.requireArgument("tagName", Bundle::getString))
    }
}
