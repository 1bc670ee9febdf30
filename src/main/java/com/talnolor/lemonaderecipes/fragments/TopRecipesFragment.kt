/*
 * Lists recipes in an order picked through the navigation arguments, with native ads placed among
 * the rows. onCreateView titles the action bar with the toolbarTitle argument, hides the bottom
 * navigation, fills a RecipeListAdapter from the ViewModel's repository, wraps it in a MoPub ad
 * adapter and requests ads after a short delay. Clicks on rows and favourite buttons come back to
 * this fragment, which opens the recipe details or flips and saves the favourite flag.
 */
package com.talnolor.lemonaderecipes.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipes.ViewIds
import app.recipes.ads.AdsLoader
import app.recipes.adapter.RecipeListAdapter
import app.lemonade.recipes.args.TopRecipesArgs
import app.recipe.entity.RecipeTable
import app.lemonade.recipes.viewmodel.TopRecipesViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.talnolor.lemonaderecipes.R
import com.talnolor.lemonaderecipes.activity.MainActivity

class TopRecipesFragment : Fragment(), RecipeListAdapter.RecipeClickListener {

    /**
     * Assigned in onCreateView before any use; reading it earlier throws.
     */
    private lateinit var viewModel: TopRecipesViewModel
    private var recyclerAdapter: MoPubRecyclerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.top_recipes_fragment, container, false)
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this).get(TopRecipesViewModel::class.java)

        activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visibility = View.GONE

        // Parsed once only to validate the arguments; the result is unused
        TopRecipesArgs.fromBundle(requireArguments())
        // The same string labels the action bar and, below, picks the sort order for the
        // repository query.
        val toolbarTitle = TopRecipesArgs.fromBundle(requireArguments()).toolbarTitle

        // Requires MainActivity as host; the cast throws under any other activity.
        val mainActivity = activity as MainActivity
        mainActivity.supportActionBar?.title = toolbarTitle

        val recyclerView = contentView.findViewById<RecyclerView>(ViewIds.recyclerView)
        // A missing recycler passes this check but throws later, when the adapter is set.
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        // setHasFixedSize tells RecyclerView that item changes never resize the list itself, so it
        // can skip a full relayout for them.
        contentView.findViewById<RecyclerView>(ViewIds.recyclerView)?.setHasFixedSize(true)
        val recipeListAdapter = RecipeListAdapter(this)
        // The title string is the sort key, so the screen's title decides the ordering; the !!
        // throws if the repository or its result is null.
        recipeListAdapter.setItems(viewModel.repository?.getRecipesBySort(toolbarTitle)!!)

        val adPositioning = MoPubNativeAdPositioning.clientPositioning()
                .apply {
                    // Ads go at position 2 and then every 7 positions, so the list shows ads at 2,
                    // 9, 16 with recipes filling the gaps.
                    addFixedPosition(2)
                    enableRepeatingPositions(7)
                }
        recyclerAdapter = MoPubRecyclerAdapter(requireActivity(), recipeListAdapter, adPositioning)
        AdsLoader.setup(
                recyclerAdapter,
                R.layout.mopub_native_ads_in_result,
                R.layout.admob_native_ads_in_result,
                R.layout.facebook_native_ads_in_result,
                R.layout.startapp_native_ads_in_result
        )
        val rvRecyclerView = contentView.findViewById<RecyclerView>(ViewIds.recyclerView)
        // Attaching the wrapper means the list counts ad slots as rows alongside recipes.
        rvRecyclerView.adapter = recyclerAdapter

        // Ads are requested shortly after the list is attached
        Handler(Looper.getMainLooper()).postDelayed({
            recyclerAdapter?.loadAds("YOUR_MOPUB_AD_UNIT_ID")
        }, 200)
        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Ads are released with the view, since each new view makes an ad adapter of its own.
     */
    override fun onDestroyView() {
        recyclerAdapter?.destroy()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        // False is returned even for home, so the event is not consumed here.
        return false
    }

    override fun openRecipeDetails(recipeTable: RecipeTable) {
        findNavController().navigate(R.id.action_topRecipesFragment_to_recipeDetailsFragment, bundleOf(
                "recipeID" to recipeTable.id,
                "comeFromNotification" to false)
        )
    }

    override fun toggleFavorite(recipeTable: RecipeTable, favBtn: FloatingActionButton) {
        // Only the values 0 and 1 are toggled; any other value leaves flag and icon unchanged but
        // still reaches the save below.
        when (recipeTable.favorite) {
            0 -> {
                recipeTable.favorite = 1
                favBtn.setImageResource(R.drawable.ic_favorite_red)
                Snackbar.make(requireView(), "Added In Favorite List", BaseTransientBottomBar.LENGTH_SHORT).show()
            }
            1 -> {
                recipeTable.favorite = 0
                favBtn.setImageResource(R.drawable.ic_favorite)
                Snackbar.make(requireView(), "Removed From Favorite List", BaseTransientBottomBar.LENGTH_SHORT).show()
            }
        }
        // Persists the in-place change so the favourite state outlives this list; the icon and
        // snackbar were already updated before this call.
        viewModel.repository?.insertRecipe(recipeTable)
    }
}
