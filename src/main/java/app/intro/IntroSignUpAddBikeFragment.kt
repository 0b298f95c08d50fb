/*
 * Shows the sign-up step that offers to add a bike, with a progress indicator at step 1 and three
 * buttons. The close and secondary buttons both move the activity-shared intro view model past the
 * bike step, and the close button first tracks a skip event. The primary button opens the add/edit
 * bike activity with onboarding as its source. While the fragment is started, it watches bike
 * ownership for the cached user through its own add-bike view model and skips the step once that
 * reports a bike.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterAddBikeSkip
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent
import com.ixrivik.ui.addbike.AddEditBikeActivity
import com.ixrivik.ui.intro.IntroViewModel
import app.binding.ProgressButtonsBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class IntroSignUpAddBikeFragment : Fragment() {

    private val introViewModel by activityViewModels<IntroViewModel>(factoryProducer = { createIntroFactory() })
    /**
     * Scoped to this fragment, unlike the intro view model, so it is cleared together with the
     * fragment.
     */
    private val addBikeViewModel by viewModels<IntroAddBikeViewModel>(factoryProducer = { createAddBikeFactory() })
    /**
     * Non-null only between onCreateView and onDestroyView, so getBinding throws if it is called
     * outside that window.
     */
    private var binding: ProgressButtonsBinding? = null
    private fun getBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_sign_up_add_bike, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observe()
    }

    private fun observe() {
        lifecycleScope.launch {
            // Collection starts on every start and is cancelled on stop, so hasBike is queried
            // again each time the screen returns. collectLatest cancels the handler still running
            // for an older value when a new one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Without a cached user id the block simply ends, and nothing is observed until
                // the next start.
                val userId = RiserKitEnvironment.current.cachedUserId ?: return@repeatOnLifecycle
                // Leave the bike step as soon as the user owns a bike
                addBikeViewModel.hasBike(userId).collectLatest { hasBike ->
                    if (hasBike) {
                        // Can run on every true emission, including once after each restart of the
                        // collection.
                        introViewModel.skipBike()
                    }
                }
            }
        }
    }

    private fun setupViews() {
        val binding = this.getBinding()
        applySystemBarMargins(binding.root)
        binding.closeButton.setOnClickListener(::onSkipClick)
        binding.secondaryButton.setOnClickListener(::onNextClick)
        binding.primaryButton.setOnClickListener(::onAddBikeClick)
        binding.progressView.setCurrentProgressStep(1)
    }

    private fun onNextClick(view: View) {
        introViewModel.skipBike()
    }

    private fun onAddBikeClick(view: View) {
        AddEditBikeActivity.startForSource(requireActivity(), GarageUserEvent.Companion.SOURCE.onboarding)
    }
    /**
     * Unlike onNextClick, this records the skip for tracking before advancing.
     */
    private fun onSkipClick(view: View) {
        EventTracker2.track(AccountRegisterAddBikeSkip.INSTANCE)
        introViewModel.skipBike()
    }

    private fun createIntroFactory(): ViewModelProvider.Factory {
        val client = RiserClient.instance
        val environment = RiserKitEnvironment.current
        return ViewModelFactory(client, environment)
    }

    /**
     * Takes the same arguments as createIntroFactory. The one ViewModelFactory type is therefore
     * relied on to create both IntroViewModel and IntroAddBikeViewModel.
     */
    private fun createAddBikeFactory(): ViewModelProvider.Factory {
        val client = RiserClient.instance
        val environment = RiserKitEnvironment.current
        return ViewModelFactory(client, environment)
    }
}
