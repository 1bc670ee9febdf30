/*
 * Holds one RoomDatabase reference, fixed at construction and exposed as a public field.
 */
package app.recipe.dao;

import androidx.room.RoomDatabase;

public final class RoomDatabaseHolder {
    public final RoomDatabase database;

    public RoomDatabaseHolder(RoomDatabase database) {
        this.database = database;
    }
}
