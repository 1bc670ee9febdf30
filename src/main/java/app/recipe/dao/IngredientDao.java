package app.recipe.dao;

import androidx.lifecycle.LiveData;

import app.recipe.entity.IngredientsTable;

import java.util.List;

/**
 * Queries and writes of recipeIngredients.
 */
public interface IngredientDao {
  /**
   * LiveData results: callers observe them rather than query again after a change.
   */
  LiveData<List<IngredientsTable>> getShoppingList();

  LiveData<List<IngredientsTable>> getIngredientsOfRecipe(int recipeId);

  /**
   * The repository runs this on a background task and passes the returned count back to its
   * caller.
   */
  int update(IngredientsTable ingredient);

  /** Clears checked and shopped of the recipe's rows that have both set. */
  int removeCheckedItems(int recipeId);

  /** Clears checked and shopped of every row of the recipe. */
  int removeAllItems(int recipeId);
}
