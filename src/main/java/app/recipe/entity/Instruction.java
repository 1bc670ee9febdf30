package app.recipe.entity;

/**
 * One row of instructionsTable: a single step of a recipe.
 */
public class Instruction {
    // Not a constructor argument; the DAO sets it after building the object.
    public int id;
    public int recipeId;
    public String recipeName;
    public String recipeType;
    /**
     * Text of a single step. The details screen prefixes it with its position from 1, e.g. "3. "
     * for the third step.
     */
    public String instructions;

    public Instruction(int recipeId, String recipeName, String recipeType, String instructions) {
        this.recipeId = recipeId;
        this.recipeName = recipeName;
        this.recipeType = recipeType;
        this.instructions = instructions;
    }
}
