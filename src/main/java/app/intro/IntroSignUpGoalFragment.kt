/*
 * Runs the season-goal step of sign-up. A SeasonGoalView collects distance, unit, start date and
 * duration, and this fragment answers its date and duration requests by opening pickers and
 * writing the picks back into the view. Continue reads the view's values, converts the distance to
 * meters and saves them through the activity-scoped IntroViewModel in a coroutine, recording a
 * tracking event only after the save returns. Skip records a skip event and hands off to the view
 * model. The binding exists only between onCreateView and onDestroyView.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.SeasonGoalBinding5
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixrivik.R
import com.ixrivik.customeview.SeasonGoalView
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterGoalSkip
import com.ixrivik.riserkit.usertracking.userevents.ProfileSeasonGoalSet
import com.ixrivik.riserkit.usertracking.userevents.ProfileUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.ProfileUserEvent.Companion.UNIT
import com.ixrivik.ui.intro.IntroViewModel
import java.util.Date
import kotlinx.coroutines.launch
import timber.log.Timber

class IntroSignUpGoalFragment : Fragment(), SeasonGoalView.SeasonGoalListener {

    private var binding: SeasonGoalBinding5? = null
    /**
     * Throws if read outside the view's lifetime, that is, before onCreateView or after
     * onDestroyView.
     */
    private val requireBinding: SeasonGoalBinding5 get() = binding!!

    private fun setSeasonGoalDuration(seasonGoalDuration: Int) {
        requireBinding.seasonGoalView.duration = seasonGoalDuration
    }

    private fun setSeasonGoalStartDate(startDate: Long?) {
        // The picker hands back the selection as epoch milliseconds, which Date takes directly.
        requireBinding.seasonGoalView.startDate = Date(startDate!!)
    }

    /**
     * Scoped to the activity, so this step shares one IntroViewModel instance with the other
     * fragments of that activity.
     */
    private val viewModel: IntroViewModel by activityViewModels { createViewModelFactory() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_sign_up_goal, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this fragment from the view before dropping the binding, because the view's
        // listener reference would otherwise outlive the fragment's view.
        requireBinding.seasonGoalView.seasonGoalAction = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        applySystemBarMargins(requireBinding.root)
        // Registers this fragment so the view's start-date and duration taps arrive at
        // onStartDateSelected and onDurationSelected.
        requireBinding.seasonGoalView.seasonGoalAction = this

        requireBinding.secondaryButton.setOnClickListener(::onSkipClicked)
        requireBinding.primaryButton.setOnClickListener(::onContinueClicked)
        requireBinding.progressView.setCurrentProgressStep(2)
    }

    private fun onSkipClicked(view: View?) {
        EventTracker.track(AccountRegisterGoalSkip.INSTANCE)
        viewModel.skipGoal()
    }

    private fun onContinueClicked(view: View) {
        storeGoalAndContinue()
    }

    private fun storeGoalAndContinue() {
        // The when covers both units, so it yields a value without an else branch.
        val userEventUnit = when (requireBinding.seasonGoalView.unit) {
            UserSettings.Unit.kilometers -> UNIT.metric
            UserSettings.Unit.miles -> UNIT.imperial
        }

        // Kilometers become meters: for example, 2500 km gives 2,500,000.
        val valueMeters = requireBinding.seasonGoalView.getValueKm() * 1000
        val durationMonths = requireBinding.seasonGoalView.duration

        // The coroutine is cancelled with the fragment's lifecycle, so a save still running when
        // the fragment is destroyed stops with it.
        lifecycleScope.launch {
            try {
                viewModel.setSeasonGoal(
                    initDate = requireBinding.seasonGoalView.startDate,
                    initialMonth = durationMonths,
                    goal = valueMeters,
                    unit = requireBinding.seasonGoalView.unit
                )

                // Reached only if setSeasonGoal did not throw, so the tracking event follows only
                // a completed save.
                EventTracker.track(
                    ProfileSeasonGoalSet(
                        source = SOURCE.onboarding,
                        distance_goal = valueMeters.toInt(),
                        duration = durationMonths,
                        unit = userEventUnit
                    )
                )

            } catch (e: Exception) {
                // On failure the error is logged and shown, and no tracking event is sent.
                Timber.e(e, "Failed to set season goal")
                this@IntroSignUpGoalFragment.showFragmentThrowable(e)
            }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    override fun onStartDateSelected(current: Date) {
        // Opens the picker on the date the view currently holds.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.Start_Date))
            .setSelection(current.time)
            .build()

        picker.addOnPositiveButtonClickListener { v ->
            setSeasonGoalStartDate(v)
        }
        // Shown through childFragmentManager, so the dialog is tied to this fragment.
        picker.show(childFragmentManager, null)
    }

    override fun onDurationSelected(selectedDuration: Int) {
        // Opens the month picker on the current duration and stores the chosen value back into the
        // view as an Int.
        SeasonGoalView.showMonthPicker(
            requireContext(),
            requireBinding.seasonGoalView.duration
        ) { v ->
            setSeasonGoalDuration(v.toInt())
        }
    }
}
