package app.recipe.entity;

/**
 * One row of recipe_table; the DAO fills the numbers through fields and the strings through setters.
 */
public class RecipeTable {
    public int id;
    public int recipeId;
    public String name;
    public String type;
    public String imageUrl;
    /**
     * Kept as the stored text; nothing here parses it.
     */
    public String totalTime;
    public String serve;
    public String servingSize;
    // Holds a reminder's text; empty when no reminder is set.
    public String title;
    public double carbs;
    public double fiber;
    public double fat;
    public double protein;
    public double kcal;
    public int recentView;
    // 1 for a favorite, 0 otherwise.
    public int favorite;
    // "0" when no reminder is set.
    public String timeAndDate;
    public int notify;
    /**
     * The reminder switch's state. DeleteClickListener sets it to false along with the "0" date
     * and the empty title.
     */
    public boolean remindMe;

    /**
     * Needed because the DAO first builds an empty row and then fills in its fields.
     */
    public RecipeTable() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setServe(String serve) {
        this.serve = serve;
    }

    public void setServingSize(String servingSize) {
        this.servingSize = servingSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimeAndDate(String timeAndDate) {
        this.timeAndDate = timeAndDate;
    }
}
