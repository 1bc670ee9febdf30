package j.w;

import j.y.a.f.f;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Room runtime's SharedSQLiteStatement under the shrunk name the given code calls;
 * see README. One compiled statement is kept and lent out; a second caller while it is lent gets a
 * statement of its own, closed on release.
 */
public abstract class n {
    private final h db;
    private final AtomicBoolean lent = new AtomicBoolean(false);
    private volatile f shared;

    public n(h db) {
        this.db = db;
    }

    public abstract String b();

    /** A compiled statement to bind on ({@code stmt.a}, 1-based). Pair with {@link #release}. */
    public final f acquire() {
        if (lent.compareAndSet(false, true)) {
            if (shared == null) {
                shared = compile();
            }
            return shared;
        }
        return compile();
    }

    /** Runs the statement, tells the tracker and returns the rows changed. */
    public final int executeUpdateDelete(f stmt) {
        int rows = stmt.a.executeUpdateDelete();
        db.e.refresh();
        return rows;
    }

    public final void release(f stmt) {
        if (stmt == shared) {
            stmt.a.clearBindings();
            lent.set(false);
        } else {
            stmt.a.close();
        }
    }

    private f compile() {
        return new f(db.getDatabase().compileStatement(b()));
    }
}
