/*
 * These Robolectric tests open each screen by the route the app itself takes, meaning tabs,
 * navigation actions or a direct destination, and check the title, bottom navigation, empty layout
 * and listed rows against the seeded recipe data. Each test builds an AppHarness and reads rows
 * and views through it. Tests that need different data run sql before the harness is built, so the
 * screen loads the changed rows. After every test, tearDown calls TestDatabase.reset, which closes
 * the shared database and deletes its file, so no edit carries over to the next test.
 */
package com.talnolor.lemonaderecipes

import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.MoPubRecyclerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every screen opens, the way the app gets there, and shows its data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class ScreensTest {
    @After
    fun tearDown() = TestDatabase.reset()

    @Test
    fun startsOnFavoritesListingTheFavoriteRecipes() {
        val app = AppHarness()
        assertEquals(R.id.favoriteFragment, app.navController.currentDestination!!.id)
        assertEquals(View.VISIBLE, app.bottomNav.visibility)
        assertEquals("Favorites", app.activity.supportActionBar!!.title.toString())
        assertEquals(listOf("Classic Lemonade", "Pink Lemonade"), app.names(R.id.shoppingRecyclerview))
        assertEquals(View.GONE, app.view<LinearLayout>(R.id.emptyLayout).visibility)
    }

    @Test
    fun favoritesWithNoneShowsTheEmptyLayout() {
        // This runs before the harness exists, so the favorites screen first loads with no
        // favorite recipes.
        sql("UPDATE recipe_table SET favorite = 0")
        val app = AppHarness()
        assertEquals(View.VISIBLE, app.view<LinearLayout>(R.id.emptyLayout).visibility)
        assertEquals(View.GONE, app.view<View>(R.id.shoppingRecyclerview).visibility)
    }

    @Test
    fun resultsListJustThatTypeUnderItsTitle() {
        val app = AppHarness()
        // The action id starts at the details destination, so recipe 5's details open first;
        // NavController rejects an action it can't find from the current destination.
        app.openDetails(5)
        app.navigate(R.id.action_recipeDetailsFragment_to_resultFragment, bundleOf("recipeType" to "Frozen"))
        assertEquals("Frozen", app.activity.supportActionBar!!.title.toString())
        assertEquals(listOf("Frozen Strawberry Lemonade", "Frozen Mango Lemonade"), app.names())
        assertEquals(View.GONE, app.bottomNav.visibility)
    }

    @Test
    fun searchNarrowsByNameInAnyCaseAndClearingShowsAll() {
        val app = AppHarness()
        app.selectTab(R.id.searchFragment)
        assertEquals(6, app.names().size)
        val search = app.view<SearchView>(R.id.search_view)
        // An upper-case query still matches the mixed-case names, and passing false to setQuery
        // changes only the text, without submitting it.
        search.setQuery("FROZEN", false)
        app.idle()
        assertEquals(listOf("Frozen Strawberry Lemonade", "Frozen Mango Lemonade"), app.names())
        search.setQuery("mint", false)
        app.idle()
        assertEquals(listOf("Sparkling Mint Lemonade"), app.names())
        // An empty query brings back all six recipes.
        search.setQuery("", false)
        app.idle()
        assertEquals(6, app.names().size)
    }

    @Test
    fun tagResultsAndTopRecipesListTheirRecipes() {
        val app = AppHarness()
        app.openDetails(2)
        app.navigate(R.id.action_recipeDetailsFragment_to_tagResultFragment, bundleOf("tagName" to "party"))
        // The tag is passed in lower case and shown capitalised in the title.
        assertEquals("Party", app.activity.supportActionBar!!.title.toString())
        assertEquals(listOf("Pink Lemonade", "Sparkling Mint Lemonade", "Frozen Strawberry Lemonade"), app.names())

        // A second harness opens the top-recipes tab from a fresh start, separate from the first
        // app's back stack.
        val top = AppHarness()
        top.selectTab(R.id.topRecipesFragment)
        assertEquals("Top Recipes", top.activity.supportActionBar!!.title.toString())
        assertEquals(
            listOf("Frozen Mango Lemonade", "Frozen Strawberry Lemonade", "Pink Lemonade", "Classic Lemonade",
                "Sparkling Mint Lemonade", "Ginger Fizz Lemonade"),
            top.names()
        )
        // Leaving for a recipe's details releases the list's ad adapter; coming back makes a new one.
        val listed = MoPubRecyclerAdapter::class.java.getDeclaredField("original").apply { isAccessible = true }
            .get(top.view<RecyclerView>(R.id.recyclerView).adapter) as RecyclerView.Adapter<*>
        top.tap(top.rows().first())
        assertFalse(listed.hasObservers())
        // Popping returns to top recipes, and the rebuilt list must still show all six rows.
        top.navController.popBackStack(); top.idle()
        assertEquals(6, top.names().size)
    }

    @Test
    fun shoppingListShowsItsIngredientsStruckThroughWhereTicked() {
        val empty = AppHarness()
        empty.selectTab(R.id.shoppingFragment)
        assertEquals(View.VISIBLE, empty.view<LinearLayout>(R.id.emptyLayout).visibility)
        // This closes the first harness's database and deletes its file, so the updates below go
        // into a fresh copy.
        TestDatabase.reset()

        sql("UPDATE recipeIngredients SET shopped = 1 WHERE recipe_id = 1")
        // Only the lowest ingredient id is ticked, which the expected list below takes to be
        // recipe 1's first row.
        sql("UPDATE recipeIngredients SET checked = 1 WHERE _id = (SELECT MIN(_id) FROM recipeIngredients)")
        val app = AppHarness()
        app.selectTab(R.id.shoppingFragment)
        val rows = app.rows(R.id.shoppingRecyclerview)
        // The expected texts keep the query's row order, so a reordered list fails too.
        assertEquals(query("SELECT ingredients FROM recipeIngredients WHERE recipe_id = 1"),
            rows.map { it.findViewById<TextView>(R.id.ingredient_text).text.toString() })
        val ticked = rows.map { it.findViewById<CheckBox>(R.id.checkbox).isChecked }
        assertEquals(listOf(true, false, false), ticked)
        rows.forEachIndexed { i, row ->
            val struck = row.findViewById<TextView>(R.id.ingredient_text).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
            // A row must be struck through exactly when its box is ticked.
            assertEquals(ticked[i], struck)
        }
        assertEquals("Classic Lemonade", rows[0].findViewById<TextView>(R.id.recipe_name).text)
        assertEquals(View.GONE, app.view<LinearLayout>(R.id.emptyLayout).visibility)
    }

    @Test
    fun detailsShowTheRecipe() {
        val app = AppHarness()
        app.openDetails(2)
        assertEquals("Pink Lemonade", app.text(R.id.recipe_name))
        assertEquals("Classic", app.text(R.id.recipe_type))
        val tags = app.view<LinearLayout>(R.id.tags_container)
        assertEquals(listOf("summer", "party"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
        // Each ingredient only has to appear somewhere in the text, so order and separators go
        // unchecked.
        query("SELECT ingredients FROM recipeIngredients WHERE recipe_id = 2").forEach {
            assertTrue(it, app.text(R.id.ingredients_text).contains(it))
        }
        query("SELECT instructions FROM instructionsTable WHERE recipe_id = 2").forEach {
            assertTrue(it, app.text(R.id.instructions_text).contains(it))
        }
    }

    @Test
    fun aMissingArgumentIsRefusedNamingIt() {
        val app = AppHarness()
        // With no bundle, the destination's required tagName is left unset, and assertThrows
        // returns the exception for the check below.
        val error = assertThrows(IllegalArgumentException::class.java) { app.navigate(R.id.tagResultFragment) }
        // The message is passed on, so a failing run prints what was actually thrown.
        assertTrue(error.message, error.message!!.contains("\"tagName\""))
    }
}
