/*
 * Reads the required recipeId integer from navigation arguments, throwing when the key is absent.
 */
package app.recipes.core.reminder

import android.os.Bundle
import app.recipes.util.requireArgument

class ReminderArgs(val recipeId: Int) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReminderArgs(bundle.requireArgument("recipeId", Bundle::getInt))
    }
}
