package app.recipes.util

import androidx.appcompat.widget.SearchView
import app.recipe.entity.RecipeTable
import app.recipes.adapter.RecipeListAdapter

/**
 * Shows the recipes whose name contains the query, in any case; an empty query shows them all.
 */
class SearchQueryListener(private val recipes: List<RecipeTable>, private val adapter: RecipeListAdapter) :
    SearchView.OnQueryTextListener {

    /**
     * Submitting shows the same results as typing.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = onQueryTextChange(query)

    override fun onQueryTextChange(newText: String?): Boolean {
        val text = newText.orEmpty()
        // Filters the full list each time, so a shorter query widens the results again. An empty
        // query matches every name.
        adapter.items = recipes.filter { it.name.contains(text, ignoreCase = true) }
        adapter.notifyDataSetChanged()
        return true
    }
}
