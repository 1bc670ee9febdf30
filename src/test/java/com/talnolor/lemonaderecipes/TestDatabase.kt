package com.talnolor.lemonaderecipes

import android.database.sqlite.SQLiteDatabase
import app.recipe.dao.RoomDatabaseHolder
import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase
import org.robolectric.RuntimeEnvironment

/**
 * The app keeps one database per process, and Robolectric keeps a process's statics and files from
 * test to test: closing, dropping and deleting it gives the next test a new, freshly seeded file.
 */
object TestDatabase {
    fun reset() {
        idle()
        // The holder is static, so it is reached by reflection and read with a null receiver.
        val field = RecipeDatabase::class.java.getDeclaredField("holder")
        field.isAccessible = true
        (field.get(null) as RoomDatabaseHolder?)?.database?.close()
        field.set(null, null)
        // The file is deleted too, so the next test starts from the seed and not this test's
        // changes.
        SQLiteDatabase.deleteDatabase(RuntimeEnvironment.getApplication().getDatabasePath(RecipeDatabase.DATABASE_NAME))
    }
}
