package com.talnolor.lemonaderecipes

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talnolor.lemonaderecipes.activity.MainActivity
import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** Robolectric qualifiers for a screen on which every list of the seed fits. */
const val TALL_SCREEN = "w360dp-h1400dp"

/** Drives the app as a user would: start it, navigate, tap, read what the screen shows. */
class AppHarness {
    /**
     * Declared before the init block, so the activity exists when idle() runs.
     */
    val activity: MainActivity = startApp()

    init {
        idle()
    }

    val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

    /**
     * The screen on show is the primary navigation fragment of the nav host's child manager.
     */
    val fragment: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
            .childFragmentManager.primaryNavigationFragment!!

    val bottomNav: BottomNavigationView get() = activity.findViewById(R.id.bottomNavigationView)

    /**
     * Qualified to call the top-level idle() rather than this method.
     */
    fun idle() = com.talnolor.lemonaderecipes.idle()

    fun navigate(id: Int, args: Bundle? = null) {
        navController.navigate(id, args)
        idle()
    }

    /** Opens a recipe's details from Favorites, as a tap on its row does. */
    fun openDetails(recipeId: Int) =
        navigate(R.id.action_favoriteFragment_to_recipeDetailsFragment, bundleOf("recipeID" to recipeId, "comeFromNotification" to false))

    fun selectTab(id: Int) {
        bottomNav.selectedItemId = id
        idle()
    }

    /**
     * Every action is followed by idle(), so assertions see the screen and the database settled.
     */
    fun tap(view: View) {
        view.performClick()
        idle()
    }

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    fun text(id: Int): String = view<TextView>(id).text.toString()

    /** The rows the list shows (all of them on a screen as tall as [TALL_SCREEN]). */
    fun rows(listId: Int = R.id.recyclerView): List<View> {
        // Only rows that are laid out are children, which is why the tests use a screen as tall as
        // TALL_SCREEN.
        val list = view<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun names(listId: Int = R.id.recyclerView): List<String> =
        rows(listId).map { it.findViewById<TextView>(R.id.recipe_name).text.toString() }

    /**
     * Throws NoSuchElementException when no row shows that name.
     */
    fun row(name: String, listId: Int = R.id.recyclerView): View =
        rows(listId).first { it.findViewById<TextView>(R.id.recipe_name).text == name }
}

/**
 * Room runs observed queries and its change tracking on a background executor: here on one thread,
 * counting what is pending, so that [idle] can wait for it.
 */
object RoomWork : TaskExecutor() {
    private val thread = Executors.newSingleThreadExecutor()
    val pending = AtomicInteger()

    override fun executeOnDiskIO(runnable: Runnable) {
        // Counted before the task is handed to the thread, so idle() cannot read zero between
        // submitting and starting.
        pending.incrementAndGet()
        // Decremented in finally, so a task that throws does not leave idle() waiting forever.
        thread.execute { try { runnable.run() } finally { pending.decrementAndGet() } }
    }

    override fun postToMainThread(runnable: Runnable) { Handler(Looper.getMainLooper()).post(runnable) }

    override fun isMainThread() = Looper.getMainLooper().isCurrentThread

    /**
     * Must run before the activity starts, so the first screen's queries are counted.
     */
    fun install() = ArchTaskExecutor.getInstance().setDelegate(this)
}

/** Starts the app's activity, with Room's background work counted. */
fun startApp(): MainActivity {
    RoomWork.install()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the main looper and Room's background work until neither has anything left to do. */
fun idle() {
    val looper = shadowOf(Looper.getMainLooper())
    // Background results are posted to the main looper, and main-thread work may start more
    // queries, so the loop repeats until both are quiet.
    do {
        while (RoomWork.pending.get() > 0) Thread.sleep(1)
        looper.idle()
    } while (RoomWork.pending.get() > 0 || !looper.isIdle)
}

private val database get() = RecipeDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.writableDatabase

/** Sets up rows before the app starts (writes here do not refresh observed queries). */
fun sql(statement: String, vararg args: Any) = database.execSQL(statement, args)

/**
 * Returns column 0 of each row as text. A NULL in that column ends the list at that row.
 */
fun query(sql: String, vararg args: String): List<String> =
    database.query(sql, args).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }
