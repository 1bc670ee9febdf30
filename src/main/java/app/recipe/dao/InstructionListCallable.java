/*
 * Maps each run of a bound instructionsTable query to a new list of Instruction objects, one per
 * row. InstructionDaoImpl gives it to the invalidation tracker, which calls it again after each
 * change to the table. The statement it holds is released only at finalization.
 */
package app.recipe.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.recipe.entity.Instruction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class InstructionListCallable implements Callable {
    public final InstructionDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public InstructionListCallable(InstructionDaoImpl instructionDao, RoomSQLiteQuery statement) {
        this.dao = instructionDao;
        this.statement = statement;
    }

    @Override
    public List<Instruction> call() throws Exception {
        // The cursor is not copied, and no cancellation signal is passed.
        Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // All five columns are found by name before any row is read; a missing one throws, and
            // no list is returned.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
            int _cursorIndexOfRecipeName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeName");
            int _cursorIndexOfRecipeType = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeType");
            int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
            final List<Instruction> _result = new ArrayList<Instruction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Instruction _item;
                final int _tmpRecipeId;
                _tmpRecipeId = _cursor.getInt(_cursorIndexOfRecipeId);
                final String _tmpRecipeName;
                _tmpRecipeName = _cursor.getString(_cursorIndexOfRecipeName);
                final String _tmpRecipe_type;
                _tmpRecipe_type = _cursor.getString(_cursorIndexOfRecipeType);
                final String _tmpInstructions;
                _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
                // The constructor takes no id, so _id is set on the object just after.
                _item = new Instruction(_tmpRecipeId, _tmpRecipeName, _tmpRecipe_type, _tmpInstructions);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even if mapping throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Each refresh reuses the statement and its bound id up to this point.
        statement.release();
    }

}
