package app.recipes.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.recipes.data.RecipeRepository

/**
 * A screen's view model: the repository that the screen reads and saves through.
 */
open class RepositoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each view model builds its own repository, but all of them use the one shared database
     * instance.
     */
    val repository: RecipeRepository? = RecipeRepository(application)
}
