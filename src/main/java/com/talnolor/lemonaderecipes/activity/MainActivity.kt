package com.talnolor.lemonaderecipes.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talnolor.lemonaderecipes.R

/**
 * Hosts the navigation graph; the bottom navigation and the action bar follow its destination.
 * The up arrow is handled by the screens that show it.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The cast fails unless the container in activity_main holds a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val navController = navHost.navController
        // Selecting a bottom tab navigates to the destination that has the same id.
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.bottomNavigationView), navController)
        // These destinations show no up arrow; every other destination shows one.
        val topLevel = setOf(R.id.favoriteFragment, R.id.searchFragment, R.id.shoppingFragment)
        NavigationUI.setupActionBarWithNavController(this, navController, AppBarConfiguration.Builder(topLevel).build())
    }
}
