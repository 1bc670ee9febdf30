/*
 * Starts the activity with Room's background work counted and waits until everything is idle. It
 * then prints every shown, non-blank text in the window and writes a PNG of the window; it asserts
 * nothing. NATIVE graphics mode makes Canvas drawing produce real pixels, so the screenshot shows
 * the rendered screen.
 */
package com.talnolor.lemonaderecipes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app (`mvn -B -q test -Dtest=AppStart`): prints the texts on the start screen and
 * writes a screenshot of the window to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val activity = startApp()
        idle()
        val root = activity.window.decorView
        println("Start screen shows:")
        visibleTexts(root).forEach { println("  $it") }
        // The bitmap takes the decor view's laid-out size, which is why idle() runs first: width
        // and height must be non-zero for createBitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    /**
     * isShown is false when the view or any of its ancestors is hidden, so hidden subtrees are
     * skipped entirely. Null and blank texts are dropped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
