package j.y.a.f;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for the Room runtime's compiled statement (FrameworkSQLiteStatement) under the shrunk
 * name the given code calls; see README. Callers bind on the platform statement {@link #a}.
 */
public class f {
    public final SQLiteStatement a;

    public f(SQLiteStatement a) {
        this.a = a;
    }
}
