/*
 * Data access for recipe_table, plus tag lookups through recipeTagTable, on one RoomDatabase.
 * Reads come in two styles. LiveData reads hand a bound statement and a mapping callable to the
 * invalidation tracker, which re-runs the callable after any recipe_table change while the
 * LiveData is observed. Blocking reads query inline on the caller's thread and release the
 * statement in a finally. observeAllRecipes and getTopRecipesByKcal map all nineteen recipe_table
 * columns by name into RecipeTable objects. The one write, update, rewrites a whole row by _id
 * inside a transaction.
 */
package app.recipe.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.recipe.entity.RecipeTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecipeDaoImpl implements RecipeDao {
  /**
   * Every query and transaction here goes through this database, and the update adapter is built
   * on it too.
   */
  public final RoomDatabase database;

  /**
   * Full-row UPDATE used by update: parameters 1 to 19 set every column, and parameter 20 picks
   * the row by _id.
   */
  public final EntityDeletionOrUpdateAdapter<RecipeTable> updateAdapter;

  public RecipeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecipeTable>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash fails the statement with an exception instead of
        // replacing the other row.
        return "UPDATE OR ABORT `recipe_table` SET `_id` = ?,`recipe_id` = ?,`name` = ?,`type` = ?,`image_url` = ?,`total_time` = ?,`serve` = ?,`servingSize` = ?,`title` = ?,`carbs` = ?,`fiber` = ?,`fat` = ?,`protein` = ?,`kcal` = ?,`recent_view` = ?,`favorite` = ?,`time_and_date` = ?,`notify` = ?,`remindMe` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipeTable value) {
        // _id is bound at 1 and again at 20, so the row keeps its key; a changed id would target a
        // different row.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.recipeId);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageUrl);
        }
        if (value.totalTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.totalTime);
        }
        if (value.serve == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.serve);
        }
        if (value.servingSize == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.servingSize);
        }
        if (value.title == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.title);
        }
        // Nutrition values are bound as doubles without rounding, so 12.5 carbs is stored as 12.5.
        stmt.bindDouble(10, value.carbs);
        stmt.bindDouble(11, value.fiber);
        stmt.bindDouble(12, value.fat);
        stmt.bindDouble(13, value.protein);
        stmt.bindDouble(14, value.kcal);
        // recentView, favorite and notify are ints bound as they are, so values other than 0 and 1
        // are kept; getFavorites matches only favorite = 1.
        stmt.bindLong(15, value.recentView);
        stmt.bindLong(16, value.favorite);
        if (value.timeAndDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.timeAndDate);
        }
        stmt.bindLong(18, value.notify);
        final int _tmp;
        // remindMe is the only boolean: it is stored as 1 or 0 and read back as true when nonzero.
        _tmp = value.remindMe ? 1 : 0;
        stmt.bindLong(19, _tmp);
        stmt.bindLong(20, value.id);
      }
    };
  }

  /**
   * Unlike getTopRecipesByKcal, this returns at once; the query runs later on the database's query
   * executor each time the LiveData is active and the table changes.
   */
  @Override
  public LiveData<List<RecipeTable>> observeAllRecipes() {
    // The list is sorted by recipe_id, not _id, so it follows the recipe ids.
    final String _sql = "SELECT * FROM recipe_table ORDER BY recipe_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The anonymous callable captures _statement. On each change to recipe_table while the
    // LiveData is observed, the tracker runs it again, and each run returns a new list.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"recipe_table"}, false, new Callable<List<RecipeTable>>() {
      @Override
      public List<RecipeTable> call() throws Exception {
        // The cursor is not copied, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(RecipeDaoImpl.this.database, _statement, false, null);
        try {
          // Column indexes are resolved by name on every run, so a renamed column throws here
          // instead of values being misread.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // recipe_id is a separate column from _id: _id keys the row, while recipe_id is what
          // tags and ingredients are filtered and joined on.
          final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
          final int _cursorIndexOfServe = CursorUtil.getColumnIndexOrThrow(_cursor, "serve");
          final int _cursorIndexOfServingSize = CursorUtil.getColumnIndexOrThrow(_cursor, "servingSize");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCarbs = CursorUtil.getColumnIndexOrThrow(_cursor, "carbs");
          final int _cursorIndexOfFiber = CursorUtil.getColumnIndexOrThrow(_cursor, "fiber");
          final int _cursorIndexOfFat = CursorUtil.getColumnIndexOrThrow(_cursor, "fat");
          final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
          final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
          final int _cursorIndexOfRecentView = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_view");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfTimeAndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_and_date");
          final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "notify");
          final int _cursorIndexOfRemindMe = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMe");
          // When there are no rows, the result is an empty list; the count only presizes it.
          final List<RecipeTable> _result = new ArrayList<RecipeTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecipeTable _item;
            // The no-argument constructor is used, and every column is assigned afterwards:
            // numbers go straight into fields, strings go through setters.
            _item = new RecipeTable();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final int _tmpRecipe_id;
            _tmpRecipe_id = _cursor.getInt(_cursorIndexOfRecipeId);
            _item.recipeId = _tmpRecipe_id;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpImage_url;
            _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImage_url);
            final String _tmpTotal_time;
            _tmpTotal_time = _cursor.getString(_cursorIndexOfTotalTime);
            _item.setTotalTime(_tmpTotal_time);
            final String _tmpServe;
            _tmpServe = _cursor.getString(_cursorIndexOfServe);
            _item.setServe(_tmpServe);
            final String _tmpServingSize;
            _tmpServingSize = _cursor.getString(_cursorIndexOfServingSize);
            _item.setServingSize(_tmpServingSize);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final double _tmpCarbs;
            _tmpCarbs = _cursor.getDouble(_cursorIndexOfCarbs);
            _item.carbs = _tmpCarbs;
            final double _tmpFiber;
            _tmpFiber = _cursor.getDouble(_cursorIndexOfFiber);
            _item.fiber = _tmpFiber;
            final double _tmpFat;
            _tmpFat = _cursor.getDouble(_cursorIndexOfFat);
            _item.fat = _tmpFat;
            final double _tmpProtein;
            _tmpProtein = _cursor.getDouble(_cursorIndexOfProtein);
            _item.protein = _tmpProtein;
            final double _tmpKcal;
            _tmpKcal = _cursor.getDouble(_cursorIndexOfKcal);
            _item.kcal = _tmpKcal;
            final int _tmpRecent_view;
            _tmpRecent_view = _cursor.getInt(_cursorIndexOfRecentView);
            _item.recentView = _tmpRecent_view;
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.favorite = _tmpFavorite;
            final String _tmpTime_and_date;
            _tmpTime_and_date = _cursor.getString(_cursorIndexOfTimeAndDate);
            _item.setTimeAndDate(_tmpTime_and_date);
            final int _tmpNotify;
            _tmpNotify = _cursor.getInt(_cursorIndexOfNotify);
            _item.notify = _tmpNotify;
            final boolean _tmpRemindMe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRemindMe);
            // Any nonzero value reads as true, so a stored 2 also gives true.
            _tmpRemindMe = _tmp != 0;
            _item.remindMe = _tmpRemindMe;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is shared by every refresh and is returned to the pool only when the
        // callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Returns a plain list read once; later changes to recipe_table are not reflected in it.
   */
  @Override
  public List<RecipeTable> getTopRecipesByKcal() {
    // Highest kcal first, at most 20 rows: 30 recipes give the top 20, and 5 recipes give all 5.
    // Rows with equal kcal have no set order.
    final String _sql = "SELECT * FROM recipe_table ORDER BY kcal DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read that runs inline on the calling thread; the assert rejects it inside a
    // suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfServe = CursorUtil.getColumnIndexOrThrow(_cursor, "serve");
      final int _cursorIndexOfServingSize = CursorUtil.getColumnIndexOrThrow(_cursor, "servingSize");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCarbs = CursorUtil.getColumnIndexOrThrow(_cursor, "carbs");
      final int _cursorIndexOfFiber = CursorUtil.getColumnIndexOrThrow(_cursor, "fiber");
      final int _cursorIndexOfFat = CursorUtil.getColumnIndexOrThrow(_cursor, "fat");
      final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfRecentView = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_view");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTimeAndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_and_date");
      final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "notify");
      final int _cursorIndexOfRemindMe = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMe");
      final List<RecipeTable> _result = new ArrayList<RecipeTable>(_cursor.getCount());
      // Each row builds a new RecipeTable the same way observeAllRecipes does.
      while (_cursor.moveToNext()) {
        final RecipeTable _item;
        _item = new RecipeTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final int _tmpRecipe_id;
        _tmpRecipe_id = _cursor.getInt(_cursorIndexOfRecipeId);
        _item.recipeId = _tmpRecipe_id;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpImage_url;
        _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImage_url);
        final String _tmpTotal_time;
        _tmpTotal_time = _cursor.getString(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotal_time);
        final String _tmpServe;
        _tmpServe = _cursor.getString(_cursorIndexOfServe);
        _item.setServe(_tmpServe);
        final String _tmpServingSize;
        _tmpServingSize = _cursor.getString(_cursorIndexOfServingSize);
        _item.setServingSize(_tmpServingSize);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpCarbs;
        _tmpCarbs = _cursor.getDouble(_cursorIndexOfCarbs);
        _item.carbs = _tmpCarbs;
        final double _tmpFiber;
        _tmpFiber = _cursor.getDouble(_cursorIndexOfFiber);
        _item.fiber = _tmpFiber;
        final double _tmpFat;
        _tmpFat = _cursor.getDouble(_cursorIndexOfFat);
        _item.fat = _tmpFat;
        final double _tmpProtein;
        _tmpProtein = _cursor.getDouble(_cursorIndexOfProtein);
        _item.protein = _tmpProtein;
        final double _tmpKcal;
        _tmpKcal = _cursor.getDouble(_cursorIndexOfKcal);
        _item.kcal = _tmpKcal;
        final int _tmpRecent_view;
        _tmpRecent_view = _cursor.getInt(_cursorIndexOfRecentView);
        _item.recentView = _tmpRecent_view;
        final int _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
        _item.favorite = _tmpFavorite;
        final String _tmpTime_and_date;
        _tmpTime_and_date = _cursor.getString(_cursorIndexOfTimeAndDate);
        _item.setTimeAndDate(_tmpTime_and_date);
        final int _tmpNotify;
        _tmpNotify = _cursor.getInt(_cursorIndexOfNotify);
        _item.notify = _tmpNotify;
        final boolean _tmpRemindMe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemindMe);
        _tmpRemindMe = _tmp != 0;
        _item.remindMe = _tmpRemindMe;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are freed in finally, the cursor first, so an exception while mapping still returns
      // the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public LiveData<List<RecipeTable>> getFavorites() {
    // favorite holds an int, so only rows that store exactly 1 match; a stored 2 is left out.
    final String _sql = "SELECT * FROM recipe_table WHERE favorite = 1 ORDER BY recipe_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs after every write to recipe_table, so a toggled favorite shows up at once.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"recipe_table"}, false, new RecipeListCallable(this, _statement));
  }

  @Override
  @SuppressWarnings("unchecked")
  public LiveData<RecipeTable> getRecipeById(int id) {
    // The argument is the row key _id, unlike the recipe_id used by the other queries in this
    // class.
    final String _sql = "SELECT * FROM recipe_table WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is bound only once, so every refresh looks up the same row.
    _statement.bindLong(_argIndex, id);
    // The value is null while no row has that _id.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"recipe_table"}, false, new SingleRecipeCallable(this, _statement));
  }

  @Override
  public List<RecipeTable> getRecipesByType(String type) {
    // A null type is bound as NULL, and type = NULL is never true in SQL, so a null type gives an
    // empty list.
    return queryRecipes("SELECT * FROM recipe_table WHERE type = ?", type);
  }

  /**
   * The join matches on recipe_id, not _id, and a recipe linked twice to the same tag name is
   * returned twice.
   */
  @Override
  public List<RecipeTable> getRecipesByTag(String tagName) {
    // Only recipe_table columns are selected, so the usual row mapping applies.
    return queryRecipes("SELECT recipe_table.* FROM recipe_table INNER JOIN recipeTagTable ON recipeTagTable.recipe_id = recipe_table.recipe_id WHERE recipeTagTable.tag_name = ?", tagName);
  }

  /** Runs a blocking recipe query with one string argument, inline on the calling thread. */
  @SuppressWarnings("unchecked")
  private List<RecipeTable> queryRecipes(String _sql, String argument) {
    // One slot for the single ? in whichever query the caller passes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument must take the bindNull branch; any non-null string is bound as text.
    if (argument == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, argument);
    }
    this.database.assertNotSuspendingTransaction();
    try {
      // The callable is run once, directly, instead of through the invalidation tracker, and its
      // untyped result is cast to the list type.
      return (List<RecipeTable>) new RecipeListCallableAlt(this, _statement).call();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      // The statement is released on every outcome, success or exception.
      _statement.release();
    }
  }

  @Override
  public List<String> getTagNames(int recipeId) {
    // Blocking read of one recipe's tag names, ordered by _id; duplicate names are kept.
    final String _sql = "SELECT tag_name FROM recipeTagTable WHERE recipe_id = ? ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    this.database.assertNotSuspendingTransaction();
    // Runs inline on the caller's thread, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // A recipe without tags gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is tag_name, the only selected column, so no lookup by name is needed.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and statement are freed whether or not reading throws.
      _statement.release();
    }
  }

  @Override
  public int update(RecipeTable recipe) {
    // Same blocking-call assert as the reads; the adapter's single-row UPDATE runs in its own
    // transaction.
    this.database.assertNotSuspendingTransaction();
    // Returns the number of rows changed: 1, or 0 when no row has that _id.
    return this.database.runInTransaction(() -> this.updateAdapter.handle(recipe));
  }

}
