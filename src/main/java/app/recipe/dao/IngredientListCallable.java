/*
 * Turns each run of a bound recipeIngredients query into a new list of IngredientsTable objects,
 * one per row in cursor order. IngredientDaoImpl gives one to the invalidation tracker for its
 * shopping-list LiveData, which calls call again after each change to the table. Every run shares
 * the same statement, which is held until this object is finalized.
 */
package app.recipe.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.recipe.entity.IngredientsTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class IngredientListCallable implements Callable {
    public final IngredientDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public IngredientListCallable(IngredientDaoImpl ingredientDao, RoomSQLiteQuery statement) {
        this.dao = ingredientDao;
        this.statement = statement;
    }

    @Override
    public List<IngredientsTable> call() throws Exception {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // Columns are found by name once per run, so their order in the table does not matter;
            // a missing one throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
            int _cursorIndexOfRecipeName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeName");
            int _cursorIndexOfRecipeType = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeType");
            int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
            int _cursorIndexOfShopped = CursorUtil.getColumnIndexOrThrow(_cursor, "shopped");
            // getCount only presizes the list; when no rows match, the result is an empty list,
            // not null.
            final List<IngredientsTable> _result = new ArrayList<IngredientsTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final IngredientsTable _item;
                final int _tmpRecipeId;
                _tmpRecipeId = _cursor.getInt(_cursorIndexOfRecipeId);
                final String _tmpRecipeName;
                _tmpRecipeName = _cursor.getString(_cursorIndexOfRecipeName);
                final String _tmpRecipe_type;
                _tmpRecipe_type = _cursor.getString(_cursorIndexOfRecipeType);
                final String _tmpIngredients;
                _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                final String _tmpImage_url;
                _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                final boolean _tmpChecked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfChecked);
                _tmpChecked = _tmp != 0;
                final boolean _tmpShopped;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShopped);
                _tmpShopped = _tmp_1 != 0;
                // The constructor takes no id, so _id is copied onto the object right after it is
                // built.
                _item = new IngredientsTable(_tmpRecipeId, _tmpRecipeName, _tmpRecipe_type, _tmpIngredients, _tmpImage_url, _tmpChecked, _tmpShopped);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when a lookup throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Releasing earlier would break later refreshes, which bind nothing themselves and reuse
        // this statement.
        statement.release();
    }

}
