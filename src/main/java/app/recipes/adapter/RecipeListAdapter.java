/*
 * Binds RecipeTable rows into a RecyclerView and reports taps to a RecipeClickListener: the
 * favorite button toggles the favorite, and any other tap on the row opens details. The adapter
 * keeps the list given to setItems and returns that same list from getItems. SearchQueryListener
 * replaces it with filtered recipes and then calls notifyDataSetChanged.
 */
package app.recipes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recipe.entity.RecipeTable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnolor.lemonaderecipes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipe rows: name, type and a favorite button; taps go to the listener.
 */
public class RecipeListAdapter extends RecyclerView.Adapter<RecipeListAdapter.ViewHolder> {

    public interface RecipeClickListener {
        void toggleFavorite(RecipeTable recipeTable, FloatingActionButton favBtn);

        void openRecipeDetails(RecipeTable recipeTable);
    }

    private final RecipeClickListener listener;
    private List<RecipeTable> items = new ArrayList<>();

    public RecipeListAdapter(RecipeClickListener listener) {
        this.listener = listener;
    }

    public List<RecipeTable> getItems() {
        return items;
    }

    public void setItems(List<RecipeTable> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout parameters.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecipeTable recipe = items.get(position);
        holder.name.setText(recipe.name);
        holder.type.setText(recipe.type);
        // Only favorite == 1 shows the red icon; 0 or any other value shows the plain one.
        holder.favBtn.setImageResource(recipe.favorite == 1 ? R.drawable.ic_favorite_red : R.drawable.ic_favorite);
        // The button itself is passed, so the listener can change its icon without a rebind. The
        // listeners are set on every bind, so a recycled holder refers to its new recipe.
        holder.favBtn.setOnClickListener(v -> listener.toggleFavorite(recipe, holder.favBtn));
        holder.itemView.setOnClickListener(v -> listener.openRecipeDetails(recipe));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView type;
        final FloatingActionButton favBtn;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.recipe_name);
            type = view.findViewById(R.id.recipe_type);
            favBtn = view.findViewById(R.id.favBtn);
        }
    }
}
