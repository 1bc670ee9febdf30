package app.recipes.util

import android.os.Bundle

/** Reads a required navigation argument; a missing one is refused, naming it. */
fun <T> Bundle.requireArgument(name: String, read: Bundle.(String) -> T?): T {
    // Checked first because reads such as getInt return 0, not null, for a missing key.
    if (!containsKey(name)) {
        throw IllegalArgumentException("Required argument \"$name\" is missing and does not have an android:defaultValue")
    }
    // A String argument stored as null ends up here.
    return read(name) ?: throw IllegalArgumentException("Argument \"$name\" is marked as non-null but was passed a null value.")
}
