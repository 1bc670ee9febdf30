/*
 * Tells Room's open helper how to build, drop and check the recipe database's schema.
 * createAllTables issues the CREATE TABLE statements for four tables plus room_master_table and
 * records an identity hash. dropAllTables removes the four recipe tables, and onOpen hands the
 * opened database to the RecipeDatabase_Impl given at construction. onValidateSchema rebuilds the
 * expected shape of each table and compares it with what SQLite reports. The column lists in
 * createAllTables and onValidateSchema describe the same schema and have to be edited together, or
 * validation fails on the next open.
 */
package c.g.a.e.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The version passed to the superclass has to change whenever the schema below changes, or the stored
 * schema and this code drift apart.
 */
public class RecipeDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * Used only to forward the open event in onOpen.
     */
    public final RecipeDatabase_Impl database;

    /**
     * The version goes straight to the superclass; this class does not read it again.
     */
    public RecipeDatabaseCallback(RecipeDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * Creates all tables and stores the schema identity hash.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase database) {
        // Every column is NOT NULL, and AUTOINCREMENT on _id means SQLite never hands out an id
        // that a deleted row once had. IF NOT EXISTS lets the statement run without error against
        // a file where the table is already present.
        database.execSQL("CREATE TABLE IF NOT EXISTS `recipe_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `image_url` TEXT NOT NULL, `total_time` TEXT NOT NULL, `serve` TEXT NOT NULL, `servingSize` TEXT NOT NULL, `title` TEXT NOT NULL, `carbs` REAL NOT NULL, `fiber` REAL NOT NULL, `fat` REAL NOT NULL, `protein` REAL NOT NULL, `kcal` REAL NOT NULL, `recent_view` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `time_and_date` TEXT NOT NULL, `notify` INTEGER NOT NULL, `remindMe` INTEGER NOT NULL)");
        // Ingredient, instruction and tag rows each repeat recipe_id and a recipe name instead of
        // declaring a foreign key, so nothing in SQLite ties them to recipe_table rows or removes
        // them along with those rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS `recipeIngredients` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `recipeName` TEXT NOT NULL, `recipeType` TEXT NOT NULL, `ingredients` TEXT NOT NULL, `image_url` TEXT NOT NULL, `checked` INTEGER NOT NULL, `shopped` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `instructionsTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `recipeName` TEXT NOT NULL, `recipeType` TEXT NOT NULL, `instructions` TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `recipeTagTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `recipeName` TEXT NOT NULL, `tag_name` TEXT NOT NULL)");
        // Room's own bookkeeping table is created alongside the recipe tables in the same call.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single row, so running this again overwrites
        // the stored hash instead of adding a second row.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '102236fdfe0669477424f3811543a56d')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase database) {
        // room_master_table is not dropped here; only the four recipe tables are.
        database.execSQL("DROP TABLE IF EXISTS `recipe_table`");
        database.execSQL("DROP TABLE IF EXISTS `recipeIngredients`");
        database.execSQL("DROP TABLE IF EXISTS `instructionsTable`");
        database.execSQL("DROP TABLE IF EXISTS `recipeTagTable`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase database) {
        // No callbacks are registered; the seed rows are written by the open helper.
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase database) {
        // Passes the raw SupportSQLiteDatabase on to the database object given to the constructor.
        this.database.onDatabaseOpened(database);
    }

    /**
     * Compares the expected schema of every table with the one found in the database.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {

        // Capacity 19 matches the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsRecipeTable = new HashMap<String, TableInfo.Column>(19);
        // The arguments are name, declared type, not-null flag, position in the primary key and
        // default value; _id is the only column with position 1, and every other column has 0,
        // meaning it is not part of the key.
        _columnsRecipeTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsRecipeTable.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 0, null, 1));
        _columnsRecipeTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("total_time", new TableInfo.Column("total_time", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("serve", new TableInfo.Column("serve", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("servingSize", new TableInfo.Column("servingSize", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("carbs", new TableInfo.Column("carbs", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("fiber", new TableInfo.Column("fiber", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("fat", new TableInfo.Column("fat", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("protein", new TableInfo.Column("protein", "REAL", true, 0, null, 1));
        _columnsRecipeTable.put("kcal", new TableInfo.Column("kcal", "REAL", true, 0, null, 1));
        // recent_view, favorite and notify are INTEGER here and are read with getInt by the
        // callables, while remindMe, also INTEGER, is turned into a boolean when read.
        _columnsRecipeTable.put("recent_view", new TableInfo.Column("recent_view", "INTEGER", true, 0, null, 1));
        _columnsRecipeTable.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsRecipeTable.put("time_and_date", new TableInfo.Column("time_and_date", "TEXT", true, 0, null, 1));
        _columnsRecipeTable.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0, null, 1));
        _columnsRecipeTable.put("remindMe", new TableInfo.Column("remindMe", "INTEGER", true, 0, null, 1));
        // The sets are empty because the CREATE statement declares no foreign keys or indices, so
        // none may be found in the stored table either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipeTable = new TableInfo("recipe_table", _columnsRecipeTable, _foreignKeysRecipeTable, _indicesRecipeTable);
        // Reads the actual columns, foreign keys and indices of recipe_table from the open
        // database.
        final TableInfo _existingRecipeTable = TableInfo.read(database, "recipe_table");

        // A mismatch stops validation at once and returns the expected and found descriptions side
        // by side, and later tables are not checked. For example, a stored recipe_table that lacks
        // remindMe fails here before recipeIngredients is read.
        if (!_infoRecipeTable.equals(_existingRecipeTable)) {
            return new RoomOpenHelper.ValidationResult(false, "recipe_table(com.talnolor.lemonaderecipes.database_files.entity.RecipeTable).\n"
                    + " Expected:\n" + _infoRecipeTable + "\n"
                    + " Found:\n" + _existingRecipeTable);
        }
        // Eight entries, one per column in the recipeIngredients CREATE statement, with the same
        // types and flags.
        final HashMap<String, TableInfo.Column> _columnsIngredientsTable = new HashMap<String, TableInfo.Column>(8);
        _columnsIngredientsTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsIngredientsTable.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 0, null, 1));
        _columnsIngredientsTable.put("recipeName", new TableInfo.Column("recipeName", "TEXT", true, 0, null, 1));
        _columnsIngredientsTable.put("recipeType", new TableInfo.Column("recipeType", "TEXT", true, 0, null, 1));
        _columnsIngredientsTable.put("ingredients", new TableInfo.Column("ingredients", "TEXT", true, 0, null, 1));
        _columnsIngredientsTable.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsIngredientsTable.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, 1));
        _columnsIngredientsTable.put("shopped", new TableInfo.Column("shopped", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeIngredient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipeIngredient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIngredientsTable = new TableInfo("recipeIngredients", _columnsIngredientsTable, _foreignKeysRecipeIngredient, _indicesRecipeIngredient);
        // TableInfo.read is called only after recipe_table has passed, so a broken first table
        // hides the state of this one.
        final TableInfo _existingIngredientsTable = TableInfo.read(database, "recipeIngredients");

        // The same stop-on-first-mismatch rule applies as for recipe_table.
        if (!_infoIngredientsTable.equals(_existingIngredientsTable)) {
            return new RoomOpenHelper.ValidationResult(false, "recipeIngredients(com.talnolor.lemonaderecipes.database_files.entity.IngredientsTable).\n"
                    + " Expected:\n" + _infoIngredientsTable + "\n"
                    + " Found:\n" + _existingIngredientsTable);
        }
        // Five columns; instructions is the only one beyond the shared _id, recipe_id, recipeName
        // and recipeType.
        final HashMap<String, TableInfo.Column> _columnsInstructionsTable = new HashMap<String, TableInfo.Column>(5);
        _columnsInstructionsTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsInstructionsTable.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 0, null, 1));
        _columnsInstructionsTable.put("recipeName", new TableInfo.Column("recipeName", "TEXT", true, 0, null, 1));
        _columnsInstructionsTable.put("recipeType", new TableInfo.Column("recipeType", "TEXT", true, 0, null, 1));
        _columnsInstructionsTable.put("instructions", new TableInfo.Column("instructions", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstructionsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstructionsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstructionsTable = new TableInfo("instructionsTable", _columnsInstructionsTable, _foreignKeysInstructionsTable, _indicesInstructionsTable);
        final TableInfo _existingInstructionsTable = TableInfo.read(database, "instructionsTable");
        if (!_infoInstructionsTable.equals(_existingInstructionsTable)) {
            return new RoomOpenHelper.ValidationResult(false, "instructionsTable(com.talnolor.lemonaderecipes.database_files.entity.InstructionsTable).\n"
                    + " Expected:\n" + _infoInstructionsTable + "\n"
                    + " Found:\n" + _existingInstructionsTable);
        }
        // Four columns, the smallest table: recipeName and tag_name follow the id pair.
        final HashMap<String, TableInfo.Column> _columnsRecipeTagTable = new HashMap<String, TableInfo.Column>(4);
        _columnsRecipeTagTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsRecipeTagTable.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 0, null, 1));
        _columnsRecipeTagTable.put("recipeName", new TableInfo.Column("recipeName", "TEXT", true, 0, null, 1));
        _columnsRecipeTagTable.put("tag_name", new TableInfo.Column("tag_name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeTagTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipeTagTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipeTagTable = new TableInfo("recipeTagTable", _columnsRecipeTagTable, _foreignKeysRecipeTagTable, _indicesRecipeTagTable);
        final TableInfo _existingRecipeTagTable = TableInfo.read(database, "recipeTagTable");
        if (!_infoRecipeTagTable.equals(_existingRecipeTagTable)) {
            return new RoomOpenHelper.ValidationResult(false, "recipeTagTable(com.talnolor.lemonaderecipes.database_files.entity.RecipeTagTable).\n"
                    + " Expected:\n" + _infoRecipeTagTable + "\n"
                    + " Found:\n" + _existingRecipeTagTable);
        }
        // Reached only when all four tables match; a true result with no message lets the open
        // continue.
        return new RoomOpenHelper.ValidationResult(true, null);

    }

}
