/*
 * Data access for the recipeIngredients table on one RoomDatabase. Reads return LiveData: each
 * query is bound once and handed, with a mapping callable, to the invalidation tracker. While the
 * LiveData is observed, the tracker re-runs the query whenever recipeIngredients changes. Writes
 * block on the calling thread inside a transaction: update rewrites a whole row by _id through the
 * adapter, and the flag resets run pooled shared statements through runForRecipe.
 */
package app.recipe.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.recipe.entity.IngredientsTable;

public final class IngredientDaoImpl implements IngredientDao {
  public final RoomDatabase database;

  /**
   * Full-row UPDATE used by update; parameters 1 to 8 set every column and parameter 9 picks the
   * row by _id.
   */
  public final EntityDeletionOrUpdateAdapter<IngredientsTable> updateAdapter;

  /**
   * Clears both flags only on those rows of a recipe that have checked and shopped both set;
   * removeCheckedItems runs it.
   */
  public final SharedSQLiteStatement clearCheckedAndShoppedStatement;

  /**
   * Clears both flags on a recipe's checked rows, whether or not they are shopped.
   */
  public final SharedSQLiteStatement clearCheckedStatement;

  public final SharedSQLiteStatement clearAllOfRecipeStatement;

  public IngredientDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<IngredientsTable>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash, such as an _id that another row already holds, fails
        // the statement with an exception instead of replacing that row.
        return "UPDATE OR ABORT `recipeIngredients` SET `_id` = ?,`recipe_id` = ?,`recipeName` = ?,`recipeType` = ?,`ingredients` = ?,`image_url` = ?,`checked` = ?,`shopped` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IngredientsTable value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.recipeId);
        if (value.recipeName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.recipeName);
        }
        if (value.recipeType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.recipeType);
        }
        if (value.ingredients == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ingredients);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imageUrl);
        }
        // Booleans are stored as 1 or 0; the reading callables treat any nonzero value as true.
        final int _tmp;
        _tmp = value.checked ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.shopped ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // The same id fills both SET _id and the WHERE, so the row keeps its key.
        stmt.bindLong(9, value.id);
      }
    };
    this.clearCheckedAndShoppedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE recipeIngredients SET checked = 0, shopped = 0 WHERE (recipe_id =? AND checked = 1 AND shopped = 1)";
        return _query;
      }
    };
    this.clearCheckedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE recipeIngredients SET checked = 0, shopped = 0 WHERE (recipe_id =? AND checked = 1)";
        return _query;
      }
    };
    this.clearAllOfRecipeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Resets every row of one recipe, whatever its flags.
        final String _query = "UPDATE recipeIngredients SET checked = 0, shopped = 0 WHERE recipe_id = ?";
        return _query;
      }
    };
  }

  @Override
  @SuppressWarnings("unchecked")
  public androidx.lifecycle.LiveData<java.util.List<IngredientsTable>> getShoppingList() {
    final String _sql = "SELECT * FROM recipeIngredients WHERE shopped = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps the callable out of a transaction. The bound statement is released only when the
    // callable is finalized, because every refresh reuses it.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"recipeIngredients"}, false, new IngredientListCallable(this, _statement));
  }

  @Override
  @SuppressWarnings("unchecked")
  public androidx.lifecycle.LiveData<java.util.List<IngredientsTable>> getIngredientsOfRecipe(int recipeId) {
    final String _sql = "SELECT * FROM recipeIngredients WHERE recipe_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite parameters count from 1, so recipeId fills the only ?.
    _statement.bindLong(_argIndex, recipeId);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"recipeIngredients"}, false, new IngredientSnapshotCallable(this, _statement));
  }

  @Override
  public int update(IngredientsTable ingredient) {
    // The assert rejects this blocking call while a suspending transaction is active.
    this.database.assertNotSuspendingTransaction();
    // Returns the number of rows changed: 1, or 0 when no row has that _id.
    return this.database.runInTransaction(() -> this.updateAdapter.handle(ingredient));
  }

  @Override
  public int removeCheckedItems(int recipeId) {
    return runForRecipe(this.clearCheckedAndShoppedStatement, recipeId);
  }

  @Override
  public int removeAllItems(int recipeId) {
    // Every row of the recipe matches, so the count equals the recipe's row count even when its
    // flags were already 0; a recipe with no rows gives 0.
    return runForRecipe(this.clearAllOfRecipeStatement, recipeId);
  }

  /** Runs a shared statement whose one argument is the recipe id; returns the rows changed. */
  private int runForRecipe(SharedSQLiteStatement statement, int recipeId) {
    this.database.assertNotSuspendingTransaction();
    // acquire lends a pooled compiled statement, and the finally returns it even if the update
    // throws. Binding on each call replaces the previous id.
    final SupportSQLiteStatement _stmt = statement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, recipeId);
    try {
      return this.database.runInTransaction(_stmt::executeUpdateDelete);
    } finally {
      statement.release(_stmt);
    }
  }

}
