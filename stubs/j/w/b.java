package j.w;

import android.database.sqlite.SQLiteStatement;

import j.y.a.f.f;

/**
 * Stand-in for the Room runtime's EntityDeletionOrUpdateAdapter under the shrunk name the given
 * code calls; see README. A subclass gives the SQL and binds one entity into it.
 */
public abstract class b<T> {
    private final h db;

    public b(h db) {
        this.db = db;
    }

    public abstract String b();

    public abstract void d(f stmt, T value);

    /** Runs the statement for one entity, tells the tracker and returns the rows changed. */
    public final int handle(T entity) {
        int rows;
        SQLiteStatement statement = db.getDatabase().compileStatement(b());
        try {
            d(new f(statement), entity);
            rows = statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        db.e.refresh();
        return rows;
    }
}
