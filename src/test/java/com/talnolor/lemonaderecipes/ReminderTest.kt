/*
 * Opens the reminder screen from a recipe's details with the reminder button, on one activity that
 * open starts on first use. It then drives the date and time pickers, the switch, and the save and
 * delete buttons. Checks cover both the texts shown and the time_and_date, title and remindMe
 * columns of recipe_table. The system clock format is set to 24-hour before each test, so times
 * read like "18:45"; one test switches it to 12-hour. store writes a reminder straight into the
 * table, and row reads one back.
 */
package com.talnolor.lemonaderecipes

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.recipes.core.helpers.DateFormatHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mopub.mobileads.MoPubView
import com.talnolor.lemonaderecipes.activity.MainActivity
import com.talnolor.lemonaderecipes.database_files.database.RecipeDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The reminder screen, opened from a recipe's details as a user does. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /**
     * Null until the first open. Later opens in the same test reuse it, navigating on the same
     * back stack.
     */
    private var activity: MainActivity? = null
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = RecipeDatabase.getInstance(app).openHelper.writableDatabase
    private val nav
        get() = (activity!!.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
                as NavHostFragment).navController

    @Before
    fun use24Hour() {
        hourFormat("24")
    }

    @After
    fun tearDown() {
        TestDatabase.reset()
    }

    @Test
    fun opensOnNowWithoutReminderAndOnTheStoredOne() {
        // Recipe 2 gets a stored reminder, while recipe 1 keeps none.
        store(2, "2031-05-17 18:45", "Buy lemons", true)
        val before = Calendar.getInstance()
        open(1)
        val after = Calendar.getInstance()
        // The clock is read before and after opening, and the screen may show either time, so a
        // minute boundary crossed during the open does not fail the test.
        val now = listOf(before, after)
        assertTrue(text(R.id.date) in now.map { format("EEE, d MMM yyyy", it) })
        assertTrue(text(R.id.time) in now.map { format("HH:mm", it) })
        assertEquals("", text(R.id.reminder_content))
        assertFalse(switch().isChecked)

        open(2)
        // The stored "2031-05-17 18:45" is shown as a weekday date and a 24-hour time.
        assertEquals("Sat, 17 May 2031", text(R.id.date))
        assertEquals("18:45", text(R.id.time))
        assertEquals("Buy lemons", text(R.id.reminder_content))
        assertTrue(switch().isChecked)
    }

    @Test
    fun pickersShowTheChosenDateAndTimeInTheDeviceHourFormat() {
        open(3)
        // Calendar months count from zero; JANUARY is 0.
        pickDate(2030, Calendar.JANUARY, 15)
        assertEquals("Tue, 15 Jan 2030", text(R.id.date))
        assertTrue(shadowOf(pickTime(21, 5)).is24HourView)
        assertEquals("21:05", text(R.id.time))

        hourFormat("12")
        assertFalse(shadowOf(pickTime(7, 30)).is24HourView)
        // The formatted time may put a narrow no-break space (U+202F) before "AM", so it is
        // replaced with a plain space before comparing.
        assertEquals("7:30 AM", text(R.id.time).replace('\u202F', ' '))
    }

    @Test
    fun saveStoresTheSwitchAsLastToggled() {
        open(4)
        // Three clicks leave the switch on, so the saved remindMe (index 2 of row) must be 1.
        repeat(3) { switch().performClick() } // on, off, on
        click(R.id.reminderBtn)
        assertEquals(1, row(4)[2])
    }

    @Test
    fun saveStoresTheReminderGoesBackAndReopeningShowsIt() {
        open(5)
        pickDate(2030, Calendar.JANUARY, 15)
        pickTime(21, 5)
        activity!!.findViewById<EditText>(R.id.reminder_content).setText("Buy strawberries")
        click(R.id.reminderBtn)

        val (date, title, remindMe) = row(5)
        // The stored string is parsed with DateFormatHelper and reformatted, so the check does not
        // depend on how the date is written in the table.
        assertEquals("2030-01-15 21:05", format("yyyy-MM-dd HH:mm", DateFormatHelper.parseDbString(date as String)))
        // The switch was never touched, so remindMe is stored as 0.
        assertEquals(listOf("Buy strawberries", 0), listOf(title, remindMe))
        assertEquals(R.id.recipeDetailsFragment, nav.currentDestination?.id)

        // Saving returned to the details screen, so its reminder button is there to reopen the
        // screen with the saved values.
        click(R.id.set_reminder_btn)
        assertEquals("Tue, 15 Jan 2030", text(R.id.date))
        assertEquals("21:05", text(R.id.time))
        assertEquals("Buy strawberries", text(R.id.reminder_content))
    }

    @Test
    fun deleteClearsTheReminderAndGoesBack() {
        store(6, "2031-05-17 18:45", "Buy mangoes", true)
        open(6)
        click(R.id.deleteBtn)
        // After delete the row reads time_and_date "0", an empty title and remindMe 0.
        assertEquals(listOf("0", "", 0), row(6))
        assertEquals(R.id.recipeDetailsFragment, nav.currentDestination?.id)
    }

    @Test
    fun bannerIsThereAndTheScreenWorksWithoutAnAd() {
        open(1)
        val banner = activity!!.findViewById<MoPubView>(R.id.moPubBannerView)
        assertTrue(banner.isShown)
        // No ad loads in the test, so the banner is shown but has no child views, and the date is
        // filled in regardless.
        assertEquals(0, banner.childCount)
        assertTrue(text(R.id.date).isNotEmpty())
        activity!!.onBackPressedDispatcher.onBackPressed() // the banner is destroyed with the screen
        idle()
        assertEquals(R.id.recipeDetailsFragment, nav.currentDestination?.id)
    }

    /** Opens the recipe's details, then its reminder screen through the reminder button. */
    private fun open(recipeId: Int) {
        if (activity == null) activity = startApp()
        // Navigates to the details destination by id with its arguments, rather than through the
        // action from Favorites that AppHarness.openDetails uses.
        nav.navigate(R.id.recipeDetailsFragment, bundleOf("recipeID" to recipeId, "comeFromNotification" to false))
        idle()
        click(R.id.set_reminder_btn)
    }

    private fun pickDate(year: Int, month: Int, day: Int) {
        click(R.id.date_row)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Sets the date as a user would, then confirms with the positive button. idle() lets the
        // screen update its text.
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Returns the dialog so that the caller can check whether it was shown in 24-hour mode.
     */
    private fun pickTime(hour: Int, minute: Int): TimePickerDialog {
        click(R.id.time_row)
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return dialog
    }

    private fun store(recipeId: Int, date: String, text: String, on: Boolean) = db.execSQL(
        "UPDATE recipe_table SET time_and_date = ?, title = ?, remindMe = ? WHERE _id = ?",
        arrayOf(date, text, if (on) 1 else 0, recipeId)
    )

    private fun row(recipeId: Int): List<Any> = db.query(
        "SELECT time_and_date, title, remindMe FROM recipe_table WHERE _id = ?", arrayOf("$recipeId")
    ).use { it.moveToFirst(); listOf(it.getString(0), it.getString(1), it.getInt(2)) }

    private fun hourFormat(value: String) =
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, value)

    private fun format(pattern: String, calendar: Calendar) =
        SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)

    private fun click(id: Int) {
        // Looks up the view anywhere in the activity, not only in the current fragment, then idles
        // so that navigation and screen updates finish.
        activity!!.findViewById<android.view.View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = activity!!.findViewById<TextView>(id).text.toString()
    private fun switch() = activity!!.findViewById<SwitchMaterial>(R.id.remindMeSwitch)
}
