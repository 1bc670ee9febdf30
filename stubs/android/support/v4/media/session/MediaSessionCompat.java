package android.support.v4.media.session;

import android.database.Cursor;

import java.util.Arrays;

/**
 * Stand-in for the one Room cursor helper (CursorUtil.getColumnIndexOrThrow) that the shrunk given
 * code reaches through this class name; see README. Nothing else of MediaSessionCompat is here.
 */
public class MediaSessionCompat {
    private MediaSessionCompat() {
    }

    /** The index of the named column, also tried as `name`; IllegalArgumentException when absent. */
    public static int b0(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        if (index < 0) {
            index = c.getColumnIndex("`" + name + "`");
        }
        if (index < 0) {
            throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: "
                    + Arrays.toString(c.getColumnNames()));
        }
        return index;
    }
}
