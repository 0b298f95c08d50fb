/*
 * Shows a bottom sheet where the user edits a season goal (start date, duration, distance and
 * unit) in a SeasonGoalView, then passes the result to whichever host implements
 * SeasonGoalChangeListener. Callers open it through show, which stores the starting values on the
 * instance before the fragment is attached. onViewCreated copies those values into the view; when
 * there are none, it sets only the environment's default unit. Date and month choices open pickers
 * that write straight back into the view. The action button reads the view's current state,
 * reports it and dismisses the sheet.
 */
package com.ixrivik.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixrivik.R
import com.ixrivik.customeview.SeasonGoalView
import com.ixrivik.riserkit.model.mapping.UserSettings
import app.binding.SeasonGoalBinding3
import app.environment.RiserKitEnvironment
import java.util.Date

class SeasonGoalBottomSheet : BottomSheetDialogFragment() {

    private var _binding: SeasonGoalBinding3? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var pickerValues: GoalPickerValues? = null
    /**
     * Resolved once, on first use. The hosting activity takes precedence over the parent fragment;
     * if neither implements the interface, the chosen goal is never reported.
     */
    private val listener : SeasonGoalChangeListener? by lazy {
        when {
            activity is SeasonGoalChangeListener -> activity as SeasonGoalChangeListener
            parentFragment is SeasonGoalChangeListener -> parentFragment as SeasonGoalChangeListener
            else -> null
        }
    }

    data class GoalPickerValues(
        val startDate: Date,
        val duration: Int,
        val distanceKm: Double,
        val unit: UserSettings.Unit
    )


    companion object {
        fun show(activity: AppCompatActivity, values: GoalPickerValues?) {
            val sheet = SeasonGoalBottomSheet()
            sheet.pickerValues = values
            sheet.show(activity.supportFragmentManager, "SeasonGoalBottomSheet")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_season_goal,
            container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view's callback is cleared before the binding is dropped so that the view no longer
        // holds the anonymous listener that refers back to this fragment.
        binding.goalView.seasonGoalAction = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pickerValues?.let {
            binding.goalView.startDate = it.startDate
            binding.goalView.duration = it.duration
            binding.goalView.setValue(it.distanceKm, it.unit, false)
        }
        if (pickerValues == null) {
            binding.goalView.setUnit(RiserKitEnvironment.current.getUnitFormatter().unit, false)
        }
        binding.goalView.seasonGoalAction = object : SeasonGoalView.SeasonGoalListener {
            override fun onStartDateSelected(current: Date) {

                val picker =
                    MaterialDatePicker.Builder.datePicker().setTitleText(getString(R.string.Start_Date))
                     .setSelection(current.time)
                     .build()

                // it is the selected day in epoch milliseconds, turned directly into a Date.
                picker.addOnPositiveButtonClickListener {
                    binding.goalView.startDate = Date(it)
                }

                picker.show(childFragmentManager, null)
            }

            override fun onDurationSelected(duration: Int) {
                // The picker opens on the view's current duration, and its result is converted
                // with toInt before being stored.
                SeasonGoalView.showMonthPicker(requireContext(), binding.goalView.duration) {
                    binding.goalView.duration = it.toInt()
                }
            }
        }
        binding.actionButton.setOnClickListener {
            listener?.onSeasonGoalChanged(
                GoalPickerValues(
                    binding.goalView.startDate,
                    binding.goalView.duration,
                    binding.goalView.getValueKm(),
                    binding.goalView.unit
                )
            )
            dismiss()
        }
    }

    interface SeasonGoalChangeListener {
        fun onSeasonGoalChanged(goal: GoalPickerValues)
    }

}
