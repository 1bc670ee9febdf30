package app.recipes.core.reminder

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import androidx.navigation.fragment.findNavController
import app.recipe.entity.RecipeTable
import app.recipes.core.helpers.DateFormatHelper
import com.talnolor.lemonaderecipes.R
import com.talnolor.lemonaderecipes.fragments.CreateEditReminderFragment
import kotlin.jvm.internal.Ref

/** Keeps the switch's last state for the save button. */
class ReminderCheckedListener(private val checked: Ref.BooleanRef) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        checked.element = isChecked
    }
}

/** Sets the chosen date on the screen's calendar and shows it. */
class DatePickerListener(private val fragment: CreateEditReminderFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Calendar months start at 0, as DatePicker gives them. The calendar's hour and minute are
        // left as they were.
        fragment.calendar.set(year, month, dayOfMonth)
        fragment.viewModel.setDate(DateFormatHelper.formatDate(fragment.calendar))
    }
}

/** Sets the chosen time on the screen's calendar and shows it. */
class TimePickerListener(private val fragment: CreateEditReminderFragment) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // HOUR_OF_DAY takes 0 to 23, as the picker gives it. The calendar's date is left as it
        // was.
        fragment.calendar.set(java.util.Calendar.HOUR_OF_DAY, hourOfDay)
        fragment.calendar.set(java.util.Calendar.MINUTE, minute)
        fragment.viewModel.setTime(DateFormatHelper.formatTime(fragment.calendar, fragment.requireContext()))
    }
}

/** Saves the reminder's date and time, text and switch in the recipe row, then goes back. */
class ReminderClickListener(
    private val fragment: CreateEditReminderFragment,
    private val recipe: RecipeTable,
    private val remindMe: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Written from the calendar, not from the shown text, so the stored form does not depend
        // on the device's locale.
        recipe.timeAndDate = DateFormatHelper.formatDateForDb(fragment.calendar)
        recipe.title = fragment.requireView().findViewById<EditText>(R.id.reminder_content).text.toString()
        recipe.remindMe = remindMe.element
        saveAndGoBack(fragment, recipe)
    }
}

/** Clears the recipe's reminder, then goes back. */
class DeleteClickListener(private val fragment: CreateEditReminderFragment, private val recipe: RecipeTable) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // "0" and an empty title together mark a recipe that has no reminder.
        recipe.timeAndDate = "0"
        recipe.title = ""
        recipe.remindMe = false
        saveAndGoBack(fragment, recipe)
    }
}

private fun saveAndGoBack(fragment: CreateEditReminderFragment, recipe: RecipeTable) {
    // A null repository skips the save, but the screen still navigates back.
    fragment.viewModel.repository?.insertRecipe(recipe)
    // insertRecipe waits until the row is written, so navigating back only happens after the save
    // has finished.
    fragment.findNavController().navigateUp()
}
