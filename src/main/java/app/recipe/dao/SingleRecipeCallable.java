/*
 * Maps the result of a bound recipe_table lookup to at most one RecipeTable, or to null when
 * nothing matches. RecipeDaoImpl gives it to the invalidation tracker behind getRecipeById, which
 * calls call again after each recipe_table change, so observers see the row appear, change or
 * vanish. The statement holds the bound id for every call and is released only at finalization.
 */
package app.recipe.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.recipe.entity.RecipeTable;

import java.util.concurrent.Callable;

public class SingleRecipeCallable implements Callable {
    public final RecipeDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public SingleRecipeCallable(RecipeDaoImpl recipeDao, RoomSQLiteQuery statement) {
        this.dao = recipeDao;
        this.statement = statement;
    }

    @Override
    public RecipeTable call() throws Exception {
        // No cursor copy and no cancellation signal are requested; the query runs on whatever
        // thread calls call.
        Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // All nineteen columns are resolved by name before any row is checked, so a missing
            // column throws even when no row matches.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfServe = CursorUtil.getColumnIndexOrThrow(_cursor, "serve");
            final int _cursorIndexOfServingSize = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "servingSize");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCarbs = CursorUtil.getColumnIndexOrThrow(_cursor, "carbs");
            final int _cursorIndexOfFiber = CursorUtil.getColumnIndexOrThrow(_cursor, "fiber");
            final int _cursorIndexOfFat = CursorUtil.getColumnIndexOrThrow(_cursor, "fat");
            final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
            final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
            final int _cursorIndexOfRecentView = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "recent_view");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfTimeAndDate = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "time_and_date");
            final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "notify");
            final int _cursorIndexOfRemindMe = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMe");
            final RecipeTable _result;
            // Only the first row is read. With no match, moveToFirst returns false and the result
            // is null; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                final RecipeTable _item;
                // The no-argument constructor leaves every field to be assigned below: numbers go
                // straight into fields, strings go through setters.
                _item = new RecipeTable();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // _id is set first here, while the ingredient and instruction mappings set it
                // after construction.
                _item.id = _tmpId;
                final int _tmpRecipe_id;
                _tmpRecipe_id = _cursor.getInt(_cursorIndexOfRecipeId);
                // recipe_id is kept apart from _id: _id identifies the row, and recipe_id is the
                // value that tag and ingredient queries filter on.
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
                // Nutrition values come back as doubles, matching how update binds them.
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
                // recentView, favorite and notify are read as plain ints, so any stored value
                // passes through unchanged.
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
                // Any nonzero value reads as true: 1 and 2 both give true, and only 0 gives false.
                _tmpRemindMe = _tmp != 0;
                _item.remindMe = _tmpRemindMe;
                _result = _item;
            } else {
                // A null result becomes the LiveData value, so observers must handle a missing
                // recipe.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is freed in finally, so a throwing lookup still closes it.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The bound id lives in this statement, and release returns the statement to Room's shared
        // pool, so it must wait until no further refresh can run.
        statement.release();
    }

}
