/*
 * Collects an email address on the intro flow and asks the shared IntroViewModel whether it
 * belongs to a sign-up or a login. The layout binding lives only between onCreateView and
 * onDestroyView, and every view access goes through requireBinding. The email check runs as a
 * coroutine. While it runs, the continue button shows a loading state. Email-in-use errors open a
 * dialog that can send the user back to the matching social sign-in, and other errors are tracked
 * as registration failures and shown to the user.
 */
package com.ixrivik.ui.intro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.LoginFormBinding5
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import app.ui.showFragmentThrowable
import com.ixrivik.R
import com.ixrivik.riserkit.network.EmailInUsException
import com.ixrivik.riserkit.network.OfflineException
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterFail
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.FAIL_REASON
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.LOGIN_TYPE
import com.ixrivik.util.hideKeyboard
import com.ixrivik.util.showAlertDialog
import com.ixrivik.util.showConfirmDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class IntroContinueEmailFragment : Fragment() {
    /**
     * Scoped to the activity, so this fragment shares the same IntroViewModel instance with the
     * other intro screens of that activity; the factory is only used if that instance does not
     * exist yet.
     */
    private val viewModel: IntroViewModel by activityViewModels<IntroViewModel> { createViewModelFactory() }

    /**
     * Non-null only while the fragment's view exists; holding it after onDestroyView would keep
     * the destroyed view hierarchy in memory.
     */
    private var _binding: LoginFormBinding5? = null


    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }
        // Asks for an insets pass right away, so the listener runs for the current bars and
        // keyboard instead of waiting for the next change.
        ViewCompat.requestApplyInsets(requireBinding().root)
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())


        // Apply a top margin to the root view so content stays below the top system bar
        requireBinding().root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = systemBars.top
            bottomMargin = 0
        }

        // Apply dynamic offset to the button so it floats just above the IME keyboard
        requireBinding().introBtnContinue.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Takes whichever bottom inset is larger, in pixels: a 48 bar with a 300 keyboard
            // gives 316 after the extra 16, and with the keyboard hidden it gives 48 + 16 = 64.
            val bottomInsets = maxOf(systemBars.bottom, imeInsets.bottom)
            bottomMargin = bottomInsets + 16
        }

        // Returned unconsumed, so child views still receive the same insets.
        return windowInsets
    }


    /**
     * Only the google and facebook types offer a retry action; for unknown the user just sees an
     * information alert.
     */
    private fun showEmailInUseDialog(registerType: EmailInUsException.Companion.RegisterType) {
        when (registerType) {
            EmailInUsException.Companion.RegisterType.google -> {
                activity?.let {
                    it.showConfirmDialog(
                        getString(R.string.Looks_like_you_already_have_an_account),
                        getString(R.string.You_signed_up_with_XY_before, "Google"),
                        getString(R.string.Continue_with_Google),
                        { retryWithGoogle(registerType) },
                        getString(R.string.Cancel)
                    )
                }
            }
            EmailInUsException.Companion.RegisterType.facebook -> {
                activity?.let {
                    it.showConfirmDialog(
                        getString(R.string.Looks_like_you_already_have_an_account),
                        getString(R.string.You_signed_up_with_XY_before, "Facebook"),
                        getString(R.string.Continue_with_Facebook),
                        { retryWithFacebook(registerType) },
                        getString(R.string.Cancel)
                    )
                }
            }
            EmailInUsException.Companion.RegisterType.unknown -> {
                activity?.let {
                    it.showAlertDialog(
                        getString(R.string.Looks_like_you_already_have_an_account),
                        getString(R.string.The_email_linked_to_your_social_account_is_already_registered)
                    )
                }
            }

        }
    }

    /**
     * Hands the type back to the view model so the intro screen can reopen on that sign-in option;
     * retryWithFacebook does the same with its own type.
     */
    private fun retryWithGoogle(registerType: EmailInUsException.Companion.RegisterType) {
        viewModel.showIntroWithSSOType(registerType)
    }

    private fun retryWithFacebook(registerType: EmailInUsException.Companion.RegisterType) {
        viewModel.showIntroWithSSOType(registerType)
    }

    private fun checkIfSignUpOrLogin() {
        val email = requireBinding().introEtEmail.text.toString()
        // Invalid input stops here with an inline error and focus back on the field, so no request
        // is made.
        if (!IntroViewModel.isValidEmail(email)) {
            requireBinding().emailLayout.error = getString(R.string.Please_enter_a_valid_email_address)
            requireBinding().introEtEmail.requestFocus()
            return
        }

        // Clears any error left from an earlier invalid attempt before the request starts.
        requireBinding().emailLayout.isErrorEnabled = false

        hideKeyboard(requireBinding().introEtEmail)

        // The coroutine follows the fragment's lifecycle, not the view's, so it can still be
        // running after the view is gone.
        lifecycleScope.launch {
            requireBinding().introBtnContinue.setLoading(true)
            try {
                viewModel.checkEmailSignUpOrLogin(email)
            } catch (e: Exception) {
                when (e) {
                    is CancellationException -> throw e
                    is EmailInUsException -> {
                        // An email that is already in use is not tracked as a failure; the dialog
                        // guides the user to the sign-in they used before.
                        showEmailInUseDialog(e.registerType)
                    }
                    is OfflineException -> {
                        EventTracker.track(AccountRegisterFail(type = LOGIN_TYPE.email, FAIL_REASON.offline))
                        this@IntroContinueEmailFragment.showFragmentThrowable(e)
                    }
                    else -> {
                        EventTracker.track(AccountRegisterFail(type = LOGIN_TYPE.email, FAIL_REASON.unknown))
                        this@IntroContinueEmailFragment.showFragmentThrowable(e)
                    }
                }
            } finally {
                // The view may already be destroyed when the request finishes
                _binding?.introBtnContinue?.setLoading(false)
            }
        }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, so only call it while the view
     * exists.
     */
    private fun requireBinding() = _binding!!

    private fun createViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current,
        )
    }

    private fun setupViews() {


        setupWindowInsets()

        requireBinding().introBtnContinue.setOnClickListener(::onContinueClick)
        // This control triggers the same back navigation as the system back button.
        requireBinding().passwordToggle.setOnClickListener { onBackClick() }

        requireBinding().introEtEmail.requestFocus()

        // Focusing the field alone may not open the keyboard, so it is requested explicitly; if
        // the service is missing, this step is skipped.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(requireBinding().introEtEmail, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun onContinueClick(button: View) {
        checkIfSignUpOrLogin()
    }

    private fun onBackClick() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_continue_email, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here is what the finally block in checkIfSignUpOrLogin checks for.
        _binding = null
    }


}
