package j.w;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

/**
 * Stand-in for the Room runtime's RoomDatabase under the shrunk name the given code calls; see
 * README. It owns the open helper a subclass supplies and the invalidation tracker {@link #e}.
 */
public abstract class h {
    public final g e = new g();

    private volatile i_2 helper;

    protected abstract i_2 createOpenHelper(Context context, String name);

    /** Creates the open helper; the database file is opened on first use. */
    public void init(Context context, String name) {
        helper = createOpenHelper(context, name);
    }

    public SQLiteDatabase getDatabase() {
        i_2 openHelper = helper;
        if (openHelper == null) {
            throw new IllegalStateException("The database has not been initialised; call init first");
        }
        return openHelper.getWritableDatabase();
    }

    /** Refuses a blocking query on the main thread. */
    public void b() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may"
                    + " potentially lock the UI for a long period of time.");
        }
    }

    public void close() {
        i_2 openHelper = helper;
        if (openHelper != null) {
            openHelper.close();
        }
    }
}
