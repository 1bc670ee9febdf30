/*
 * Wraps one prepared Room query so it can be run later, for example by an executor. call() opens a
 * cursor through the DAO's database, turns every row into a RecipeTable and returns them as an
 * ArrayList, closing the cursor on success and on failure. The query object is held for the whole
 * life of the callable and is released only in finalize(), so call() can run the same query more
 * than once.
 */
package app.recipe.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.recipe.entity.RecipeTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs the given query and maps every row of recipe_table to a RecipeTable.
 */
public class RecipeListCallable implements Callable {
    public final RecipeDaoImpl dao;
    public final RoomSQLiteQuery query;

    public RecipeListCallable(RecipeDaoImpl recipeDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = recipeDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public Object call() throws Exception {
        RecipeTable recipeTable = null;
        // The cursor is opened before the try, so a failure here leaves nothing to close; from the
        // try onward, the finally block below closes it on every exit.
        Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
        try {
            // Each index is looked up by column name, so the mapping stays right even if the query
            // returns columns in another order.
            int cId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int cRecipeId = CursorUtil.getColumnIndexOrThrow(cursor, "recipe_id");
            int cName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int cType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int cImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int cTotalTime = CursorUtil.getColumnIndexOrThrow(cursor, "total_time");
            int cServe = CursorUtil.getColumnIndexOrThrow(cursor, "serve");
            int cServingSize = CursorUtil.getColumnIndexOrThrow(cursor, "servingSize");
            int cTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int cCarbs = CursorUtil.getColumnIndexOrThrow(cursor, "carbs");
            int cFiber = CursorUtil.getColumnIndexOrThrow(cursor, "fiber");
            int cFat = CursorUtil.getColumnIndexOrThrow(cursor, "fat");
            int cProtein = CursorUtil.getColumnIndexOrThrow(cursor, "protein");
            int cKcal = CursorUtil.getColumnIndexOrThrow(cursor, "kcal");
            int cRecentView = CursorUtil.getColumnIndexOrThrow(cursor, "recent_view");
            int cFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int cTimeAndDate = CursorUtil.getColumnIndexOrThrow(cursor, "time_and_date");
            int cNotify = CursorUtil.getColumnIndexOrThrow(cursor, "notify");
            int cRemindMe = CursorUtil.getColumnIndexOrThrow(cursor, "remindMe");
            // The list is sized from the row count, so an empty result gives an empty list rather
            // than null, and a result of n rows fills the list without regrowing.
            ArrayList<RecipeTable> tables = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A fresh object is made for each row; reusing one would make every list entry
                // point to the same recipe.
                recipeTable = new RecipeTable();
                recipeTable.id = cursor.getInt(cId);
                recipeTable.recipeId = cursor.getInt(cRecipeId);
                recipeTable.setName(cursor.getString(cName));
                recipeTable.setType(cursor.getString(cType));
                recipeTable.setImageUrl(cursor.getString(cImageUrl));
                recipeTable.setTotalTime(cursor.getString(cTotalTime));
                recipeTable.setServe(cursor.getString(cServe));
                recipeTable.setServingSize(cursor.getString(cServingSize));
                recipeTable.setTitle(cursor.getString(cTitle));
                // The nutrition values are read as doubles to match the REAL columns.
                recipeTable.carbs = cursor.getDouble(cCarbs);
                recipeTable.fiber = cursor.getDouble(cFiber);
                recipeTable.fat = cursor.getDouble(cFat);
                recipeTable.protein = cursor.getDouble(cProtein);
                recipeTable.kcal = cursor.getDouble(cKcal);
                recipeTable.recentView = cursor.getInt(cRecentView);
                recipeTable.favorite = cursor.getInt(cFavorite);
                recipeTable.setTimeAndDate(cursor.getString(cTimeAndDate));
                recipeTable.notify = cursor.getInt(cNotify);
                // remindMe is stored as an integer; any nonzero value becomes true, so 1 or 2 map
                // to true and only 0 maps to false.
                recipeTable.remindMe = cursor.getInt(cRemindMe) != 0;
                tables.add(recipeTable);
            }
            return tables;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // This runs only when the callable is garbage collected, so the query stays usable for
        // every call() made before that.
        this.query.release();
    }
}
