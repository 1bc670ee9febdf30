/*
 * Lists the recipes marked as favorite, with native ads mixed in, and lets the user toggle a
 * recipe's flag or open its details. The FavoriteViewModel's favorites LiveData feeds
 * RecipeListAdapter. That adapter is wrapped by a MoPubRecyclerAdapter, which is what the
 * RecyclerView actually shows. The fragment itself is the click listener for both actions. An
 * empty list swaps the RecyclerView for an empty-state layout, and the ad wrapper is destroyed
 * with the view.
 */
package com.talnolor.lemonaderecipes.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipes.ViewIds
import app.recipes.ads.AdsLoader
import app.recipes.adapter.RecipeListAdapter
import app.recipe.entity.RecipeTable
import app.recipes.core.viewmodel.FavoriteViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.talnolor.lemonaderecipes.R

class FavoriteFragment : Fragment(), RecipeListAdapter.RecipeClickListener {

    var viewModel: FavoriteViewModel? = null
    var favoriteAdapter: RecipeListAdapter? = null
    /**
     * Wraps favoriteAdapter, so list positions include ad slots as well as recipes.
     */
    var adapter: MoPubRecyclerAdapter? = null

    /**
     * Flips favorite between 0 and 1 and updates the icon and snackbar. Any other value is left as
     * is, but the entity is still handed to insertRecipe.
     */
    override fun toggleFavorite(recipeTable: RecipeTable, favBtn: FloatingActionButton) {
        if (recipeTable.favorite == 0) {
            recipeTable.favorite = 1
            favBtn.setImageResource(R.drawable.ic_favorite_red)
            Snackbar.make(requireView(), "Added In Favorite List", Snackbar.LENGTH_SHORT).show()
        } else if (recipeTable.favorite == 1) {
            recipeTable.favorite = 0
            favBtn.setImageResource(R.drawable.ic_favorite)
            Snackbar.make(requireView(), "Removed From Favorite List", Snackbar.LENGTH_SHORT).show()
        }
        viewModel?.repository?.insertRecipe(recipeTable)
    }

    override fun openRecipeDetails(recipeTable: RecipeTable) {
        // The details screen receives the recipe id under "recipeID" and comeFromNotification set
        // to false.
        findNavController().navigate(R.id.action_favoriteFragment_to_recipeDetailsFragment,
            Bundle().apply {
                putInt("recipeID", recipeTable.id)
                putBoolean("comeFromNotification", false)
            }, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_favorite, container, false)
        // Made visible again because other screens, such as CreateEditReminderFragment, set it to
        // GONE.
        activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visibility =
            View.VISIBLE
        viewModel = ViewModelProvider(this).get(FavoriteViewModel::class.java)
        view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview)?.setHasFixedSize(true)
        favoriteAdapter = RecipeListAdapter(this)
        // Each emission replaces the whole list and redraws it. For example, an empty list gives
        // itemCount 0, which hides the RecyclerView and shows emptyLayout.
        viewModel?.getFavorites()?.observe(viewLifecycleOwner, Observer {
            favoriteAdapter?.items = it
            favoriteAdapter?.notifyDataSetChanged()
            // The !! holds because favoriteAdapter is assigned above, before the observer is
            // registered.
            if (favoriteAdapter!!.itemCount > 0) {
                view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(ViewIds.emptyLayout)?.visibility = View.GONE
            } else {view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview)?.visibility = View.GONE
                view.findViewById<LinearLayout>(ViewIds.emptyLayout)?.visibility = View.VISIBLE
            }
        })

        //  mopub ads code start
        val positioning = MoPubNativeAdPositioning.clientPositioning()
            // Puts the first ad at position 2 and then one every 7 positions after it (2, 9, 16,
            // ...), counted in the combined list of recipes and ads.
            positioning.addFixedPosition(2)
            positioning.enableRepeatingPositions(7)
            // Built after favoriteAdapter is assigned, so it wraps the adapter that the observer
            // above updates.
            adapter = MoPubRecyclerAdapter(requireActivity(), favoriteAdapter!!, positioning)
            adapter?.let {
                // Gives the wrapper four native ad layouts to render ads with.
                AdsLoader.setup(
                    it,
                    R.layout.mopub_native_ads_in_result,
                    R.layout.admob_native_ads_in_result,
                    R.layout.facebook_native_ads_in_result,
                    R.layout.startapp_native_ads_in_result
                )
            }


            view.findViewById<RecyclerView>(ViewIds.shoppingRecyclerview)?.adapter = adapter
            // Ads are requested on the main thread 200 ms after the adapter is attached, not at
            // once.
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.loadAds("YOUR_MOPUB_NATIVE_AD_UNIT_ID")
            }, 200)
        return view
    }

    override fun onDestroyView() {
        // Released before the view goes, since each new view builds its own wrapper.
        adapter?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
