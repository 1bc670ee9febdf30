/*
 * Drives the app through AppHarness against the seeded database, taps each action the way a user
 * would, and checks both what the screen then shows and the rows written to the database.
 * listScreens gives the ways of reaching each recipe list, and the looping tests start a fresh
 * harness for every screen. column and query read stored values back as strings, and snackbar
 * reads the message on screen. Tests whose loops write to the database reset it inside the loop as
 * well as after the test, so that each pass starts from the seed rows.
 */
package com.talnolor.lemonaderecipes

import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Typeface
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.R as MaterialR
import java.util.concurrent.FutureTask

/** The actions on the list, shopping and details screens, each tapped as a user would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class ActionsTest {
    /**
     * JUnit calls this after every test, so the favorite, shopped and checked flags that one test
     * writes are reset through TestDatabase before the next test starts.
     */
    @After
    fun tearDown() = TestDatabase.reset()

    /**
     * The recipe list screens (Favorites, Results of [type], Search, Tag results, Top recipes), each
     * opened the way the app gets there, with the id of its list.
     */
    private fun listScreens(type: String): List<Pair<Int, AppHarness.() -> Unit>> = listOf(
        R.id.shoppingRecyclerview to {},
        R.id.recyclerView to { openDetails(4); navigate(R.id.action_recipeDetailsFragment_to_resultFragment, bundleOf("recipeType" to type)) },
        R.id.recyclerView to { selectTab(R.id.searchFragment) },
        R.id.recyclerView to { openDetails(4); navigate(R.id.action_recipeDetailsFragment_to_tagResultFragment, bundleOf("tagName" to "quick")) },
        R.id.recyclerView to { selectTab(R.id.topRecipesFragment) },
    )

    /**
     * The column and table names are pasted into the SQL and only the id is bound. single() throws
     * unless exactly one row matches, so a wrong id fails the test. Values come back as text, e.g.
     * favorite reads "1" or "0".
     */
    private fun column(column: String, table: String, id: Int) = query("SELECT $column FROM $table WHERE _id = ?", "$id").single()

    /**
     * Searches from the window's decor view rather than the fragment's view, so the message text
     * is found wherever the snackbar sits. If no snackbar text is shown, last() throws
     * NoSuchElementException.
     */
    private fun AppHarness.snackbar(): String {
        fun texts(view: View): List<TextView> = when {
            view.id == MaterialR.id.snackbar_text -> listOf(view as TextView)
            // Children are visited in index order, so the returned texts follow depth-first tree
            // order.
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(activity.window.decorView).last().text.toString()
    }

    /**
     * Matches the button's drawable to one of the two favorite icons by constantState. single
     * throws if neither or both match, so an unexpected icon fails the test instead of being read
     * as "not favorite".
     */
    private fun FloatingActionButton.icon() = listOf(R.drawable.ic_favorite, R.drawable.ic_favorite_red)
        .single { drawable.constantState == AppCompatResources.getDrawable(context, it)!!.constantState }

    @Test
    fun favoriteButtonTogglesAndSavesOnEveryListScreen() {
        // drop(1) skips the Favorites list, because Ginger Fizz Lemonade (recipe 4) is not a seed
        // favorite and so has no row there. Favorites is checked separately after the loop.
        for ((list, open) in listScreens("Sparkling").drop(1)) {
            val app = AppHarness().apply(open)
            // A lambda, so that each check looks the row up again as it is currently shown, rather
            // than reusing a view found before the tap.
            val favBtn = { app.row("Ginger Fizz Lemonade", list).findViewById<FloatingActionButton>(R.id.favBtn) }
            assertEquals(R.drawable.ic_favorite, favBtn().icon())
            app.tap(favBtn())
            assertEquals(R.drawable.ic_favorite_red, favBtn().icon())
            assertEquals("Added In Favorite List", app.snackbar())
            assertEquals("1", column("favorite", "recipe_table", 4))
            app.tap(favBtn())
            assertEquals(R.drawable.ic_favorite, favBtn().icon())
            assertEquals("Removed From Favorite List", app.snackbar())
            assertEquals("0", column("favorite", "recipe_table", 4))
            // The reset puts recipe 4 back to favorite 0, which is what the first icon assertion
            // of the next screen expects.
            TestDatabase.reset()
        }
        // On Favorites, the seed favorites are Classic and Pink Lemonade. Tapping Classic's button
        // unfavorites recipe 1, which drops it from the list and leaves only Pink Lemonade.
        val app = AppHarness()
        app.tap(app.row("Classic Lemonade", R.id.shoppingRecyclerview).findViewById(R.id.favBtn))
        assertEquals("Removed From Favorite List", app.snackbar())
        assertEquals("0", column("favorite", "recipe_table", 1))
        assertEquals(listOf("Pink Lemonade"), app.names(R.id.shoppingRecyclerview))
    }

    @Test
    fun tappingARecipeOpensItsDetails() {
        // Marks all of recipe 1's ingredients as shopped, so that the Shopping tab has rows and
        // every row there belongs to Classic Lemonade.
        sql("UPDATE recipeIngredients SET shopped = 1 WHERE recipe_id = 1")
        // Each list screen is paired with a tap on its Classic Lemonade row. The Shopping tab is
        // appended with a tap on the first row's recipe name, which works because only recipe 1 is
        // shopped.
        val screens = listScreens("Classic").map { (list, open) -> open to { app: AppHarness -> app.tap(app.row("Classic Lemonade", list)) } } +
            (({ app: AppHarness -> app.selectTab(R.id.shoppingFragment) }) to
                { app: AppHarness -> app.tap(app.rows(R.id.shoppingRecyclerview).first().findViewById(R.id.recipe_name)) })
        for ((open, tapRecipe) in screens) {
            val app = AppHarness()
            open(app)
            tapRecipe(app)
            assertEquals(R.id.recipeDetailsFragment, app.navController.currentDestination!!.id)
            val args = app.fragment.requireArguments()
            assertEquals(1, args.getInt("recipeID"))
            // The default of true means this passes only if the key is present and set to false,
            // not merely absent.
            assertEquals(false, args.getBoolean("comeFromNotification", true))
            assertEquals("Classic Lemonade", app.text(R.id.recipe_name))
        }
    }

    @Test
    fun detailsAddToShoppingListAndOpenTypeTagAndReminder() {
        val app = AppHarness()
        app.openDetails(3)
        app.tap(app.view(R.id.add_to_shopping_btn))
        assertEquals("Added To Shopping List", app.snackbar())
        // The two id lists must be equal, meaning exactly recipe 3's ingredients, and nothing
        // else, are now marked shopped.
        assertEquals(query("SELECT _id FROM recipeIngredients WHERE recipe_id = 3"), query("SELECT _id FROM recipeIngredients WHERE shopped = 1"))

        // Tapping the type label opens the results for that type, and the action bar title shows
        // the type.
        app.tap(app.view(R.id.recipe_type))
        assertEquals(R.id.resultFragment, app.navController.currentDestination!!.id)
        assertEquals("Sparkling", app.activity.supportActionBar!!.title.toString())
        // Popping the back stack and idling brings the details view back before the next tap looks
        // up its views.
        app.navController.popBackStack(); app.idle()

        // The first child of the tags container is a tag chip; tapping it opens that tag's
        // results.
        app.tap(app.view<LinearLayout>(R.id.tags_container).getChildAt(0))
        assertEquals(R.id.tagResultFragment, app.navController.currentDestination!!.id)
        assertEquals("Party", app.activity.supportActionBar!!.title.toString())
        app.navController.popBackStack(); app.idle()

        app.tap(app.view(R.id.set_reminder_btn))
        assertEquals(R.id.createEditReminderFragment, app.navController.currentDestination!!.id)
        // The reminder screen receives the id under "recipeId", spelled differently from the
        // details screen's "recipeID".
        assertEquals(3, app.fragment.requireArguments().getInt("recipeId"))
    }

    @Test
    fun tappingAnIngredientTicksAndUnticksIt() {
        sql("UPDATE recipeIngredients SET shopped = 1 WHERE recipe_id = 1")
        val app = AppHarness()
        app.selectTab(R.id.shoppingFragment)
        val row = app.rows(R.id.shoppingRecyclerview).first()
        val text = row.findViewById<TextView>(R.id.ingredient_text)
        // This assumes the first shopping row is recipe 1's ingredient with the lowest _id.
        val id = query("SELECT MIN(_id) FROM recipeIngredients WHERE recipe_id = 1").single().toInt()
        app.tap(text)
        assertTrue(text.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertTrue(row.findViewById<CheckBox>(R.id.checkbox).isChecked)
        assertEquals("1", column("checked", "recipeIngredients", id))
        app.tap(row.findViewById(R.id.checkbox))
        assertEquals(0, text.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
        // Once unticked, the text loses its strike-through and is shown in italic.
        assertEquals(Typeface.ITALIC, text.typeface.style)
        assertEquals(false, row.findViewById<CheckBox>(R.id.checkbox).isChecked)
        assertEquals("0", column("checked", "recipeIngredients", id))
    }

    /** Waits for the background tasks started so far, which run one after another, then for the screen. */
    private fun AppHarness.finishTasks() {
        // SERIAL_EXECUTOR runs its tasks one at a time in submission order, so get() on this empty
        // task returns only after every task queued before it has finished. idle() then lets the
        // resulting LiveData updates reach the list.
        FutureTask<Unit> {}.also { AsyncTask.SERIAL_EXECUTOR.execute(it) }.get()
        idle()
    }

    @Test
    fun removeOptionsTakeTheRecipesItemsOffTheList() {
        // Recipe 1 has three ingredients and recipe 2 has four, so seven rows are shopped.
        sql("UPDATE recipeIngredients SET shopped = 1 WHERE recipe_id IN (1, 2)")
        // Exactly one of recipe 1's shopped rows is also checked, so "remove checked" has one row
        // to clear.
        sql("UPDATE recipeIngredients SET checked = 1 WHERE _id = (SELECT MIN(_id) FROM recipeIngredients WHERE recipe_id = 1)")
        val shopped = { query("SELECT _id FROM recipeIngredients WHERE shopped = 1").size }
        val app = AppHarness()
        app.selectTab(R.id.shoppingFragment)
        // Opens the options menu of the first row. The assertions below rely on that row belonging
        // to recipe 1.
        val removeOptions = {
            app.tap(app.rows(R.id.shoppingRecyclerview).first().findViewById(R.id.more_btn))
            ShadowDialog.getLatestDialog() as AlertDialog
        }

        // The negative button closes the dialog without removing anything, so the count stays at
        // 7.
        removeOptions().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.idle()
        assertEquals(7, shopped())

        // Option 0 clears recipe 1's one checked row: 7 shopped becomes 6, and the list shows 6
        // rows. The removal runs as an AsyncTask, hence finishTasks.
        shadowOf(removeOptions().listView).performItemClick(0)
        app.finishTasks()
        assertEquals(6, shopped())
        assertEquals(6, app.rows(R.id.shoppingRecyclerview).size)

        // Option 1 clears all of recipe 1's rows, so the shopped ids must be exactly recipe 2's.
        shadowOf(removeOptions().listView).performItemClick(1)
        app.finishTasks()
        assertEquals(query("SELECT _id FROM recipeIngredients WHERE recipe_id = 2"), query("SELECT _id FROM recipeIngredients WHERE shopped = 1"))
    }

    @Test
    fun upArrowGoesBack() {
        val screens = listScreens("Sparkling")
        // Covers Results, Tag results and Top recipes. Each must have an entry below it on the
        // back stack and show the up arrow.
        for ((_, open) in listOf(screens[1], screens[3], screens[4])) {
            val app = AppHarness()
            open(app)
            val screen = app.navController.currentDestination!!.id
            val previous = app.navController.previousBackStackEntry!!.destination.id
            assertTrue(app.activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
            // Clicking android.R.id.home is how the up arrow reaches the activity's menu handling.
            // The assertion message names the screen's id if it fails.
            shadowOf(app.activity).clickMenuItem(android.R.id.home)
            app.idle()
            assertEquals("back from $screen", previous, app.navController.currentDestination!!.id)
        }
    }
}
