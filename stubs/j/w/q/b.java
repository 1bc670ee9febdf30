package j.w.q;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.CancellationSignal;

/**
 * Stand-in for the Room runtime's DBUtil.query under the shrunk name the given code calls; see
 * README. The cursor is never copied, whatever {@code copy} says.
 */
public class b {
    private b() {
    }

    public static Cursor a(j.w.h db, j.w.j_2 query, boolean copy, CancellationSignal signal) {
        return db.getDatabase().rawQueryWithFactory(
                (database, driver, editTable, sqliteQuery) -> {
                    query.bindTo(sqliteQuery);
                    return new SQLiteCursor(driver, editTable, sqliteQuery);
                },
                query.getSql(), null, null, signal);
    }
}
