package j.y.a.f;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the Room runtime's framework database handle (FrameworkSQLiteDatabase) under the
 * shrunk name the given code calls; see README. It only carries the platform database.
 */
public class a implements j.y.a.b {
    public final SQLiteDatabase a;

    public a(SQLiteDatabase a) {
        this.a = a;
    }
}
