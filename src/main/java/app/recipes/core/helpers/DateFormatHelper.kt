package app.recipes.core.helpers

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Reminder dates: the form stored in the recipe row, and the texts shown on the reminder screen.
 */
object DateFormatHelper {
    /**
     * 24-hour clock with Locale.US, so the stored text stays the same whatever the device's
     * language or clock style.
     */
    private const val DB_PATTERN = "yyyy-MM-dd HH:mm"

    fun parseDbString(value: String): Calendar = Calendar.getInstance().apply {
        // Throws ParseException on text not in DB_PATTERN. The "0" stored for a recipe without a
        // reminder must not be passed here.
        time = SimpleDateFormat(DB_PATTERN, Locale.US).parse(value)!!
    }

    fun formatDateForDb(calendar: Calendar): String = SimpleDateFormat(DB_PATTERN, Locale.US).format(calendar.time)

    /** In the device's 12- or 24-hour style. */
    fun formatTime(calendar: Calendar, context: Context): String = DateFormat.getTimeFormat(context).format(calendar.time)

    /**
     * Uses the device's language for the day and month names, unlike the stored form.
     */
    fun formatDate(calendar: Calendar): String =
        SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(calendar.time)
}
