/*
 * Mixes LiveData reads, which screens observe, with plain List reads, which RecipeRepository runs
 * on a background task and waits for; update writes a changed row.
 */
package app.recipe.dao;

import androidx.lifecycle.LiveData;

import app.recipe.entity.RecipeTable;

import java.util.List;

/**
 * Queries and writes of recipe_table.
 */
public interface RecipeDao {
  LiveData<List<RecipeTable>> observeAllRecipes();

  LiveData<List<RecipeTable>> getFavorites();

  LiveData<RecipeTable> getRecipeById(int id);

  List<RecipeTable> getTopRecipesByKcal();

  List<RecipeTable> getRecipesByType(String type);

  List<RecipeTable> getRecipesByTag(String tagName);

  List<String> getTagNames(int recipeId);

  int update(RecipeTable recipe);
}
