/*
 * Builds the database's open helper, creates the three DAOs on demand and seeds a newly created
 * file from the recipes.sql asset. createOpenHelper wraps RecipeDatabaseCallback in a
 * RoomOpenHelper whose onCreate runs seed after the schema is made. onDatabaseOpened then stores
 * the open file and starts the invalidation tracker. TABLES names the four tables that the tracker
 * watches and that clearAllTables empties, so any new table must be listed there.
 */
package com.talnolor.lemonaderecipes.database_files.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.recipe.dao.IngredientDao;
import app.recipe.dao.IngredientDaoImpl;
import app.recipe.dao.InstructionDao;
import app.recipe.dao.InstructionDaoImpl;
import app.recipe.dao.RecipeDao;
import app.recipe.dao.RecipeDaoImpl;

import c.g.a.e.database.RecipeDatabaseCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Room-style implementation of RecipeDatabase: the open helper over RecipeDatabaseCallback and
 * one instance of each DAO.
 */
public final class RecipeDatabase_Impl extends RecipeDatabase {
  public static final String SEED_FILE = "recipes.sql";

  private static final String[] TABLES = {"recipe_table", "recipeIngredients", "instructionsTable", "recipeTagTable"};

  private volatile RecipeDao _recipeDao;

  private volatile IngredientDao _ingredientDao;

  private volatile InstructionDao _instructionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    final RecipeDatabaseCallback _openCallback = new RecipeDatabaseCallback(this, 1);
    final SupportSQLiteOpenHelper.Callback _callback = new RoomOpenHelper(configuration, _openCallback, "102236fdfe0669477424f3811543a56d") {
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        // Runs once, when the file is created; the tables exist by now.
        seed(configuration.context, db);
      }
    };
    // The factory-built helper opens the file only when a database is first asked of it, so
    // creation and seeding happen on that first access.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, TABLES);
  }

  /** Keeps the opened file and starts tracking its tables; the open helper's delegate calls this. */
  public void onDatabaseOpened(SupportSQLiteDatabase _db) {
    mDatabase = _db;
    internalInitInvalidationTracker(_db);
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // All the DELETEs share one transaction. setTransactionSuccessful is reached only if each one
    // succeeds; otherwise endTransaction rolls every table back.
    beginTransaction();
    try {
      for (String _table : TABLES) {
        // Backticks quote each table name; with the four entries of TABLES, this runs four DELETE
        // statements.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  /**
   * Runs every statement of the seed file, one a line; blank lines and lines starting with --
   * are skipped.
   */
  static void seed(Context context, SupportSQLiteDatabase db) {
    try (InputStream _in = context.getAssets().open(SEED_FILE);
        BufferedReader _reader = new BufferedReader(new InputStreamReader(_in, StandardCharsets.UTF_8))) {
      String _line;
      while ((_line = _reader.readLine()) != null) {
        // Trimming lets indented comments and whitespace-only lines be skipped; for example, "  --
        // lemons" trims to "-- lemons" and is passed over. Each statement must sit on one line,
        // since every line goes to execSQL on its own.
        final String _sql = _line.trim();
        if (_sql.isEmpty() || _sql.startsWith("--")) {
          continue;
        }
        // An SQL error here is unchecked and passes through the catch, which handles only read
        // errors.
        db.execSQL(_sql);
      }
    } catch (IOException e) {
      // onCreate runs in a transaction, so a failed seed leaves no half-filled tables behind.
      throw new RuntimeException("Cannot read " + SEED_FILE, e);
    }
  }

  @Override
  public RecipeDao recipeDao() {
    // Double-checked locking: once the field is set, the volatile read skips the lock. The second
    // null check inside the lock stops two first callers from making two instances, so every call
    // returns the same RecipeDaoImpl.
    if (_recipeDao != null) {
      return _recipeDao;
    } else {
      synchronized (this) {
        if (_recipeDao == null) {
          _recipeDao = new RecipeDaoImpl(this);
        }
        return _recipeDao;
      }
    }
  }

  @Override
  public IngredientDao ingredientDao() {
    // Uses the same double-checked pattern as recipeDao, for the ingredient DAO.
    if (_ingredientDao != null) {
      return _ingredientDao;
    } else {
      synchronized (this) {
        if (_ingredientDao == null) {
          _ingredientDao = new IngredientDaoImpl(this);
        }
        return _ingredientDao;
      }
    }
  }

  @Override
  public InstructionDao instructionDao() {
    // Uses the same double-checked pattern as recipeDao, for the instruction DAO.
    if (_instructionDao != null) {
      return _instructionDao;
    } else {
      synchronized (this) {
        if (_instructionDao == null) {
          _instructionDao = new InstructionDaoImpl(this);
        }
        return _instructionDao;
      }
    }
  }
}
