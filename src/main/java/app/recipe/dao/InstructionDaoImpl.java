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

}
