package app.recipes.core.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.recipes.viewmodel.RepositoryViewModel

/**
 * Holds the time and date text that the pickers set on the reminder screen.
 */
class ReminderViewModel(application: Application) : RepositoryViewModel(application) {
    /**
     * Both stay empty until a picker sets them. The view model keeps them when the screen is
     * rotated.
     */
    private val time = MutableLiveData<String>()
    private val date = MutableLiveData<String>()

    fun getTime(): LiveData<String> = time

    fun getDate(): LiveData<String> = date

    /**
     * Sets value directly, so this must be called on the main thread.
     */
    fun setTime(text: String) {
        time.value = text
    }

    fun setDate(text: String) {
        date.value = text
    }
}
