package j.w;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

/**
 * Stand-in for the Room runtime's RoomSQLiteQuery under the shrunk name the given code calls; see
 * README. It holds the SQL and the bound values (1-based) until they are bound to a platform query.
 */
public class j_2 {
    private final String sql;
    private final Object[] args;

    private j_2(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static j_2 c(String sql, int argCount) {
        return new j_2(sql, argCount);
    }

    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    /** Releases the query: the bound values are cleared. */
    public void g() {
        Arrays.fill(args, null);
    }

    public String getSql() {
        return sql;
    }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof Long) {
                program.bindLong(i + 1, (Long) value);
            } else {
                program.bindString(i + 1, (String) value);
            }
        }
    }
}
