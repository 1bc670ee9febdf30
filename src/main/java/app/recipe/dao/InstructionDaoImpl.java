/*
 * Read access to instructionsTable: getInstructions binds a recipe id and returns LiveData, which
 * the invalidation tracker refreshes by re-running InstructionListCallable when that table
 * changes.
 */
package app.recipe.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class InstructionDaoImpl implements InstructionDao {
  public final RoomDatabase database;

  public InstructionDaoImpl(RoomDatabase __db) {
    this.database = __db;
  }

  @Override
  @SuppressWarnings("unchecked")
  public androidx.lifecycle.LiveData<java.util.List<app.recipe.entity.Instruction>> getInstructions(int recipeId) {
    // The query has no ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM instructionsTable WHERE recipe_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"instructionsTable"}, false, new InstructionListCallable(this, _statement));
  }

}
