/*
 * Shows the recipes of one type, named by the navigation arguments, in a list with native ads
 * mixed in, and lets the user mark favorites or open a recipe. onCreateView reads the type, loads
 * the matching recipes from the view model's repository in one synchronous call, hands them to
 * RecipeListAdapter and wraps that adapter in a MoPubRecyclerAdapter, which is the adapter the
 * RecyclerView actually uses. RecipeListAdapter calls back into toggleFavorite, which writes the
 * changed record through the same repository, and into openRecipeDetails, which navigates to the
 * details screen. The ad adapter lives as long as the view and is destroyed in onDestroyView.
 */
package com.talnolor.lemonaderecipes.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipes.ads.AdsLoader
import app.recipes.adapter.RecipeListAdapter
import app.recipe.entity.RecipeTable
import app.recipes.util.RecipeResultArgs
import app.recipes.viewmodel.RecipeResultViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.talnolor.lemonaderecipes.R
import com.talnolor.lemonaderecipes.activity.MainActivity

class ResultFragment : Fragment(), RecipeListAdapter.RecipeClickListener {
    private var viewModel: RecipeResultViewModel? = null
    /**
     * Backing list given to the adapter; it is replaced with a fresh list on every onCreateView.
     */
    lateinit var recipeItems: MutableList<RecipeTable>
    private lateinit var adapter: RecipeListAdapter
    private var adsAdapter: MoPubRecyclerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_result, group, false)
        val bottomNav = activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        (activity as MainActivity).supportActionBar?.show()
        // Needed so that onOptionsItemSelected receives the toolbar home button.
        setHasOptionsMenu(true)

        val args: RecipeResultArgs = RecipeResultArgs.fromBundle(requireArguments())
        val recipeType = args.recipeType
        ((activity as MainActivity).supportActionBar)?.setTitle(recipeType)

        bottomNav?.setVisibility(View.GONE)
        viewModel = ViewModelProvider(this).get(
            RecipeResultViewModel::class.java
        )
        // A new list per view, so a recreated view does not add the same recipes a second time.
        recipeItems = ArrayList()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        adapter = RecipeListAdapter(this)
        // Synchronous lookup; the forced non-null throws if the view model, its repository or the
        // returned list is null.
        recipeItems.addAll(viewModel?.repository?.getRecipesByType(recipeType)!!)
        adapter.setItems(recipeItems)

        // Native ad at position 2, then repeated every 7 items
        val clientPositioning: MoPubNativeAdPositioning.MoPubClientPositioning =
            MoPubNativeAdPositioning.clientPositioning()
        clientPositioning.addFixedPosition(2)
        // The interval counts from the last fixed position, so ads land at list positions 2, 9, 16
        // and onward, and each recipe after an ad moves down one position.
        clientPositioning.enableRepeatingPositions(7)
        adsAdapter = MoPubRecyclerAdapter(requireActivity(), adapter, clientPositioning)
        AdsLoader.setup(adsAdapter!!,
            R.layout.mopub_native_ads_in_result,
            R.layout.admob_native_ads_in_result,
            R.layout.facebook_native_ads_in_result,
            R.layout.startapp_native_ads_in_result)
        recyclerView.adapter = adsAdapter

        // Ads are requested 200 ms later on the main thread, after the view has been returned and
        // the ad adapter is set on the list.
        Handler(Looper.getMainLooper()).postDelayed({
            adsAdapter?.loadAds("YOUR_MOPUB_AD_UNIT_ID")
        }, 200)

        return view
    }

    /**
     * Destroys the ad adapter with the view, since each new view makes one of its own, and before
     * the superclass call, so ad resources are freed while the fragment is still attached.
     */
    override fun onDestroyView() {
        adsAdapter?.destroy()
        super.onDestroyView()
    }

    override fun toggleFavorite(recipeTable: RecipeTable, favBtn: FloatingActionButton) {
        // Only 0 and 1 are flipped; any other value is written back unchanged with no icon change
        // or message.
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
        val recipeId = recipeTable.id
        val bundle = Bundle()
        bundle.putInt("recipeID", recipeId)
        bundle.putBoolean("comeFromNotification", false)
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_resultFragment_to_recipeDetailsFragment, bundle, null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) activity?.onBackPressed()
        // Returns false even for the home button, so the item is never reported as consumed.
        return false
    }
}
