/*
 * Runs the password step of an email login. The email is not typed here; it comes from the shared
 * IntroViewModel's LoginEmailStep state, so an earlier step must have put the model into that
 * state. On Continue, the typed password gets a length check and then goes with the email to
 * loginEmailPassword. Layout margins follow the system bars and keyboard, and taps on the title
 * text open a password-reset page in a Custom Tab.
 */
package com.ixrivik.ui.intro

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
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
import com.ixrivik.riserkit.usertracking.userevents.AccountForgotPassword
import com.ixrivik.util.hideKeyboard
import app.binding.LoadingFormBinding2
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.environment.track
import kotlinx.coroutines.launch
import app.ui.findActivity
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import java.util.Locale

/**
 * Intro step where an existing user logs in with email and password.
 */
class IntroEmailLoginFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so code that may run after the view is
     * gone must read it with a null check.
     */
    private var binding: LoadingFormBinding2? = null
    /**
     * Scoped to the hosting activity, so this fragment sees the same IntroViewModel and intro
     * state that earlier intro steps wrote.
     */
    private val viewModel: IntroViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Throws NullPointerException if used while the view does not exist.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_email_login, container, false)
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
                // The larger of the system-bar and keyboard bottom insets wins, plus 16 px: a 48
                // px bar with an 800 px keyboard gives 816, and with the keyboard hidden it gives
                // 64.
                bottomMargin = maxOf(systemInsets.bottom, imeInsets.bottom) + 16
            }

            // Returned unconsumed so child views still receive the insets.
            windowInsets
        }
        // Triggers a dispatch so the listener runs for the current window state instead of waiting
        // for the next inset change.
        ViewCompat.requestApplyInsets(requireBinding.root)
    }

    private fun setupViews() {
        requireBinding.introBtnContinue.setOnClickListener {
            checkIfSignUpOrLogin()
        }

        // Clear icon
        requireBinding.clearIcon.setOnClickListener {
            // Goes through the dispatcher so any registered back callbacks handle the close, as a
            // system back would.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Forgot password link
        requireBinding.titleText.setOnClickListener {
            openForgotPasswordPage()
        }

        // Show keyboard automatically
        requireBinding.introEtPassword.requestFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(requireBinding.introEtPassword, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun checkIfSignUpOrLogin() {
        // Any other state type yields null here, which falls into the error branch below.
        val currentState = viewModel.introState.value as? IntroViewModel.IntroState.LoginEmailStep
        val email = currentState?.email

        if (!email.isNullOrEmpty()) {
            val password = requireBinding.introEtPassword.text.toString()

            // Login checks only a minimum length: "abc" stops here with focus back on the field,
            // while "abcd" goes on to the request.
            if (password.length < 4) {
                requireBinding.introEtPassword.error = ""
                requireBinding.introEtPassword.requestFocus()
                return
            }

            requireBinding.inputLayout.isErrorEnabled = false
            hideKeyboard(requireBinding.introEtPassword)

            // Runs in the fragment's lifecycle, which can outlive the view, so the finally block
            // reads binding with safe calls and skips the reset if the view was destroyed during
            // the request.
            lifecycleScope.launch {
                requireBinding.introBtnContinue.setLoading(true)
                try {
                    viewModel.loginEmailPassword(email, password)
                } catch (e: Exception) {
                    this@IntroEmailLoginFragment.showFragmentThrowable(e)
                } finally {
                    binding?.introBtnContinue?.setLoading(false)
                }
            }
        } else {
            // Logged as a non-fatal report and also shown to the user, since the step cannot
            // proceed without an email.
            Firebase.crashlytics.recordException(IllegalStateException("Email is null or empty for login"))
            showFragmentThrowable(IllegalStateException("Email is null or empty"))
        }
    }

    private fun openForgotPasswordPage() {
        track(AccountForgotPassword.INSTANCE)

        // Only the language code, such as "de", is passed, so the reset page can match the device
        // language.
        val currentLocale = Locale.getDefault().language
        openCustomTab("https://service.example/request_password_reset?locale=${currentLocale ?: ""}", context)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )

    /**
     * Does nothing when the context is null or no Activity can be found from it, so the tap is
     * silently ignored while the fragment is detached.
     */
    private fun openCustomTab(url: String, context: Context?) {
        if (context != null) {
            val activity = context.findActivity()
            if (activity != null) {
                CustomTabsIntent.Builder().apply {
                    setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                    setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left)
                    setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                }.build().launchUrl(activity, Uri.parse(url))
            }
        }
    }
}
