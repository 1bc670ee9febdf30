/*
 * Shows recipes from the view model's search results in a list with native ads mixed in, and
 * filters them through a SearchView. The results LiveData is observed with the view's lifecycle;
 * each emission replaces the adapter's items and installs a new query listener built from that
 * list, so typed queries work on the latest results. The recipe adapter is wrapped in a
 * MoPubRecyclerAdapter that the RecyclerView uses and that is destroyed with the view. Favorite
 * toggles are written back through the view model's repository, and a tapped recipe opens the
 * details screen.
 */
package com.talnolor.lemonaderecipes.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipes.ads.AdsLoader
import app.recipes.adapter.RecipeListAdapter
import app.recipe.entity.RecipeTable
import app.recipes.util.SearchQueryListener
import app.recipes.viewmodel.RecipeSearchViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.talnolor.lemonaderecipes.R
import com.talnolor.lemonaderecipes.activity.MainActivity

class SearchFragment : Fragment(), RecipeListAdapter.RecipeClickListener {

    private var adsAdapter: MoPubRecyclerAdapter? = null
    lateinit var viewModel: RecipeSearchViewModel
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view: View = inflater.inflate(R.layout.search_fragment, group, false)
        viewModel = ViewModelProvider(this).get(RecipeSearchViewModel::class.java)
        val bottomNav = activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bottomNav?.visibility = View.GONE
        (activity as MainActivity).supportActionBar?.hide()

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val searchView = view.findViewById<SearchView>(R.id.search_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = RecipeListAdapter(this)

        // If searchResults is null the list stays empty and the search field gets no hint or
        // listener.
        viewModel.searchResults?.let {
            // Tied to viewLifecycleOwner so the observer stops when the view is destroyed and a
            // recreated view registers only its own.
            it.observe(viewLifecycleOwner) { list ->
                adapter.items = list
                adapter.notifyDataSetChanged()
                // Each call replaces the previous listener, so only the newest list is filtered.
                setupSearchView(searchView, list, adapter)
            }
        }

        // Native ad at position 2, then repeated every 7 items
        val clientPositioning: MoPubNativeAdPositioning.MoPubClientPositioning =
            MoPubNativeAdPositioning.clientPositioning()
        clientPositioning.addFixedPosition(2)
        // As in the result list, ads appear at positions 2, 9, 16 and so on.
        clientPositioning.enableRepeatingPositions(7)
        adsAdapter = MoPubRecyclerAdapter(requireActivity(), adapter, clientPositioning)
        AdsLoader.setup(adsAdapter!!,
            R.layout.mopub_native_ads_in_result,
            R.layout.admob_native_ads_in_result,
            R.layout.facebook_native_ads_in_result,
            R.layout.startapp_native_ads_in_result)
        recyclerView.adapter = adsAdapter

        // Ads are requested 200 ms later on the main thread, after the view has been returned and
        // the ad adapter is attached.
        Handler(Looper.getMainLooper()).postDelayed({
            adsAdapter?.loadAds("YOUR_MOPUB_AD_UNIT_ID")
        }, 200)

        return view
    }

    /**
     * Releases the ad adapter with the view, since each new view makes one of its own, before the
     * superclass call.
     */
    override fun onDestroyView() {
        adsAdapter?.destroy()
        super.onDestroyView()
    }

    override fun toggleFavorite(recipeTable: RecipeTable, favBtn: FloatingActionButton) {
        // Values other than 0 and 1 are left as they are, yet still passed to insertRecipe.
        if (recipeTable.favorite == 0) {
            recipeTable.favorite = 1
            favBtn.setImageResource(R.drawable.ic_favorite_red)
            Snackbar.make(requireView(), "Added In Favorite List", Snackbar.LENGTH_SHORT).show()
        } else if (recipeTable.favorite == 1) {
            recipeTable.favorite = 0
            favBtn.setImageResource(R.drawable.ic_favorite)
            Snackbar.make(requireView(), "Removed From Favorite List", Snackbar.LENGTH_SHORT).show()
        }
        viewModel.repository?.insertRecipe(recipeTable)
    }

    override fun openRecipeDetails(recipeTable: RecipeTable) {
        val recipeId = recipeTable.id
        val bundle = Bundle()
        bundle.putInt("recipeID", recipeId)
        bundle.putBoolean("comeFromNotification", false)
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_searchFragment_to_recipeDetailsFragment, bundle, null)
    }

    private fun setupSearchView(searchView: SearchView, result: List<RecipeTable>, adapter: RecipeListAdapter) {
        searchView.queryHint = "Search...."
        searchView.setOnQueryTextListener(SearchQueryListener(result, adapter))
    }
}
