/*
 * Shows and edits the reminder for one recipe, whose id comes from the fragment arguments as
 * ReminderArgs. onCreateView hides the bottom navigation and observes that recipe through the
 * ReminderViewModel's repository. Each emission sets the shared calendar and fills the title,
 * date, time and switch. The same emission wires the date and time rows and the reminder and
 * delete buttons. The rows open pickers seeded from that calendar, so they can only be used after
 * the first emission. A MoPub banner is loaded with each new view and destroyed with it.
 */
package com.talnolor.lemonaderecipes.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.recipes.ViewIds
import app.recipes.core.reminder.ReminderArgs
import app.recipes.core.reminder.ReminderCheckedListener
import app.recipes.core.reminder.DeleteClickListener
import app.recipes.core.reminder.DatePickerListener
import app.recipes.core.reminder.TimePickerListener
import app.recipes.core.reminder.ReminderClickListener
import app.recipes.core.helpers.DateFormatHelper
import app.recipes.core.viewmodel.ReminderViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mopub.mobileads.MoPubView
import com.talnolor.lemonaderecipes.R
import java.util.Calendar

class CreateEditReminderFragment : Fragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so one instance is kept across
     * configuration changes while the fragment lives.
     */
    lateinit var viewModel: ReminderViewModel
    /**
     * Assigned only inside the recipe observer. Reading it before the first emission throws
     * UninitializedPropertyAccessException, which is why the picker click handlers are attached in
     * that same observer.
     */
    lateinit var calendar: Calendar
    lateinit var moPubView: MoPubView

    /**
     * Presets the dialog to the calendar's day and hands the picked date to DatePickerListener
     * with this fragment. Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is
     * passed unchanged.
     */
    fun showDatePicker() {
        DatePickerDialog(
            requireContext(),
            DatePickerListener(this),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Follows the device's 12/24-hour setting, so a calendar at 14:05 shows as 2:05 PM on a
     * 12-hour device.
     */
    fun showTimePicker() {
        TimePickerDialog(
            requireContext(),
            TimePickerListener(this),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(requireContext())
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.create_edit_reminder_fragment, container, false)
        setHasOptionsMenu(true)

        val timeTextView: TextView? = view?.findViewById(R.id.time)
        val dateTextView: TextView? = view?.findViewById(R.id.date)
        val btnTimeReminder: LinearLayout? = view?.findViewById(R.id.time_row)
        val btnDateReminder: LinearLayout? = view?.findViewById(R.id.date_row)
        val remindMeSwitch: SwitchMaterial? = view?.findViewById(R.id.remindMeSwitch)
        val reminderContentContainer: EditText? = view?.findViewById(R.id.reminder_content)

        viewModel = ViewModelProvider(this).get(ReminderViewModel::class.java)

        activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visibility =
            View.GONE
        //hiding bottom view in this fragment

        var cal = Calendar.getInstance()

        // Without arguments nothing is observed and calendar stays unset. The time and date rows
        // and the reminder and delete buttons then get no listeners.
        arguments?.let {
            val passedReminderArgs: ReminderArgs = ReminderArgs.fromBundle(it)
            // The lambda runs on every emission of the recipe, so each change re-creates all
            // listeners and a new BooleanRef.
            viewModel.repository?.getAllSpecificRecipe(passedReminderArgs.recipeId)
                ?.observe(viewLifecycleOwner
                ) { recipeTable ->
                    calendar =
                        DateFormatHelper.parseDbString(if (recipeTable.timeAndDate == "0") {
                            // A stored value of "0" is replaced by the current moment, formatted
                            // for the database and parsed straight back, so calendar always comes
                            // from parseDbString.
                            DateFormatHelper.formatDateForDb(Calendar.getInstance()) } else {recipeTable.timeAndDate})

                    // Clearing first makes a later emission replace the title instead of appending
                    // to the old one.
                    reminderContentContainer?.text?.clear()
                    reminderContentContainer?.text?.append(recipeTable.title)

                    btnTimeReminder?.setOnClickListener { showTimePicker() }
                    btnDateReminder?.setOnClickListener { showDatePicker() }

                    timeTextView?.text =
                        DateFormatHelper.formatTime(calendar, requireContext())
                    dateTextView?.text = DateFormatHelper.formatDate(calendar)

                    val checkReminder = recipeTable.remindMe
                    if (checkReminder) {
                        remindMeSwitch?.isChecked =
                            checkReminder
                    } else {
                        remindMeSwitch?.isChecked =
                            checkReminder
                    }
                    // One BooleanRef starts from the stored remindMe flag and goes to both the
                    // switch listener and the reminder button listener. Whatever one writes to
                    // element is what the other reads.
                    val boolRef = kotlin.jvm.internal.Ref.BooleanRef()
                    boolRef.element = checkReminder

                    remindMeSwitch?.setOnCheckedChangeListener(ReminderCheckedListener(boolRef))

                    // requireView() does not throw here because the observer is bound to
                    // viewLifecycleOwner, which only delivers while the view exists.
                    requireView().findViewById<MaterialButton>(ViewIds.reminderBtn).setOnClickListener(ReminderClickListener(this, recipeTable, boolRef))

                    requireView().findViewById<MaterialButton>(ViewIds.deleteBtn).setOnClickListener(DeleteClickListener(this, recipeTable))
                }

            // Values pushed by the ViewModel's time and date LiveData replace whatever the two
            // fields show, including text set from the recipe.
            viewModel.getTime().observe(viewLifecycleOwner, Observer{
                timeTextView?.text = it
            })
            viewModel.getDate().observe(viewLifecycleOwner, Observer{
                dateTextView?.text = it
            })

            // This runs right away, before any observer emits, so until then the time field shows
            // the current time.
            timeTextView?.text = DateFormatHelper.formatTime(cal, requireContext())
        }

        // Runs whether or not arguments were supplied, so every view loads a banner.
        moPubView = view.findViewById<MoPubView>(R.id.moPubBannerView)
        moPubView.adUnitId = "YOUR_MOPUB_BANNER_AD_UNIT_ID"

        moPubView.loadAd()
        return view
    }
/**
 * The banner is destroyed with the view, since each new view loads a banner of its own.
 */
override fun onDestroyView() {
    moPubView.destroy()
    super.onDestroyView()
}

    override fun onDestroy() {
        super.onDestroy()

    }
}
