package c.g.a.e.database;

import android.database.sqlite.SQLiteDatabase;

import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase_Impl;

import j.w.i_2;
import j.w.q.c_2;
import j.y.a.b;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The type passed to the superclass has to change whenever the schema below changes, or the stored
 * schema and this code drift apart.
 */
public class RecipeDatabaseCallback extends i_2.a {
    public final RecipeDatabase_Impl database;

    public RecipeDatabaseCallback(RecipeDatabase_Impl database, int type) {
        super(type);
        this.database = database;
    }

    /**
     * Creates all tables and stores the schema identity hash.
     */
    @Override
    public void a(b database) {
        SQLiteDatabase recipeDb = ((j.y.a.f.a) database).a;
        // Every column is NOT NULL, which is why the readers can take strings and numbers straight
        // from the cursor without null checks.
        recipeDb.execSQL("CREATE TABLE IF NOT EXISTS `recipe_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `image_url` TEXT NOT NULL, `total_time` TEXT NOT NULL, `serve` TEXT NOT NULL, `servingSize` TEXT NOT NULL, `title` TEXT NOT NULL, `carbs` REAL NOT NULL, `fiber` REAL NOT NULL, `fat` REAL NOT NULL, `protein` REAL NOT NULL, `kcal` REAL NOT NULL, `recent_view` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `time_and_date` TEXT NOT NULL, `notify` INTEGER NOT NULL, `remindMe` INTEGER NOT NULL)");
        SQLiteDatabase ingredientsDb = ((j.y.a.f.a) database).a;
        ingredientsDb.execSQL("CREATE TABLE IF NOT EXISTS `recipeIngredients` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `recipeName` TEXT NOT NULL, `recipeType` TEXT NOT NULL, `ingredients` TEXT NOT NULL, `image_url` TEXT NOT NULL, `checked` INTEGER NOT NULL, `shopped` INTEGER NOT NULL)");
        SQLiteDatabase instructionsDb = ((j.y.a.f.a) database).a;
        instructionsDb.execSQL("CREATE TABLE IF NOT EXISTS `instructionsTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `recipeName` TEXT NOT NULL, `recipeType` TEXT NOT NULL, `instructions` TEXT NOT NULL)");
        SQLiteDatabase tagDb = ((j.y.a.f.a) database).a;
        tagDb.execSQL("CREATE TABLE IF NOT EXISTS `recipeTagTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `recipeName` TEXT NOT NULL, `tag_name` TEXT NOT NULL)");
        SQLiteDatabase masterDb = ((j.y.a.f.a) database).a;
        // IF NOT EXISTS lets this run against a file that already has these tables without
        // failing.
        masterDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLiteDatabase identityDb = ((j.y.a.f.a) database).a;
        // INSERT OR REPLACE on the fixed row id 42 keeps exactly one identity hash row,
        // overwriting any earlier one; the hash must change together with any edit to the CREATE
        // statements above.
        identityDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '102236fdfe0669477424f3811543a56d')");
    }

    /**
     * Compares the expected schema of every table with the one found in the database.
     */
    @Override
    public i_2.b b(b database) {

        // The map capacity of 19 equals the number of columns put into it; each later table uses
        // its own column count the same way.
        final HashMap<String, c_2.a> _columnsRecipeTable = new HashMap<String, c_2.a>(19);
        // Only _id carries a primary key position of 1; every other column has 0, matching the
        // single-column keys declared in the CREATE statements.
        _columnsRecipeTable.put("_id", new c_2.a("_id", "INTEGER", true, 1, null, 1));
        _columnsRecipeTable.put("recipe_id", new c_2.a("recipe_id", "INTEGER", true, 0, null, 1));
        _columnsRecipeTable.put("name", new c_2.a("name", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("type", new c_2.a("type", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("image_url", new c_2.a("image_url", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("total_time", new c_2.a("total_time", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("serve", new c_2.a("serve", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("servingSize", new c_2.a("servingSize", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("title", new c_2.a("title", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("carbs", new c_2.a("carbs", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("fiber", new c_2.a("fiber", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("fat", new c_2.a("fat", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("protein", new c_2.a("protein", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("kcal", new c_2.a("kcal", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("recent_view", new c_2.a("recent_view", "INTEGER", true, 0, null, 1));
        _columnsRecipeTable.put("favorite", new c_2.a("favorite", "INTEGER", true, 0, null, 1));
        _columnsRecipeTable.put("time_and_date", new c_2.a("time_and_date", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("notify", new c_2.a("notify", "INTEGER", true, 0, null, 1));
        _columnsRecipeTable.put("remindMe", new c_2.a("remindMe", "INTEGER", true, 0, null, 1));
        // Empty foreign key and index sets mean that a table in the database with any foreign key
        // or index will fail the comparison.
        final HashSet<c_2.b> _foreignKeysRecipeTable = new HashSet<c_2.b>(0);
        final HashSet<c_2.d> _indicesRecipeTable = new HashSet<c_2.d>(0);
        final c_2 _infoRecipeTable = new c_2("recipe_table", _columnsRecipeTable, _foreignKeysRecipeTable, _indicesRecipeTable);
        // The table is read back from the live database, so this check sees what is actually
        // stored, not what the CREATE statements asked for.
        final c_2 _existingRecipeTable = c_2.a(database, "recipe_table");

        // The tables are checked in order and the first mismatch returns at once, so later tables
        // are not checked and the message names only that one table.
        if (!_infoRecipeTable.equals(_existingRecipeTable)) {
            // The message holds both the expected and the found description to make a mismatch
            // easy to spot.
            return new i_2.b(false, "recipe_table(com.talnolor.lemonaderecipes.database_files.entity.RecipeTable).\n"
                    + " Expected:\n" + _infoRecipeTable + "\n"
                    + " Found:\n" + _existingRecipeTable);
        }
        final HashMap<String, c_2.a> _columnsIngredientsTable = new HashMap<String, c_2.a>(8);
        _columnsIngredientsTable.put("_id", new c_2.a("_id", "INTEGER", true, 1, null, 1));
        _columnsIngredientsTable.put("recipe_id", new c_2.a("recipe_id", "INTEGER", true, 0, null, 1));
        _columnsIngredientsTable.put("recipeName", new c_2.a("recipeName", "TEXT", true, 0, null, 1));
        _columnsIngredientsTable.put("recipeType", new c_2.a("recipeType", "TEXT", true, 0, null, 1));
        _columnsIngredientsTable.put("ingredients", new c_2.a("ingredients", "TEXT", true, 0, null, 1));
        _columnsIngredientsTable.put("image_url", new c_2.a("image_url", "TEXT", true, 0, null, 1));
        _columnsIngredientsTable.put("checked", new c_2.a("checked", "INTEGER", true, 0, null, 1));
        _columnsIngredientsTable.put("shopped", new c_2.a("shopped", "INTEGER", true, 0, null, 1));
        final HashSet<c_2.b> _foreignKeysRecipeIngredient = new HashSet<c_2.b>(0);
        final HashSet<c_2.d> _indicesRecipeIngredient = new HashSet<c_2.d>(0);
        final c_2 _infoIngredientsTable = new c_2("recipeIngredients", _columnsIngredientsTable, _foreignKeysRecipeIngredient, _indicesRecipeIngredient);
        final c_2 _existingIngredientsTable = c_2.a(database, "recipeIngredients");

        if (!_infoIngredientsTable.equals(_existingIngredientsTable)) {
            return new i_2.b(false, "recipeIngredients(com.talnolor.lemonaderecipes.database_files.entity.IngredientsTable).\n"
                    + " Expected:\n" + _infoIngredientsTable + "\n"
                    + " Found:\n" + _existingIngredientsTable);
        }
        final HashMap<String, c_2.a> _columnsInstructionsTable = new HashMap<String, c_2.a>(5);
        _columnsInstructionsTable.put("_id", new c_2.a("_id", "INTEGER", true, 1, null, 1));
        _columnsInstructionsTable.put("recipe_id", new c_2.a("recipe_id", "INTEGER", true, 0, null, 1));
        _columnsInstructionsTable.put("recipeName", new c_2.a("recipeName", "TEXT", true, 0, null, 1));
        _columnsInstructionsTable.put("recipeType", new c_2.a("recipeType", "TEXT", true, 0, null, 1));
        _columnsInstructionsTable.put("instructions", new c_2.a("instructions", "TEXT", true, 0, null, 1));
        final HashSet<c_2.b> _foreignKeysInstructionsTable = new HashSet<c_2.b>(0);
        final HashSet<c_2.d> _indicesInstructionsTable = new HashSet<c_2.d>(0);
        final c_2 _infoInstructionsTable = new c_2("instructionsTable", _columnsInstructionsTable, _foreignKeysInstructionsTable, _indicesInstructionsTable);
        final c_2 _existingInstructionsTable = c_2.a(database, "instructionsTable");
        if (!_infoInstructionsTable.equals(_existingInstructionsTable)) {
            return new i_2.b(false, "instructionsTable(com.talnolor.lemonaderecipes.database_files.entity.InstructionsTable).\n"
                    + " Expected:\n" + _infoInstructionsTable + "\n"
                    + " Found:\n" + _existingInstructionsTable);
        }
        final HashMap<String, c_2.a> _columnsRecipeTagTable = new HashMap<String, c_2.a>(4);
        _columnsRecipeTagTable.put("_id", new c_2.a("_id", "INTEGER", true, 1, null, 1));
        _columnsRecipeTagTable.put("recipe_id", new c_2.a("recipe_id", "INTEGER", true, 0, null, 1));
        _columnsRecipeTagTable.put("recipeName", new c_2.a("recipeName", "TEXT", true, 0, null, 1));
        _columnsRecipeTagTable.put("tag_name", new c_2.a("tag_name", "TEXT", true, 0, null, 1));
        final HashSet<c_2.b> _foreignKeysRecipeTagTable = new HashSet<c_2.b>(0);
        final HashSet<c_2.d> _indicesRecipeTagTable = new HashSet<c_2.d>(0);
        final c_2 _infoRecipeTagTable = new c_2("recipeTagTable", _columnsRecipeTagTable, _foreignKeysRecipeTagTable, _indicesRecipeTagTable);
        final c_2 _existingRecipeTagTable = c_2.a(database, "recipeTagTable");
        if (!_infoRecipeTagTable.equals(_existingRecipeTagTable)) {
            return new i_2.b(false, "recipeTagTable(com.talnolor.lemonaderecipes.database_files.entity.RecipeTagTable).\n"
                    + " Expected:\n" + _infoRecipeTagTable + "\n"
                    + " Found:\n" + _existingRecipeTagTable);
        }
        // Reached only when all four tables match exactly, column by column.
        return new i_2.b(true, null);

    }

}
