package app.recipe.dao;

import app.recipe.entity.IngredientsTable;

import j.w.n;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room-style DAO for the recipeIngredients table, holding one update adapter and two prepared
 * clearing statements.
 */
public final class IngredientDaoImpl implements IngredientDao {
  public final j.w.h database;

  public final j.w.b<IngredientsTable> updateAdapter;

  public final n clearCheckedAndShoppedStatement;

  public final n clearCheckedStatement;

  public final n clearAllOfRecipeStatement;

  public IngredientDaoImpl(j.w.h __db) {
    this.database = __db;
    new AtomicBoolean(false);
    // Updates a row matched by _id; UPDATE OR ABORT makes a constraint failure cancel the
    // statement.
    this.updateAdapter = new j.w.b<IngredientsTable>(__db) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `recipeIngredients` SET `_id` = ?,`recipe_id` = ?,`recipeName` = ?,`recipeType` = ?,`ingredients` = ?,`image_url` = ?,`checked` = ?,`shopped` = ? WHERE `_id` = ?";
      }

      @Override
      public void d(j.y.a.f.f stmt, IngredientsTable value) {
        stmt.a.bindLong(1, value.id);
        stmt.a.bindLong(2, value.recipeId);
        // Null strings are bound as SQL NULL, because binding a null string directly is not
        // allowed.
        if (value.recipeName == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.recipeName);
        }
        if (value.recipeType == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.recipeType);
        }
        if (value.ingredients == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.ingredients);
        }
        if (value.imageUrl == null) {
          stmt.a.bindNull(6);
        } else {
          stmt.a.bindString(6, value.imageUrl);
        }
        final int _tmp;
        // Booleans are stored as 0 or 1, for example checked true binds 1.
        _tmp = value.checked ? 1 : 0;
        stmt.a.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.shopped ? 1 : 0;
        stmt.a.bindLong(8, _tmp_1);
        stmt.a.bindLong(9, value.id);
      }
    };
    this.clearCheckedAndShoppedStatement = new n(__db) {
      @Override
      public String b() {
        // Resets only rows of one recipe where both flags are set; rows with checked 1 and shopped
        // 0 stay as they are.
        final String _query = "UPDATE recipeIngredients SET checked = 0, shopped = 0 WHERE (recipe_id =? AND checked = 1 AND shopped = 1)";
        return _query;
      }
    };
    this.clearCheckedStatement = new n(__db) {
      @Override
      public String b() {
        // Matches on checked alone, yet still clears shopped as well as checked.
        final String _query = "UPDATE recipeIngredients SET checked = 0, shopped = 0 WHERE (recipe_id =? AND checked = 1)";
        return _query;
      }
    };
    this.clearAllOfRecipeStatement = new n(__db) {
      @Override
      public String b() {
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
    final j.w.j_2 _statement = j.w.j_2.c(_sql, 0);
    return this.database.e.b(new String[]{"recipeIngredients"}, false, new IngredientListCallable(this, _statement));
  }

  @Override
  @SuppressWarnings("unchecked")
  public androidx.lifecycle.LiveData<java.util.List<IngredientsTable>> getIngredientsOfRecipe(int recipeId) {
    final String _sql = "SELECT * FROM recipeIngredients WHERE recipe_id = ?";
    final j.w.j_2 _statement = j.w.j_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    return this.database.e.b(new String[]{"recipeIngredients"}, false, new IngredientSnapshotCallable(this, _statement));
  }

  @Override
  public int update(IngredientsTable ingredient) {
    this.database.b();
    // Returns the number of rows changed: 1, or 0 when no row has that _id.
    return this.updateAdapter.handle(ingredient);
  }

  @Override
  public int removeCheckedItems(int recipeId) {
    return runForRecipe(this.clearCheckedAndShoppedStatement, recipeId);
  }

  @Override
  public int removeAllItems(int recipeId) {
    return runForRecipe(this.clearAllOfRecipeStatement, recipeId);
  }

  /** Runs a shared statement whose one argument is the recipe id; returns the rows changed. */
  private int runForRecipe(n statement, int recipeId) {
    this.database.b();
    final j.y.a.f.f _stmt = statement.acquire();
    int _argIndex = 1;
    _stmt.a.bindLong(_argIndex, recipeId);
    try {
      return statement.executeUpdateDelete(_stmt);
    } finally {
      statement.release(_stmt);
    }
  }

}
