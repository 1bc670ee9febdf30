package app.recipe.dao;

import j.w.h;

/**
 * Holds one database reference, set once at construction and never replaced.
 */
public final class RoomDatabaseHolder {
    public final h database;

    public RoomDatabaseHolder(h database) {
        this.database = database;
    }
}
