package com.ixrivik.customeview

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.slider.Slider
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.util.NumberInputWatcher
import app.binding.TrackingControlsBinding
import app.environment.RiserKitEnvironment
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A custom view to provide functionality for setting the season goal of a user.
 */
class SeasonGoalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * An interface which replies on events within the view.
     */
    interface SeasonGoalListener {

        /**
         * Callback function called when the user the tries to set a new start date.
         */
        fun onStartDateSelected(currentDate: Date)

        /**
         * Callback function called when the user the tries to set a new duration.
         */
        fun onDurationSelected(currentValue: Int)
    }

    private lateinit var binding: TrackingControlsBinding
    private val formatter: NumberFormat = NumberFormat.getInstance()
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    /**
     * The current goal value, given in the currently selected unit.
     */
    private var valueKm = 5000.0

    /**
     * The initial unit which should be used.
     */
    var unit: UserSettings.Unit = RiserKitEnvironment.current.getUnitFormatter().unit
        private set

    /**
     * The listener used to communicate on interactions with the view.
     */
    var seasonGoalAction: SeasonGoalListener? = null

    /**
     * The current start data of the view.
     */
    var startDate = Date()
        set(value) {
            field = value
            updateLabels()
        }

    /**
     * The current duration in months
     */
    var duration = 7
        set(value) {
            field = value
            updateLabels()
        }

    init {
        inflateLayout(context)
    }

    /**
     * @return Returns the current goal specified by this view.
     */
    fun getValueKm(): Double {
        return if (unit == UserSettings.Unit.kilometers) {
            valueKm
        } else {
            valueKm * 1.60934f
        }
    }

    fun setValue(valueKm: Double, unit: UserSettings.Unit, animated: Boolean) {
        this.valueKm = if (unit == UserSettings.Unit.kilometers) {
            valueKm
        } else {
            // The goal comes in as km and is stored in the display unit: 160.934 km with miles
            // becomes about 100.
            valueKm / 1.60934f
        }
        setUnit(unit, animated)
    }

    fun setUnit(unit: UserSettings.Unit, animated: Boolean) {
        this.unit = unit
        if (unit == UserSettings.Unit.kilometers) {
            binding.toggleGroup.check(R.id.button1)
        } else {
            binding.toggleGroup.check(R.id.button2)
        }
        binding.statusText.text =
            if (unit == UserSettings.Unit.kilometers) {
                context.getString(R.string.kilometerShort)
            } else {
                context.getString(R.string.milesShort)
            }
        // The flag sets which control is shown: true shows the km/miles toggle, false shows only a
        // fixed unit label.
        binding.toggleGroup.visibility = if (animated) View.VISIBLE else View.GONE
        binding.statusText.visibility = if (!animated) View.VISIBLE else View.GONE
        updateLabels()
    }

    /**
     * Initializes the listeners within this view.
     */
    private fun setupListeners() {
        // A toggle change only swaps the unit; valueKm stays unconverted, so the same number is
        // read as the new unit. For example, 100 km becomes 100 miles, which getValueKm returns as
        // about 161 km.
        binding.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (checkedId == R.id.button1 && isChecked) {
                unit = UserSettings.Unit.kilometers
            }
            if (checkedId != R.id.button1 && isChecked) {
                unit = UserSettings.Unit.miles
            }
        }

        // This runs during init, when the unit comes from the environment's unit formatter, so the
        // toggle starts in step with it.
        if (unit == UserSettings.Unit.kilometers) {
            binding.toggleGroup.check(R.id.button1)
        } else {
            binding.toggleGroup.check(R.id.button2)
        }

        binding.stopButton.setOnClickListener {
            valueKm = valueKm + 100
            updateLabels()
        }
        binding.startButton.setOnClickListener {
            // Stepping down never goes below 100, so the goal stays positive. For example, 150
            // becomes 100 rather than 50.
            valueKm = (valueKm - 100).coerceAtLeast(100.0)
            updateLabels()
        }
        binding.separator.setOnClickListener {
            seasonGoalAction?.onStartDateSelected(startDate)
        }
        binding.divider.setOnClickListener {
            seasonGoalAction?.onDurationSelected(duration)
        }
        binding.inputField.addTextChangedListener(NumberInputWatcher(formatter, binding.inputField) {
            // Typed text replaces the value in the current unit and does not refresh the labels,
            // so the field is not rewritten while being edited.
            valueKm = it.toDouble()
        })


        updateLabels()
    }

    /**
     * Inflates the layout of the view.
     */
    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Data binding attaches the inflated layout to this view, and everything later in the
        // class reaches the views through binding.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.view_season_goal, this, true)

        // Listeners are wired right after inflation and still inside init, before callers can set
        // a value.
        setupListeners()
    }

    /**
     * Updates the labels by adjusting the text values to the current state.
     */
    private fun updateLabels() {
        binding.inputField.setText(formatter.format(valueKm))
        binding.summaryText.text = dateFormat.format(startDate)
        // The month count picks both the plural form and the number shown in it.
        binding.titleText.text = context.resources.getQuantityString(R.plurals.number_month, duration, duration)
    }

    companion object {

        /**
         * Shows the month selector as a dialog and invokes a callback once done and the user selects a new amount of
         * months to be displayed.
         */
        fun showMonthPicker(context: Context, initMonths: Int, onMonthSelected: (Int) -> Unit) {
            val dialog = LayoutInflater.from(context).inflate(R.layout.view_season_goal_month_picker, null)
            val slider = dialog.findViewById<Slider>(R.id.view_season_goal_month_picker_slider)
            slider.value = initMonths.toFloat()
            slider.setLabelFormatter { value ->
                formatMonths(context, value)
            }
            MaterialAlertDialogBuilder(context)
                .setTitle(context.resources.getString(R.string.Duration))
                .setView(dialog)
                .setNegativeButton(context.resources.getString(R.string.Cancel)) { _, _ ->
                }
                .setPositiveButton(context.resources.getString(R.string.Select)) { _, _ ->
                    onMonthSelected(slider.value.toInt())
                }
                .show()
        }

        /**
         * The label shares the plural resource with titleText, so the slider and the title read
         * alike.
         */
        private fun formatMonths(context: Context, value: Float) =
            context.resources.getQuantityString(R.plurals.number_month, value.toInt(), value.toInt())
    }
}
