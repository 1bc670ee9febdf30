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
public class RecipeListCallableAlt implements Callable {
    public final RecipeDaoImpl database;
    public final RoomSQLiteQuery query;

    public RecipeListCallableAlt(RecipeDaoImpl recipeDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = recipeDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public Object call() throws Exception {
        // The cursor is opened before the try block, so a failure to open it leaves nothing to
        // close; from here on every path must reach the finally block.
        Cursor cursor = DBUtil.query(database.database, this.query, false, null);
        try {
            // Each index is looked up by column name, so the mapping stays right even if the query
            // returns columns in another order; the variable names do not match the columns they
            // hold.
            int cPeriod = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int cLat = CursorUtil.getColumnIndexOrThrow(cursor, "recipe_id");
            int cLng = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int cName = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int cColor = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int cCounter1 = CursorUtil.getColumnIndexOrThrow(cursor, "total_time");
            int cCounter2 = CursorUtil.getColumnIndexOrThrow(cursor, "serve");
            int cCounter3 = CursorUtil.getColumnIndexOrThrow(cursor, "servingSize");
            int cCounter4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int cCounter5 = CursorUtil.getColumnIndexOrThrow(cursor, "carbs");
            int cCounter6 = CursorUtil.getColumnIndexOrThrow(cursor, "fiber");
            int cCounter7 = CursorUtil.getColumnIndexOrThrow(cursor, "fat");
            int cCounter8 = CursorUtil.getColumnIndexOrThrow(cursor, "protein");
            int cCounter9 = CursorUtil.getColumnIndexOrThrow(cursor, "kcal");
            int cCounter10 = CursorUtil.getColumnIndexOrThrow(cursor, "recent_view");
            int cCounter11 = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int cCounter12 = CursorUtil.getColumnIndexOrThrow(cursor, "time_and_date");
            int cCounter13 = CursorUtil.getColumnIndexOrThrow(cursor, "notify");
            int cCounter14 = CursorUtil.getColumnIndexOrThrow(cursor, "remindMe");
            // The list is sized to the row count up front; an empty result gives an empty list,
            // never null.
            ArrayList<RecipeTable> tables = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // A new object per row keeps the list entries distinct.
                RecipeTable recipeTable = new RecipeTable();
                recipeTable.id = cursor.getInt(cPeriod);
                recipeTable.recipeId = cursor.getInt(cLat);
                recipeTable.setName(cursor.getString(cLng));
                recipeTable.setType(cursor.getString(cName));
                recipeTable.setImageUrl(cursor.getString(cColor));
                recipeTable.setTotalTime(cursor.getString(cCounter1));
                recipeTable.setServe(cursor.getString(cCounter2));
                recipeTable.setServingSize(cursor.getString(cCounter3));
                recipeTable.setTitle(cursor.getString(cCounter4));
                recipeTable.carbs = cursor.getDouble(cCounter5);
                recipeTable.fiber = cursor.getDouble(cCounter6);
                recipeTable.fat = cursor.getDouble(cCounter7);
                recipeTable.protein = cursor.getDouble(cCounter8);
                recipeTable.kcal = cursor.getDouble(cCounter9);
                recipeTable.recentView = cursor.getInt(cCounter10);
                recipeTable.favorite = cursor.getInt(cCounter11);
                recipeTable.setTimeAndDate(cursor.getString(cCounter12));
                recipeTable.notify = cursor.getInt(cCounter13);
                // Only remindMe is turned into a boolean, where any nonzero value means true;
                // notify and favorite keep their raw integer values.
                recipeTable.remindMe = cursor.getInt(cCounter14) != 0;
                tables.add(recipeTable);
            }
            return tables;
        } finally {
            // Closing in finally releases the cursor even when a getter throws partway through a
            // row.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The query is released only when this object is collected, not after call, so the same
        // instance can run its query more than once.
        this.query.release();
    }
}
