/*
 * Tests the Room database, its DAOs and RecipeRepository against the seed rows. Observed queries
 * are read through observed(), which keeps their LiveData active and idles until a value arrives.
 * Blocking DAO calls go through offMain, because Room refuses them on the main thread, as the last
 * test checks. sql and query from AppHarness write and read raw rows. RoomWork is installed before
 * the database is first used, so idle() can wait for Room's background work.
 */
package com.talnolor.lemonaderecipes

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.recipe.entity.IngredientsTable
import app.recipe.entity.RecipeTable
import app.recipes.data.RecipeRepository
import c.g.a.e.database.RecipeDatabaseCallback
import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase
import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase_Impl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/** The database, its DAOs and the repository, on the seed rows of src/main/assets/recipes.sql. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * lazy defers getInstance until a test first touches db, which is after the init block below
     * has installed RoomWork.
     */
    private val db by lazy { RecipeDatabase.getInstance(app) }

    init {
        RoomWork.install()
    }

    @After
    fun tearDown() = TestDatabase.reset()

    @Test
    fun newDatabaseIsSeededAndPassesItsSchemaCheck() {
        val tables = listOf("recipe_table", "recipeTagTable", "recipeIngredients", "instructionsTable")
        // Row counts of the seeded tables: 6 recipes, 9 tag rows, 23 ingredients and 15
        // instruction steps.
        assertEquals(listOf("6", "9", "23", "15"), tables.map { query("SELECT COUNT(*) FROM $it").single() })
        // Runs the schema check the database would run on open. On failure, expectedFoundMsg shows
        // the expected table next to the found one.
        val check = RecipeDatabaseCallback(db as RecipeDatabase_Impl, 1).onValidateSchema(db.openHelper.writableDatabase)
        assertTrue(check.expectedFoundMsg, check.isValid)
    }

    @Test
    fun fileWithTablesOfOtherColumnsIsRefusedNamingThatTable() {
        // For each table in turn, writes a database file whose other tables are correct but whose
        // given table has different columns. Opening it through RecipeDatabase must fail, naming
        // that table.
        for (table in listOf("recipe_table", "recipeIngredients", "instructionsTable", "recipeTagTable")) {
            TestDatabase.reset()
            // A plain open helper under the app's database name, whose onCreate creates all tables
            // with the app's own statements, so only the replaced table differs.
            val config = SupportSQLiteOpenHelper.Configuration.builder(app).name(RecipeDatabase.DATABASE_NAME)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) = RecipeDatabaseCallback(RecipeDatabase_Impl(), 1).createAllTables(db)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
            FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase.use {
                it.execSQL("DROP TABLE `$table`")
                it.execSQL("CREATE TABLE `$table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `other` TEXT)")
                it.version = 0 // a file that was not made by this app
            }
            // The writable open must throw IllegalStateException with a message containing
            // "invalid schema: <table>(".
            val e = assertThrows(IllegalStateException::class.java) { RecipeDatabase.getInstance(app).openHelper.writableDatabase }
            assertTrue(e.message, e.message!!.contains("invalid schema: $table("))
        }
    }

    @Test
    fun favoriteSavedThroughTheRepositoryShowsInObservedFavorites() {
        val repository = RecipeRepository(app)
        // The seed favorites are recipes 1 and 2. Because the LiveData is still observed, it
        // should pick up the write below without a new query.
        val favorites = repository.getFavorites().observed()
        assertEquals(listOf(1, 2), favorites.value!!.map { it.id })
        val mint = repository.getAllSpecificRecipe(3).observed().value!!
        mint.favorite = 1
        assertEquals(1, repository.insertRecipe(mint))
        // idle() lets Room's invalidation and the query it re-runs finish, so the value includes
        // recipe 3.
        idle()
        assertEquals(listOf(1, 2, 3), favorites.value!!.map { it.id })
    }

    @Test
    fun recipeQueriesSelectTheirRows() {
        val dao = db.recipeDao()
        assertEquals((1..6).toList(), dao.observeAllRecipes().observed().value!!.map { it.id })
        assertEquals("Ginger Fizz Lemonade", dao.getRecipeById(4).observed().value!!.name)
        // A missing id leaves the observed value null rather than throwing.
        assertNull(dao.getRecipeById(99).observed().value)
        assertEquals(listOf(5, 6), offMain { dao.getRecipesByType("Frozen") }.map { it.id })
        // Sorted because only membership is checked: recipes 2, 3 and 5 carry the tag "party".
        assertEquals(listOf(2, 3, 5), offMain { dao.getRecipesByTag("party") }.map { it.id }.sorted())
        assertEquals(listOf("summer", "party"), offMain { dao.getTagNames(2) })
    }

    @Test
    fun topRecipesAreTheHighestKcalDescendingAtMost20() {
        // Adds 20 copies of recipe 1 with kcal 10, 20, …, 200 (a NULL _id gives each copy a new
        // id), making 26 rows, so the limit of 20 actually cuts rows.
        for (kcal in 10..200 step 10) sql("INSERT INTO recipe_table SELECT NULL, recipe_id, name, type, " +
            "image_url, total_time, serve, servingSize, title, carbs, fiber, fat, protein, $kcal, recent_view, favorite, " +
            "time_and_date, notify, remindMe FROM recipe_table WHERE _id = 1")
        val all = db.recipeDao().observeAllRecipes().observed().value!!.map { it.kcal }
        val top = RecipeRepository(app).getRecipesBySort(RecipeRepository.SORT_BY_KCAL).map { it.kcal }
        // Only kcal values are compared, so rows with equal kcal may come back in any order.
        assertEquals(all.sortedDescending().take(20), top)
    }

    @Test
    fun updatesRewriteEveryColumnOfOnlyTheirRow() {
        val recipes = db.recipeDao()
        val before = recipes.getRecipeById(4).observed().value!!.columns()
        // Every column of recipe 3 gets a new value, so a column the update left out would show up
        // in the comparison.
        val changed = RecipeTable().apply {
            id = 3; recipeId = 30; name = "n"; type = "t"; imageUrl = "i"; totalTime = "tt"; serve = "s"; servingSize = "ss"
            title = "Buy mint"; carbs = 1.0; fiber = 2.0; fat = 3.0; protein = 4.0; kcal = 5.0; recentView = 6; favorite = 1
            timeAndDate = "2024-05-01 10:00"; notify = 7; remindMe = true
        }
        assertEquals(1, offMain { recipes.update(changed) })
        assertEquals(changed.columns(), recipes.getRecipeById(3).observed().value!!.columns())
        // Recipe 4 must be untouched. Updating the non-existent id 99 then changes 0 rows.
        assertEquals(before, recipes.getRecipeById(4).observed().value!!.columns())
        assertEquals(0, offMain { recipes.update(changed.apply { id = 99 }) })

        val ingredients = db.ingredientDao()
        // Moves ingredient 6 to recipe 9 and changes every field. Afterwards recipe 9 has that one
        // row, and recipe 2 keeps 4, 5 and 7.
        val sugar = IngredientsTable(9, "rn", "rt", "100 g sugar", "url", true, false).apply { id = 6 }
        assertEquals(1, offMain { ingredients.update(sugar) })
        val row = ingredients.getIngredientsOfRecipe(9).observed().value!!.single()
        assertEquals(listOf(6, 9, "rn", "rt", "100 g sugar", "url", true, false), with(row) {
            listOf(id, recipeId, recipeName, recipeType, this.ingredients, imageUrl, checked, shopped) })
        assertEquals(listOf(4, 5, 7), ingredients.getIngredientsOfRecipe(2).observed().value!!.map { it.id })
    }

    @Test
    fun shoppingListFilledAndClearedThroughTheRepository() {
        val repository = RecipeRepository(app)
        val list = repository.getShoppingList().observed()
        assertEquals(emptyList<Int>(), list.value!!.map { it.id })
        repository.getIngredients(1).observed().value!!.forEach {
            // Each of recipe 1's three ingredients is marked shopped, and only ingredient 1 is
            // also checked.
            it.shopped = true; it.checked = it.id == 1; repository.insertIngredient(it)
        }
        idle()
        assertEquals(listOf(1, 2, 3), list.value!!.map { it.id })
        // execute().get() blocks until the AsyncTask has finished. It clears the one checked row,
        // so the shopping list becomes 2 and 3.
        assertEquals(1, RecipeRepository.UpdateIngredientsByRecipeTask(repository.ingredientDao!!, 1).execute().get())
        idle()
        assertEquals(listOf(2, 3), list.value!!.map { it.id })
        // This task clears all three of recipe 1's rows, leaving the shopping list empty.
        assertEquals(3, RecipeRepository.UpdateAllIngredientsByRecipeTask(repository.ingredientDao!!, 1).execute().get())
        idle()
        assertEquals(emptyList<Int>(), list.value!!.map { it.id })
    }

    @Test
    fun removeCheckedClearsOnlyThatRecipesCheckedAndShoppedRows() {
        // Each string is checked then shopped, e.g. "10" means checked but not shopped. Rows 1–3
        // belong to recipe 1 and row 4 to recipe 2.
        setFlags(1 to "11", 2 to "01", 3 to "10", 4 to "11")
        // Only row 1 is both checked and shopped, so only it is cleared, to "00". Row 3 (checked
        // but not shopped) and recipe 2's row 4 keep their flags.
        assertEquals(1, offMain { db.ingredientDao().removeCheckedItems(1) })
        assertEquals(listOf("1:00", "2:01", "3:10"), flags(1))
        assertEquals(listOf("4:11", "5:00", "6:00", "7:00"), flags(2))
    }

    @Test
    fun removeAllClearsEveryRowOfThatRecipeOnly() {
        setFlags(1 to "11", 2 to "01", 3 to "10", 4 to "11")
        // All three of recipe 1's rows are cleared, whatever their flags, while row 4 of recipe 2
        // keeps "11".
        assertEquals(3, offMain { db.ingredientDao().removeAllItems(1) })
        assertEquals(listOf("1:00", "2:00", "3:00"), flags(1))
        assertEquals(listOf("4:11", "5:00", "6:00", "7:00"), flags(2))
    }

    @Test
    fun instructionsAreThoseOfTheRecipe() {
        val steps = db.instructionDao().getInstructions(4).observed().value!!
        assertEquals(listOf(9, 10, 11), steps.map { it.id })
        assertTrue(steps.all { it.recipeId == 4 } && steps[0].instructions.startsWith("Simmer the grated ginger"))
    }

    @Test
    fun blockingCallsAreRefusedOnTheMainThread() {
        val recipes = db.recipeDao()
        val ingredients = db.ingredientDao()
        val classic = recipes.getRecipeById(1).observed().value!!.apply { favorite = 0 }
        val lemons = IngredientsTable(1, "", "", "", "", true, true).apply { id = 1 }
        // Every blocking DAO call made on the main thread must throw IllegalStateException. The
        // LiveData queries below still work there, because Room runs them on its background
        // executor.
        listOf({ recipes.getTopRecipesByKcal() }, { recipes.getRecipesByType("Classic") }, { recipes.getRecipesByTag("summer") },
            { recipes.getTagNames(1) }, { recipes.update(classic) }, { ingredients.update(lemons) },
            { ingredients.removeCheckedItems(1) }, { ingredients.removeAllItems(1) }
        ).forEach { assertThrows(IllegalStateException::class.java) { it() } }
        assertEquals(listOf(1, 2), recipes.getFavorites().observed().value!!.map { it.id })
        assertEquals(emptyList<Int>(), ingredients.getShoppingList().observed().value!!.map { it.id })
    }

    /**
     * observeForever keeps the LiveData active so Room runs its query, and idle() waits for it.
     * The observer is never removed, so later changes keep updating value.
     */
    private fun <T> LiveData<T>.observed() = apply { observeForever {}; idle() }

    /** Runs a blocking DAO call off the main thread, as the repository's AsyncTasks do. */
    private fun <T> offMain(work: () -> T): T = Executors.newSingleThreadExecutor().run {
        // A new single-thread executor for each call, shut down afterwards. An exception thrown by
        // work reaches the test as an ExecutionException from get().
        try { submit(work).get() } finally { shutdown() }
    }

    /**
     * For example, 1 to "10" sets checked = 1 and shopped = 0 on _id 1. The digits are pasted into
     * the SQL unchecked.
     */
    private fun setFlags(vararg rows: Pair<Int, String>) = rows.forEach { (id, f) ->
        sql("UPDATE recipeIngredients SET checked = ${f[0]}, shopped = ${f[1]} WHERE _id = $id")
    }

    /** "id:checked shopped" of each ingredient of the recipe, e.g. "4:10". */
    private fun flags(recipeId: Int) = db.ingredientDao().getIngredientsOfRecipe(recipeId).observed().value!!
        .map { "${it.id}:${if (it.checked) 1 else 0}${if (it.shopped) 1 else 0}" }

    /**
     * Lists every column in table order, so comparing two lists compares the whole row at once.
     */
    private fun RecipeTable.columns() = listOf(id, recipeId, name, type, imageUrl, totalTime, serve, servingSize, title,
        carbs, fiber, fat, protein, kcal, recentView, favorite, timeAndDate, notify, remindMe)
}
