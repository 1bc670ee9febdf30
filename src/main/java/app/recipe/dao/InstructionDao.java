/*
 * Gives a recipe's steps as LiveData, which the caller observes.
 */
package app.recipe.dao;

import androidx.lifecycle.LiveData;

import app.recipe.entity.Instruction;

import java.util.List;

/**
 * Queries of instructionsTable.
 */
public interface InstructionDao {
  LiveData<List<Instruction>> getInstructions(int recipeId);
}
