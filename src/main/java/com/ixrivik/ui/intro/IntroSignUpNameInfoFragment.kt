/*
 * Collects a first name, a last name and an optional country on one sign-up step, then hands them
 * to the activity-shared IntroViewModel. The view is inflated into a nullable binding in
 * onCreateView, wired up in onViewCreated and released in onDestroyView. Asynchronous work, such
 * as the country picker callback and the sign-up coroutine, checks _binding before touching views,
 * because it can finish after the view is gone. Prefill values arrive through the view model's
 * introState flow.
 */
package com.ixrivik.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.LoginFormBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.util.CountryUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import logging.Logger2

class IntroSignUpNameInfoFragment : Fragment() {
    private var _binding: LoginFormBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so any callback that may outlive
     * the view must use _binding instead.
     */
    private val binding get() = _binding!!
    private fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )

    /**
     * The view model is scoped to the activity, so sibling intro fragments see the same instance.
     * The factory is used only if no instance exists yet.
     */
    private val viewModel by activityViewModels<IntroViewModel> {
        createViewModelFactory()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
                bottomMargin = 0
            }
            binding.introBtnContinue.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Add some extra space above keyboard
                bottomMargin = maxOf(insets.bottom, imeInsets.bottom) + 16
            }
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
        // Forces an insets pass, so the listener runs even if insets were already dispatched
        // before it was set.
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops below STARTED and restarts on the next start. A NameStep
                // delivered then can overwrite the text fields with the prefill values.
                viewModel.introState.collectLatest { state ->
                    if (state is IntroViewModel.IntroState.NameStep) {
                        setNameFields(state)
                    }
                }
            }
        }
    }

    private fun showCountryPicker() {
        // With no host activity, the picker is simply not shown.
        val activity = activity ?: return

        CountryUtils.showCountryPicker(activity) { selectedCountry ->
            // Only proceed if the view still exists
            if (_binding == null) return@showCountryPicker

            if (selectedCountry != null) {
                val displayText = CountryUtils.formatCountry(selectedCountry)
                // The formatted text is for display, while the tag keeps the country value that
                // signUp later reads.
                binding.passwordInput.setText(displayText)
                binding.passwordInput.tag = selectedCountry
            } else {
                binding.passwordInput.setText(null)
                binding.passwordInput.tag = null
            }
        }
    }

    private fun setupViews() {
        setupWindowInsets()

        binding.introBtnContinue.setOnClickListener {
            signUp()
        }

        binding.passwordInput.setOnClickListener {
            showCountryPicker()
        }

        // Set initial country
        context?.let { ctx ->
            CountryUtils.getNetworkCountryCode(ctx)?.let { networkCountry ->
                binding.passwordInput.setText(CountryUtils.formatCountry(networkCountry))
                // Sets the tag the same way the picker does. If no network country is found, both
                // the text and the tag stay unset.
                binding.passwordInput.tag = networkCountry
            }
        }
    }

    private fun signUp() {
        val firstName = binding.emailInput.text.toString()
        val lastName = binding.nameInput.text.toString()

        // The first name is checked before the last name, so only the first empty field gets an
        // error. Whitespace-only input is not empty and passes.
        if (firstName.isEmpty()) {
            binding.emailLayout.error = getString(R.string.Enter_your_name_in_order_to_make_it_possible_for_your_friends_to_find_you___)
            return
        } else {
            binding.emailLayout.isErrorEnabled = false
        }

        if (lastName.isEmpty()) {
            binding.nameLayout.error = getString(R.string.Enter_your_name_in_order_to_make_it_possible_for_your_friends_to_find_you___)
            return
        } else {
            binding.nameLayout.isErrorEnabled = false
        }

        // The tag's string form is sent only when it is exactly two characters long. Any other
        // value, or no tag, sends null.
        val countryCode = binding.passwordInput.tag?.toString()?.takeIf { it.length == 2 }

        // The coroutine is bound to the fragment's lifecycle, so leaving the fragment cancels the
        // submission.
        lifecycleScope.launch {
            binding.introBtnContinue.setLoading(true)
            try {
                viewModel.submitSignUpDetails(firstName, lastName, countryCode)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to sign up")
                // A failure is both logged and shown to the user. The button is then re-enabled in
                // the finally block.
                showFragmentThrowable(e)
            } finally {
                // може биде get fragment over changing page
                _binding?.introBtnContinue?.setLoading(false)
            }
        }
    }

    private fun setNameFields(state: IntroViewModel.IntroState.NameStep) {
        binding.emailInput.setText(state.firstnamePrefill)
        binding.nameInput.setText(state.lastnamePrefill)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_intro_sign_up_name, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold it while the view is
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls rely on the binding created in onCreateView.
        observeViewModel()
        setupViews()
    }
}
