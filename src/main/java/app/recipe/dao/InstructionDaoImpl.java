package app.recipe.dao;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for instructions; only the database handle is kept by the constructor.
 */
public final class InstructionDaoImpl implements InstructionDao {
  public final j.w.h database;

  public InstructionDaoImpl(j.w.h __db) {
    this.database = __db;
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  @SuppressWarnings("unchecked")
  public androidx.lifecycle.LiveData<java.util.List<app.recipe.entity.Instruction>> getInstructions(int recipeId) {
    final String _sql = "SELECT * FROM instructionsTable WHERE recipe_id = ?";
    final j.w.j_2 _statement = j.w.j_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    return this.database.e.b(new String[]{"instructionsTable"}, false, new InstructionListCallable(this, _statement));
  }

}
