package app.recipe.dao;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import app.recipe.entity.RecipeTable;

import j.w.j_2;
import j.w.q.b;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs the given query and maps every row of recipe_table to a RecipeTable.
 */
public class RecipeListCallableAlt implements Callable {
    public final RecipeDaoImpl database;
    public final j_2 query;

    public RecipeListCallableAlt(RecipeDaoImpl recipeDaoImpl, j_2 roomSQLiteQuery) {
        this.database = recipeDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public Object call() throws Exception {
        // The cursor is opened before the try block, so a failure to open it leaves nothing to
        // close; from here on every path must reach the finally block.
        Cursor cursor = b.a(database.database, this.query, false, null);
        try {
            // Each index is looked up by column name, so the mapping stays right even if the query
            // returns columns in another order; the variable names do not match the columns they
            // hold.
            int cPeriod = MediaSessionCompat.b0(cursor, "_id");
            int cLat = MediaSessionCompat.b0(cursor, "recipe_id");
            int cLng = MediaSessionCompat.b0(cursor, "name");
            int cName = MediaSessionCompat.b0(cursor, "type");
            int cColor = MediaSessionCompat.b0(cursor, "image_url");
            int cCounter1 = MediaSessionCompat.b0(cursor, "total_time");
            int cCounter2 = MediaSessionCompat.b0(cursor, "serve");
            int cCounter3 = MediaSessionCompat.b0(cursor, "servingSize");
            int cCounter4 = MediaSessionCompat.b0(cursor, "title");
            int cCounter5 = MediaSessionCompat.b0(cursor, "carbs");
            int cCounter6 = MediaSessionCompat.b0(cursor, "fiber");
            int cCounter7 = MediaSessionCompat.b0(cursor, "fat");
            int cCounter8 = MediaSessionCompat.b0(cursor, "protein");
            int cCounter9 = MediaSessionCompat.b0(cursor, "kcal");
            int cCounter10 = MediaSessionCompat.b0(cursor, "recent_view");
            int cCounter11 = MediaSessionCompat.b0(cursor, "favorite");
            int cCounter12 = MediaSessionCompat.b0(cursor, "time_and_date");
            int cCounter13 = MediaSessionCompat.b0(cursor, "notify");
            int cCounter14 = MediaSessionCompat.b0(cursor, "remindMe");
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
        this.query.g();
    }
}
