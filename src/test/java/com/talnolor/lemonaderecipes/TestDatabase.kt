package com.talnolor.lemonaderecipes

import app.recipe.dao.RoomDatabaseHolder
import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase

/**
 * The app keeps one database per process, and Robolectric keeps a process's statics from test to
 * test: closing and dropping it after each test gives the next one a new, freshly seeded file.
 */
object TestDatabase {
    fun reset() {
        val field = RecipeDatabase::class.java.getDeclaredField("holder")
        field.isAccessible = true
        (field.get(null) as RoomDatabaseHolder?)?.database?.close()
        field.set(null, null)
    }
}
