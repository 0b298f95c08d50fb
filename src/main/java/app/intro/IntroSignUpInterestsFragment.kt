/*
 * Runs the interests step of sign-up: four toggle buttons, each keeping its selected state as the
 * string "true" or "false" in its view tag and recolored whenever that state flips. onViewCreated
 * calls setUpViews, which resets every button to unselected and wires the done and next buttons.
 * Done tracks a skip event, while next gathers the selected interests into a tracked event; both
 * then call skipInterests on the view model shared with the host activity. The binding exists only
 * between onCreateView and onDestroyView, so any view access belongs in that window.
 */
package app.intro

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.IntroBinding8
import com.google.android.material.button.MaterialButton
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterInterests
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterInterestsSkip
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent
import com.ixrivik.ui.intro.IntroViewModel
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import androidx.core.content.ContextCompat
import app.viewmodel.ViewModelFactory

/**
 * Sign-up step where the user picks interests from four toggle buttons.
 */
internal class IntroSignUpInterestsFragment : Fragment() {
    //
    // properties
    //

    private val viewModel: IntroViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Resolved on first read, which needs an attached context; the first read happens in
     * setUpViews, after the view exists.
     */
    private val selectedColor: Int
            by lazy { resolveSelectedColor() }
    private val unselectedColor: Int
            by lazy { resolveUnselectedColor() }
    private var _binding: IntroBinding8? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding: IntroBinding8
        get() = _binding!!


    //
    // private
    //

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    private fun resolveSelectedColor(): Int =
        ContextCompat.getColor(requireContext(), R.color.riser_blue_3E8DBA)

    private fun resolveUnselectedColor(): Int =
        ContextCompat.getColor(requireContext(), R.color.riser_grey_222222)

    /**
     * The tag is the only record of selection: a tag of "true" in any case gives true, while a
     * null tag, "false" or any other text gives false.
     */
    private fun isInterestSelected(button: MaterialButton): Boolean =
        button.tag?.toString().toBoolean()

    /** Colors the button by its selection state and keeps the state in its tag. */
    private fun applySelectedState(button: MaterialButton, isSelected: Boolean) {
        // Selected means fill in selectedColor with text and ripple in the fixed constant color;
        // unselected means fill in that constant, text in unselectedColor and ripple in
        // selectedColor.
        button.setBackgroundTintList(if (isSelected) ColorStateList.valueOf(selectedColor) else ColorStateList.valueOf(0xFFFFFFFF.toInt()))
        button.setTextColor(if (isSelected) ColorStateList.valueOf(0xFFFFFFFF.toInt()) else ColorStateList.valueOf(unselectedColor))
        button.setRippleColor(if (isSelected) ColorStateList.valueOf(0xFFFFFFFF.toInt()) else ColorStateList.valueOf(selectedColor))
        // Writing the tag after the colors keeps isInterestSelected in step with what the button
        // shows.
        button.setTag(isSelected.toString())
    }

    private fun onInterestButtonClicked(button: MaterialButton, action: () -> Unit,view: View) {
        // Flips the state read from the tag, so a tag of "false" becomes "true", before running
        // the button's extra action.
        applySelectedState(button, !isInterestSelected(button))
        action()
    }

    private fun setupInterestButton(button: MaterialButton, action: () -> Unit) {
        button.setOnClickListener { view -> onInterestButtonClicked(button, action,view) }
        // Starts every button unselected, which also sets its tag so later reads do not depend on
        // the null case.
        applySelectedState(button, isSelected = false)
    }

    private fun onSkipClicked(view: View) {
        // Tracks only the skip event, with no interest list.
        EventTracker.track(AccountRegisterInterestsSkip.INSTANCE)
        viewModel.skipInterests()
    }

    private fun onNextClicked(view: View) {
        submitInterests()
    }

    /**
     * Reads each button's tag at tap time in fixed button order, so selecting share and find gives
     * [find_routes, share_rides]; with nothing selected, an empty list is still tracked.
     */
    private fun submitInterests() {
        val interests =
            buildList<AccountUserEvent.Companion.INTERESTS> {
                if (isInterestSelected(binding.introBtnFindRoutes)) {
                    add(AccountUserEvent.Companion.INTERESTS.find_routes)
                }
                if (isInterestSelected(binding.introBtnOrganizeRides)) {
                    add(AccountUserEvent.Companion.INTERESTS.organize_rides)
                }
                if (isInterestSelected(binding.introBtnShareRides)) {
                    add(AccountUserEvent.Companion.INTERESTS.share_rides)
                }
                if (isInterestSelected(binding.introBtnConnectFriends)) {
                    add(AccountUserEvent.Companion.INTERESTS.connect_friends)
                }
            }
        EventTracker.track(AccountRegisterInterests(interests = interests))
        // After tracking, moves on through the same view model call as the skip path.
        viewModel.skipInterests()
    }

    private fun setUpViews() {
        val view = binding.root
        applySystemBarMargins(view)
        setupInterestButton(binding.introBtnFindRoutes) {  }
        setupInterestButton(binding.introBtnOrganizeRides) {  }
        setupInterestButton(binding.introBtnShareRides) { }
        setupInterestButton(binding.introBtnConnectFriends) {  }
        // The done button acts as skip and the next button as submit.
        binding.doneButton.setOnClickListener(::onSkipClicked)
        binding.nextButton.setOnClickListener(::onNextClicked)
        // Marks this screen as progress step 0.
        binding.progressView.setCurrentProgressStep(0)
    }

    //
    // Fragment
    //

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_sign_up_interests, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment, which may outlive its view, from holding the
        // old view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }
}
