/*
 * Shows every recipe carrying one tag, read from the navigation arguments, as a vertical list with
 * native ads mixed in. onCreateView does all the setup in order: it titles the action bar after
 * the tag, hides the bottom navigation, fills a RecipeListAdapter from the ViewModel's repository,
 * wraps that adapter in a MoPub ad adapter and posts the ad request. Row taps go to the recipe
 * details, and favourite taps flip the recipe's flag and save it through the same repository.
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
import app.recipes.ads.AdsLoader
import app.recipes.adapter.RecipeListAdapter
import app.lemonade.recipes.args.TagResultArgs
import app.recipe.entity.RecipeTable
import app.lemonade.recipes.viewmodel.TagResultViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.talnolor.lemonaderecipes.R
import com.talnolor.lemonaderecipes.activity.MainActivity
import java.util.Locale

class TagResultFragment : Fragment(), RecipeListAdapter.RecipeClickListener {

    private var viewModel: TagResultViewModel? = null
    /**
     * Holds the ad-wrapping adapter so the delayed ad request and onDestroyView reach the same
     * instance that was attached to the list.
     */
    private var recyclerAdapter: MoPubRecyclerAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.fragment_tag_result, container, false)
        setHasOptionsMenu(true)
        val tagName = TagResultArgs.fromBundle(requireArguments()).tagName
        // The tag's first character is uppercased with the device locale, so a tag of "summer"
        // shows as "Summer".
        val title = tagName.capitalize(Locale.getDefault())

        // This cast requires the fragment to be hosted by MainActivity; any other host throws
        // here.
        val mainActivity = activity as MainActivity
        mainActivity.supportActionBar?.title = title

        activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visibility = View.GONE

        viewModel = ViewModelProvider(this).get(TagResultViewModel::class.java)

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val recipeListAdapter = RecipeListAdapter(this)
        // Recipes are read once, when the view is made; the !! throws if the ViewModel, its
        // repository or the result is null.
        recipeListAdapter.setItems(viewModel?.repository?.getRecipesByTag(tagName)!!)

        // With a fixed ad at position 2 and a repeat interval of 7, ads land at adapter positions
        // 2, 9, 16 and so on, pushing recipe rows down.
        val adPositioning = MoPubNativeAdPositioning.clientPositioning()
                .apply {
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
        // The list is given the wrapper, not recipeListAdapter, so the positions the list sees
        // include ad slots.
        recyclerView.adapter = recyclerAdapter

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
     * The ad adapter is released with the view, since each new view makes one of its own, and it
     * is destroyed before the superclass teardown runs.
     */
    override fun onDestroyView() {
        recyclerAdapter?.destroy()
        super.onDestroyView()
    }

    /**
     * Returning false even after handling home lets other menu handlers still see the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return false
    }

    override fun openRecipeDetails(recipeTable: RecipeTable) {
        findNavController().navigate(R.id.action_tagResultFragment_to_recipeDetailsFragment, bundleOf(
                "recipeID" to recipeTable.id,
                "comeFromNotification" to false)
        )
    }

    override fun toggleFavorite(recipeTable: RecipeTable, favBtn: FloatingActionButton) {
        // The flag is treated as 0 or 1; any other value changes neither the flag nor the icon,
        // though the recipe is still saved below.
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
        // The entity was changed in place above, so this call writes the new favourite state back
        // on either branch.
        viewModel?.repository?.insertRecipe(recipeTable)
    }

}
