/*
 * Adds no members; it holds only the repository from RepositoryViewModel.
 */
package app.lemonade.recipes.viewmodel

import android.app.Application
import app.recipes.viewmodel.RepositoryViewModel

class TagResultViewModel(application: Application) : RepositoryViewModel(application)
