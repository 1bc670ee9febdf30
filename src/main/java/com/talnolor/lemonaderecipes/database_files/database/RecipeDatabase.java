package com.talnolor.lemonaderecipes.database_files.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.recipe.dao.IngredientDao;
import app.recipe.dao.InstructionDao;
import app.recipe.dao.RecipeDao;
import app.recipe.dao.RoomDatabaseHolder;

/**
 * The recipe database: four tables in the file "recipe_database", one instance per process.
 */
public abstract class RecipeDatabase extends RoomDatabase {
    /**
     * Changing the name makes the app open, create and seed a different file.
     */
    public static final String DATABASE_NAME = "recipe_database";

    // Set once by the first getInstance call and kept for the life of the process.
    private static RoomDatabaseHolder holder;

    public abstract RecipeDao recipeDao();

    public abstract IngredientDao ingredientDao();

    public abstract InstructionDao instructionDao();

    /**
     * synchronized so that two first calls at the same time cannot build two databases over the
     * same file.
     */
    public static synchronized RecipeDatabase getInstance(Context context) {
        if (holder == null) {
            // The application context keeps no activity alive through the shared instance.
            holder = new RoomDatabaseHolder(Room.databaseBuilder(context.getApplicationContext(),
                    RecipeDatabase.class, DATABASE_NAME).build());
        }
        // The cast relies on the builder having been given RecipeDatabase.class.
        return (RecipeDatabase) holder.database;
    }
}
