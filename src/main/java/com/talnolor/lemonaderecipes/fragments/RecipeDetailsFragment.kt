/*
 * Shows one recipe by reading its id from the arguments and building its own RecipeRepository.
 * Three LiveData queries, tied to the view's lifecycle, fill in the name and type, the ingredients
 * and the steps. The tags are read once with a blocking call. The latest ingredient list is cached
 * in a field for the shopping button. Each navigation bundle uses the key that the target's Args
 * class reads: recipeType, tagName or recipeId.
 */
package com.talnolor.lemonaderecipes.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.recipe.entity.IngredientsTable
import app.recipes.data.RecipeRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.talnolor.lemonaderecipes.R
import com.talnolor.lemonaderecipes.activity.MainActivity

/**
 * One recipe: name, type (opens the results for that type), tags (each opens its tag results),
 * ingredients and instructions, with buttons to put the ingredients on the shopping list and to
 * edit the reminder.
 */
class RecipeDetailsFragment : Fragment() {

    /**
     * Starts empty, so a tap on the shopping button before the first list arrives writes nothing
     * but still shows the snackbar.
     */
    private var ingredients: List<IngredientsTable> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recipe_details, container, false)
        setHasOptionsMenu(true)
        // Hides the bottom navigation while this screen is shown.
        activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visibility = View.GONE
        // Read with a plain getInt rather than requireArgument, so a missing key gives 0.
        val recipeId = requireArguments().getInt("recipeID")
        val repository = RecipeRepository(requireActivity().application)

        val typeView = view.findViewById<TextView>(R.id.recipe_type)
        // Runs again on each change of the row, setting the title and text anew and rebinding the
        // type click to the current type.
        repository.getAllSpecificRecipe(recipeId).observe(viewLifecycleOwner) { recipe ->
            (activity as MainActivity).supportActionBar?.title = recipe.name
            view.findViewById<TextView>(R.id.recipe_name).text = recipe.name
            typeView.text = recipe.type
            typeView.setOnClickListener {
                // The "recipeType" key matches what RecipeResultArgs.fromBundle requires.
                findNavController().navigate(R.id.action_recipeDetailsFragment_to_resultFragment,
                    bundleOf("recipeType" to recipe.type))
            }
        }

        val tags = view.findViewById<LinearLayout>(R.id.tags_container)
        // Blocks until the background query returns; the tags are added once and are not observed
        // for later changes.
        for (tagName in repository.getTagNames(recipeId)) {
            tags.addView(TextView(requireContext()).apply {
                text = tagName
                // setPadding takes pixels, not dp.
                setPadding(0, 8, 24, 8)
                setOnClickListener {
                    // The "tagName" key matches what TagResultArgs.fromBundle requires.
                    findNavController().navigate(R.id.action_recipeDetailsFragment_to_tagResultFragment,
                        bundleOf("tagName" to tagName))
                }
            })
        }

        repository.getIngredients(recipeId).observe(viewLifecycleOwner) { list ->
            ingredients = list
            // Each ingredient becomes a bulleted line; for example, "2 lemons" and "1 cup sugar"
            // give "• 2 lemons\n• 1 cup sugar".
            view.findViewById<TextView>(R.id.ingredients_text).text = list.joinToString("\n") { "• " + it.ingredients }
        }
        repository.getInstructions(recipeId).observe(viewLifecycleOwner) { list ->
            view.findViewById<TextView>(R.id.instructions_text).text =
                list.mapIndexed { index, step -> "${index + 1}. ${step.instructions}" }.joinToString("\n")
        }

        view.findViewById<View>(R.id.add_to_shopping_btn).setOnClickListener {
            // Sets shopped on each cached row and saves it; each save waits for its own background
            // task, in list order.
            for (ingredient in ingredients) {
                ingredient.shopped = true
                repository.insertIngredient(ingredient)
            }
            Snackbar.make(requireView(), getString(R.string.added_to_shopping_list), Snackbar.LENGTH_SHORT).show()
        }
        view.findViewById<View>(R.id.set_reminder_btn).setOnClickListener {
            // The "recipeId" key matches the integer that ReminderArgs.fromBundle reads.
            findNavController().navigate(R.id.action_recipeDetailsFragment_to_createEditReminderFragment,
                bundleOf("recipeId" to recipeId))
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the action bar's up arrow; it acts as back, and the method returns
        // false in every case.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return false
    }
}
