package app.recipes.data

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import app.recipe.dao.IngredientDao
import app.recipe.dao.InstructionDao
import app.recipe.dao.RecipeDao
import app.recipe.entity.Instruction
import app.recipe.entity.IngredientsTable
import app.recipe.entity.RecipeTable
import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase

/**
 * The screens' access to the database. LiveData queries are returned as they are; blocking reads
 * and writes run on an AsyncTask and wait for its result, since the database refuses blocking
 * queries on the main thread.
 */
class RecipeRepository(application: Application) {
    /**
     * Nullable and var, but init always sets all three, so the !! calls below only meet null if a
     * caller later overwrites one.
     */
    var recipeDao: RecipeDao? = null
    var ingredientDao: IngredientDao? = null
    var instructionDao: InstructionDao? = null

    /**
     * All three DAOs come from the one shared database instance, so every repository sees the same
     * data.
     */
    init {
        val database = RecipeDatabase.getInstance(application)
        recipeDao = database.recipeDao()
        ingredientDao = database.ingredientDao()
        instructionDao = database.instructionDao()
    }

    /**
     * Room runs LiveData queries off the main thread, so these methods return at once.
     */
    fun getAllRecipes(): LiveData<List<RecipeTable>> = recipeDao!!.observeAllRecipes()

    fun getFavorites(): LiveData<List<RecipeTable>> = recipeDao!!.getFavorites()

    fun getAllSpecificRecipe(id: Int): LiveData<RecipeTable> = recipeDao!!.getRecipeById(id)

    fun getShoppingList(): LiveData<List<IngredientsTable>> = ingredientDao!!.getShoppingList()

    fun getIngredients(recipeId: Int): LiveData<List<IngredientsTable>> =
        ingredientDao!!.getIngredientsOfRecipe(recipeId)

    fun getInstructions(recipeId: Int): LiveData<List<Instruction>> =
        instructionDao!!.getInstructions(recipeId)

    /**
     * execute().get() blocks the calling thread until the query returns. A failed query comes out
     * as ExecutionException.
     */
    fun getRecipesByType(type: String): List<RecipeTable> =
        BackgroundTask { recipeDao!!.getRecipesByType(type) }.execute().get()

    fun getRecipesByTag(tagName: String): List<RecipeTable> =
        BackgroundTask { recipeDao!!.getRecipesByTag(tagName) }.execute().get()

    fun getTagNames(recipeId: Int): List<String> =
        BackgroundTask { recipeDao!!.getTagNames(recipeId) }.execute().get()

    /** The sort key is the Top recipes screen's title; only [SORT_BY_KCAL] is known. */
    fun getRecipesBySort(title: String): List<RecipeTable> =
        if (title == SORT_BY_KCAL) BackgroundTask { recipeDao!!.getTopRecipesByKcal() }.execute().get()
        else emptyList()

    /** Saves a changed recipe row. */
    fun insertRecipe(recipe: RecipeTable): Int = BackgroundTask { recipeDao!!.update(recipe) }.execute().get()

    /** Saves a changed ingredient row. */
    fun insertIngredient(ingredient: IngredientsTable): Int =
        BackgroundTask { ingredientDao!!.update(ingredient) }.execute().get()

    /**
     * AsyncTask requires execute to be called on the main thread. Only work runs on the background
     * thread.
     */
    open class BackgroundTask<T>(private val work: () -> T) : AsyncTask<Void, Void, T>() {
        @Deprecated("AsyncTask")
        override fun doInBackground(vararg params: Void?): T = work()
    }

    /** "Remove checked": takes the recipe's checked items off the shopping list. */
    class UpdateIngredientsByRecipeTask(dao: IngredientDao, recipeId: Int) :
        BackgroundTask<Int>({ dao.removeCheckedItems(recipeId) })

    /** "Remove all": takes all of the recipe's items off the shopping list. */
    class UpdateAllIngredientsByRecipeTask(dao: IngredientDao, recipeId: Int) :
        BackgroundTask<Int>({ dao.removeAllItems(recipeId) })

    companion object {
        // Must match the Top recipes screen's title exactly; any other title gives an empty list.
        const val SORT_BY_KCAL = "Top Recipes"
    }
}
