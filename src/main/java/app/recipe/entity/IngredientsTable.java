package app.recipe.entity;

/**
 * One row of recipeIngredients: a single ingredient of a recipe with its checked and shopped flags.
 */
public class IngredientsTable {
    // Not a constructor argument; the DAO sets it after building the object.
    public int id;
    public int recipeId;
    public String recipeName;
    public String recipeType;
    public String ingredients;
    public String imageUrl;
    /**
     * When set, the shopping list strikes the row through and shows it upright instead of italic.
     */
    public boolean checked;
    /**
     * The details screen sets this on every ingredient of the recipe when it adds them to the
     * shopping list.
     */
    public boolean shopped;

    public IngredientsTable(int recipeId, String recipeName, String recipeType, String ingredients,
            String imageUrl, boolean checked, boolean shopped) {
        this.recipeId = recipeId;
        this.recipeName = recipeName;
        this.recipeType = recipeType;
        this.ingredients = ingredients;
        this.imageUrl = imageUrl;
        this.checked = checked;
        this.shopped = shopped;
    }
}
