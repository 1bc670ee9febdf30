/*
 * Holds only the repository inherited from RepositoryViewModel and adds no members.
 */
package app.recipes.viewmodel

import android.app.Application

class RecipeResultViewModel(application: Application) : RepositoryViewModel(application)
