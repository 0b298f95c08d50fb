/*
 * Lets the user pick a getaway's start date and time with a date picker and a 24-hour time picker,
 * both writing into one Calendar. Each picker change sets its own fields and passes the combined
 * Date to the host, if the host is a CreateGetawayActivity. bindGetaway loads an existing start
 * time into the Calendar and the time picker, so it needs the binding, which exists only from
 * onCreateView until onDestroy.
 */
package app.getaway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.DateTimePickerBinding
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.ui.getaway.CreateGetawayActivity
import java.util.Calendar

class CreateGetawayStartDateFragment : Fragment(), GetawayListener {
    private var _binding: DateTimePickerBinding? = null
    private val binding get() = _binding!!
    /**
     * Shared by both pickers, so a time change keeps the chosen date and a date change keeps the
     * chosen time; it starts at the current moment.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Only hour and minute change, so a Calendar on 5 March given 14:30 sends 5 March 14:30 to the
     * activity.
     */
    private fun updateTime(view: TimePicker, hour: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        (activity as? CreateGetawayActivity)?.setStartTime(calendar.time)
    }

    private fun updateDate(view: DatePicker, year: Int, month: Int, day: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        (activity as? CreateGetawayActivity)?.setStartTime(calendar.time)
    }

    override fun bindGetaway(getaway: Getaway) {
        // Hour and minute are read back in the Calendar's default time zone, so the picker shows
        // local time.
        calendar.time = getaway.startTime
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        binding.timePicker.currentHour = hour
        binding.timePicker.currentMinute = minute
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The listener is set after the view exists, so it reports only user changes made from
        // here on.
        binding.timePicker.setIs24HourView(true)
        binding.timePicker.setOnTimeChangedListener { view: TimePicker, hour: Int, minute: Int -> updateTime(view, hour, minute) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_getaway_start_date, container, false)
        // Days before today cannot be picked.
        binding.datePicker.minDate = System.currentTimeMillis() - 1000
        // The picker is seeded from the Calendar at inflation time; months are zero-based in both
        // the picker and Calendar, so they pass through unchanged.
        binding.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) { view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int -> updateDate(view, year, monthOfYear, dayOfMonth) }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        fun newInstance() = CreateGetawayStartDateFragment()
    }
}
