/*
 * Shows the stored shopping ingredients as a checkable list, switching to a placeholder layout
 * when it is empty. The view model's ingredients LiveData drives the adapter: each emission
 * replaces its items and decides whether the list or the placeholder is visible. IngredientAdapter
 * calls back into toggleIngredient, which restyles the tapped row and writes the record back
 * through the repository; into showRemoveOptions, which starts a background repository task for
 * the ingredient's recipe; and into openRecipeDetails, which navigates to that recipe. Unlike the
 * other list screens, this one keeps the bottom navigation visible.
 */
package com.talnolor.lemonaderecipes.fragments

import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipes.ViewIds
import app.recipes.adapter.IngredientAdapter
import app.recipes.data.RecipeRepository
import app.recipe.entity.IngredientsTable
import app.recipes.viewmodel.ShoppingViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talnolor.lemonaderecipes.R

class ShoppingFragment : Fragment(), IngredientAdapter.IngredientCallback {
    private lateinit var shoppingViewModel: ShoppingViewModel
    var adapter: IngredientAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_third, group, false)
        val bottomNav = activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bottomNav?.setVisibility(View.VISIBLE)
        shoppingViewModel = ViewModelProvider(this).get(ShoppingViewModel::class.java)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Same RecyclerView as recyclerView above; the id is looked up again each time.
        view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview).setHasFixedSize(true)
        adapter = IngredientAdapter(this)
        view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview).adapter = adapter
        // If ingredients is null, no observer is registered and both the list and the placeholder
        // keep their layout visibility.
        shoppingViewModel.ingredients?.let {
            it.observe(viewLifecycleOwner) { list ->
                adapter?.let {
                    it.items = list
                    it.notifyDataSetChanged()
                }
                // Show the list or the empty placeholder depending on content
                if (adapter!!.itemCount > 0) {
                    view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview).visibility = View.VISIBLE
                    // The safe call skips the placeholder when the layout has no view with that
                    // id.
                    view.findViewById<LinearLayout>(ViewIds.emptyLayout)?.visibility = View.GONE
                } else {
                    view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview).visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.emptyLayout)?.visibility = View.VISIBLE
                }

            }
        }
        return view
    }

    /**
     * Stateless, so one shared instance serves every dialog's Cancel button.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    override fun showRemoveOptions(ingredientsTable: IngredientsTable) {
        val dismissListener: DialogInterface.OnClickListener = DismissClickListener
        val builder = AlertDialog.Builder(requireContext())
        builder.setNegativeButton("Cancel", dismissListener)
        val options = arrayOf<CharSequence>("Remove Checked Item", "Remove All")
        val listener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // which is the tapped option's index, so 0 selects the checked-items task and 1
                // the all-ingredients task; both receive the tapped ingredient's recipe id.
                val removeChecked = options[which] == "Remove Checked Item"
                if (removeChecked) {
                    val recipeId: Int = ingredientsTable.recipeId;
                    shoppingViewModel.repository?.let {
                        // Runs in the background; the observed list updates when it is done. The
                        // forced non-null throws if the repository or its DAO is missing.
                        RecipeRepository.UpdateIngredientsByRecipeTask(it.ingredientDao!!, recipeId).execute()
                    }!!
                } else shoppingViewModel.repository?.let {
                    // Same background path as the checked case, with the same forced non-null on
                    // the repository and its DAO.
                    RecipeRepository.UpdateAllIngredientsByRecipeTask(it.ingredientDao!!, ingredientsTable.recipeId).execute()
                }!!
            }
        }
        builder.setItems(options, listener)
        val dialog = builder.create()
        dialog.show()
    }

    override fun toggleIngredient(ingredientsTable: IngredientsTable, ingredientText: TextView, checkBox: CheckBox) {
        // Checking adds strike-through in a normal typeface; unchecking removes it and switches to
        // italic. The row views change at once, before the record is stored.
        if (!ingredientsTable.checked) {
            ingredientsTable.checked = true
            ingredientText.setPaintFlags(ingredientText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            ingredientText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            checkBox.setChecked(true)
        } else {
            ingredientsTable.checked = false
            // Only the strike-through is cleared; the other paint flags stay.
            ingredientText.setPaintFlags(ingredientText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            ingredientText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC)
            checkBox.setChecked(false)
        }
        // The updated record goes back through insertIngredient; when the repository is null the
        // change stays on screen only.
        shoppingViewModel.repository?.insertIngredient(ingredientsTable)
    }

    override fun openRecipeDetails(ingredientsTable: IngredientsTable) {
        // The recipe the ingredient belongs to, not an ingredient id, is what the details screen
        // receives.
        val recipeId = ingredientsTable.recipeId
        val bundle = Bundle()
        bundle.putInt("recipeID", recipeId)
        bundle.putBoolean("comeFromNotification", false)
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_thirdFragment_to_recipeDetailsFragment, bundle, null)
    }
}
