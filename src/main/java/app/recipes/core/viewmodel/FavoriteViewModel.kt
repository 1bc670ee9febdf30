/*
 * Exposes the favorite recipes as LiveData from the repository; the result is null only when the
 * repository is null.
 */
package app.recipes.core.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.recipe.entity.RecipeTable
import app.recipes.viewmodel.RepositoryViewModel

class FavoriteViewModel(application: Application) : RepositoryViewModel(application) {
    fun getFavorites(): LiveData<List<RecipeTable>>? = repository?.getFavorites()
}
