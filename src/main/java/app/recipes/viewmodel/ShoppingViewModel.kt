/*
 * Gets the shopping-list LiveData once, at construction, and every observer of this view model
 * shares that instance.
 */
package app.recipes.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.recipe.entity.IngredientsTable

class ShoppingViewModel(application: Application) : RepositoryViewModel(application) {
    val ingredients: LiveData<List<IngredientsTable>>? = repository?.getShoppingList()
}
