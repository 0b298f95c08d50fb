/*
 * Runs the password step of email sign-up. IntroViewModel.isValidPassword checks the chosen
 * password, and then the password and the email from the view model's SignUpEmailStep state go to
 * checkUniqueEmailAndShowNameInput. Inset handling, keyboard focus and back handling are the same
 * as in the login step, and the button shows a loading state while the call runs.
 */
package com.ixrivik.ui.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixrivik.R
import com.ixrivik.util.hideKeyboard
import app.binding.AbstractInputBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.launch
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory

/**
 * Intro step where a new user chooses a password to sign up with email.
 */
class IntroEmailSignUpFragment : Fragment() {

    /**
     * Cleared in onDestroyView; requireBinding throws if it is read outside the view's lifetime.
     */
    private var binding: AbstractInputBinding? = null
    /**
     * Activity-scoped, so the email entered on a previous step is read from the same instance.
     */
    private val viewModel: IntroViewModel by activityViewModels { createViewModelFactory() }

    private val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_email_signup, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupViews()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root) { _, windowInsets ->
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

            val root = requireBinding.root
            (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemInsets.top
                bottomMargin = 0
            }.let { root.layoutParams = it }

            // Keep the continue button above the system bars and the keyboard
            requireBinding.introBtnContinue.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The bottom margin follows whichever is taller, the system bars or the keyboard,
                // plus 16 px, so opening the keyboard lifts the button above it.
                bottomMargin = maxOf(systemInsets.bottom, imeInsets.bottom) + 16
            }

            windowInsets
        }
        ViewCompat.requestApplyInsets(requireBinding.root)
    }

    private fun setupViews() {
        requireBinding.introBtnContinue.setOnClickListener {
            checkIfSignUpOrLogin()
        }

        // Clear icon
        requireBinding.clearIcon.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Show keyboard automatically
        requireBinding.introEtPassword.requestFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(requireBinding.introEtPassword, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun checkIfSignUpOrLogin() {
        // A state other than SignUpEmailStep makes email null and routes to the error branch.
        val currentState = viewModel.introState.value as? IntroViewModel.IntroState.SignUpEmailStep
        val email = currentState?.email

        if (!email.isNullOrEmpty()) {
            val password = requireBinding.introEtPassword.text.toString()

            // Unlike login, sign-up applies the view model's password rule and shows a message on
            // the input layout instead of on the text field.
            if (!IntroViewModel.isValidPassword(password)) {
                requireBinding.inputLayout.error = getString(R.string.Passwords_have_to_consist_of_min_8_and_max_32_characters_)
                requireBinding.introEtPassword.requestFocus()
                return
            }

            // Clears an error left by an earlier failed attempt before the request starts.
            requireBinding.inputLayout.isErrorEnabled = false
            hideKeyboard(requireBinding.introEtPassword)

            // The call may suspend past onDestroyView, hence the null-safe binding access in
            // finally; exceptions from the check are shown to the user instead of crashing.
            lifecycleScope.launch {
                requireBinding.introBtnContinue.setLoading(true)
                try {
                    viewModel.checkUniqueEmailAndShowNameInput(email, password)
                } catch (e: Exception) {
                    this@IntroEmailSignUpFragment.showFragmentThrowable(e)
                } finally {
                    binding?.introBtnContinue?.setLoading(false)
                }
            }
        } else {
            // Recorded as non-fatal with a sign-up-specific message so it can be told apart from
            // the login case.
            Firebase.crashlytics.recordException(IllegalStateException("Email is null or empty for signup"))
            showFragmentThrowable(IllegalStateException("Email is null or empty"))
        }
    }

    /**
     * Builds the factory from the shared client instance and the current environment; it is used
     * only when the activity has no IntroViewModel yet.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )
}
