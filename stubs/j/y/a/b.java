package j.y.a;

/**
 * Stand-in for the Room runtime's database handle (SupportSQLiteDatabase) under the shrunk name the
 * given code calls; see README. The one implementation, {@link j.y.a.f.a}, wraps an SQLiteDatabase.
 */
public interface b {
}
