package j.w;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the Room runtime's RoomOpenHelper under the shrunk name the given code calls; see
 * README. A new file gets its tables from the delegate; every open checks them with the delegate.
 * There is one schema version only, so there is no migration.
 */
public class i_2 extends SQLiteOpenHelper {
    private final a delegate;

    public i_2(Context context, String name, a delegate) {
        super(context, name, null, delegate.version);
        this.delegate = delegate;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        delegate.a(new j.y.a.f.a(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // One schema version only: nothing to migrate.
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        b result = delegate.b(new j.y.a.f.a(db));
        if (!result.a) {
            throw new IllegalStateException("Migration didn't properly handle: " + result.b);
        }
    }

    /** The schema: creates the tables and validates the ones found. */
    public abstract static class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        public abstract void a(j.y.a.b db);

        public abstract b b(j.y.a.b db);
    }

    /** A validation result: ok, or not ok with a message. */
    public static class b {
        public final boolean a;
        public final String b;

        public b(boolean a, String b) {
            this.a = a;
            this.b = b;
        }
    }
}
