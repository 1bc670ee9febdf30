package com.talnolor.lemonaderecipes.database_files.database;

import android.content.Context;

import app.recipe.dao.IngredientDao;
import app.recipe.dao.InstructionDao;
import app.recipe.dao.RecipeDao;
import app.recipe.dao.RoomDatabaseHolder;

import j.w.h;

/**
 * The recipe database: four tables in the file "recipe_database", one instance per process.
 */
public abstract class RecipeDatabase extends h {
    public static final String DATABASE_NAME = "recipe_database";

    // Set once by the first getInstance call and kept for the life of the process.
    private static RoomDatabaseHolder holder;

    public abstract RecipeDao recipeDao();

    public abstract IngredientDao ingredientDao();

    public abstract InstructionDao instructionDao();

    public static synchronized RecipeDatabase getInstance(Context context) {
        if (holder == null) {
            RecipeDatabase_Impl database = new RecipeDatabase_Impl();
            // The application context keeps no activity alive through the shared instance.
            database.init(context.getApplicationContext(), DATABASE_NAME);
            holder = new RoomDatabaseHolder(database);
        }
        return (RecipeDatabase) holder.database;
    }
}
