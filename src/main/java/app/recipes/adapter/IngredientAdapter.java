/*
 * Binds each IngredientsTable of a list to a row and passes the row's taps to an
 * IngredientCallback. The recipe name opens details, the ingredient text and the checkbox share
 * one toggle, and the more button asks for remove options. setItems replaces the whole list, and
 * getItems returns that same list, not a copy. Each bind resets the strike-through, the typeface
 * and the listeners, because recycled holders keep the previous row's state.
 */
package app.recipes.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recipe.entity.IngredientsTable;

import com.talnolor.lemonaderecipes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shopping list rows: the recipe's name, the ingredient with its checkbox (struck through when
 * checked) and a button for the remove options.
 */
public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.ViewHolder> {

    public interface IngredientCallback {
        void showRemoveOptions(IngredientsTable ingredientsTable);

        /**
         * Also receives the row's text view and checkbox, which the handler can restyle in place.
         */
        void toggleIngredient(IngredientsTable ingredientsTable, TextView ingredientText, CheckBox checkBox);

        void openRecipeDetails(IngredientsTable ingredientsTable);
    }

    private final IngredientCallback callback;
    private List<IngredientsTable> items = new ArrayList<>();

    public IngredientAdapter(IngredientCallback callback) {
        this.callback = callback;
    }

    public List<IngredientsTable> getItems() {
        return items;
    }

    /**
     * Swaps the list reference only; nothing here notifies the RecyclerView, so the rows change
     * only after a notify call.
     */
    public void setItems(List<IngredientsTable> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ingredient, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IngredientsTable item = items.get(position);
        holder.recipeName.setText(item.recipeName);
        holder.ingredient.setText(item.ingredients);
        holder.checkBox.setChecked(item.checked);
        // OR sets and AND-NOT clears only the strike-through bit, so other paint flags are kept.
        // Clearing matters because a recycled view can still carry the line from the last checked
        // row.
        holder.ingredient.setPaintFlags(item.checked ? holder.ingredient.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : holder.ingredient.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.ingredient.setTypeface(Typeface.DEFAULT, item.checked ? Typeface.NORMAL : Typeface.ITALIC);
        holder.recipeName.setOnClickListener(v -> callback.openRecipeDetails(item));
        // One listener serves both views, so a tap on the text or on the box makes the same call
        // with the same item.
        View.OnClickListener toggle = v -> callback.toggleIngredient(item, holder.ingredient, holder.checkBox);
        holder.ingredient.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
        holder.more.setOnClickListener(v -> callback.showRemoveOptions(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView recipeName;
        final TextView ingredient;
        final CheckBox checkBox;
        final View more;

        ViewHolder(View view) {
            super(view);
            recipeName = view.findViewById(R.id.recipe_name);
            ingredient = view.findViewById(R.id.ingredient_text);
            checkBox = view.findViewById(R.id.checkbox);
            more = view.findViewById(R.id.more_btn);
        }
    }
}
