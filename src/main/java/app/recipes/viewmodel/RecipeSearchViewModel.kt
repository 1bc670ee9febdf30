/*
 * Fetches the LiveData of all recipes once, when the view model is created, for observers to
 * share.
 */
package app.recipes.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.recipe.entity.RecipeTable

class RecipeSearchViewModel(application: Application) : RepositoryViewModel(application) {
    val searchResults: LiveData<List<RecipeTable>>? = repository?.getAllRecipes()
}
