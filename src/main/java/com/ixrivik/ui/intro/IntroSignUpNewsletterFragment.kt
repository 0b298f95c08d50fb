/*
 * Runs the newsletter opt-in step of sign-up: an email field, a consent checkbox and a primary and
 * a skip button, backed by the IntroViewModel shared across the activity. The checkbox enables the
 * primary button. Pressing it validates the email, unless the field is hidden for a voucher link,
 * then calls allowNewsletter in a coroutine while the button shows a loading state. A failure is
 * logged and shown, then falls back to skipping. The binding exists only from onCreateView to
 * onDestroyView, so getBinding may be called only in that window.
 */
package com.ixrivik.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.LoginFormBinding3
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterAllowNewsletter
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.environment.EventTracker2 as EventTracker
import app.intro.applySystemBarMargins
import kotlinx.coroutines.launch
import timber.log.Timber
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory

class IntroSignUpNewsletterFragment : Fragment() {
    private var binding: LoginFormBinding3? = null
    /**
     * Scoped to the activity, so every intro fragment shares one instance; the factory is used
     * only when the activity has none yet.
     */
    private val viewModel: IntroViewModel by activityViewModels(
        factoryProducer = { createViewModelFactory() },
    )

    private fun allowNewsletter() {
        getBinding().loadingButton.setLoading(true)

        lifecycleScope.launch {
            try {
                val email = getBinding().inputEdit.text.toString()
                // Any text that fails isValidEmail becomes null, which covers the voucher case
                // where onNextClick skips validation and the field is hidden.
                viewModel.allowNewsletter(if (IntroViewModel.isValidEmail(email)) email else null)
                // Tracked as accepted only after allowNewsletter returns without throwing.
                EventTracker.track(AccountRegisterAllowNewsletter(true))
            } catch (e: Exception) {
                Timber.e(e, "Failed to update newsletter status")
                this@IntroSignUpNewsletterFragment.showFragmentThrowable(e)
                // A failed update still advances the flow through skipNewsletter, but without the
                // declined event that disallowNewsletter tracks.
                viewModel.skipNewsletter()
            } finally {
                // Uses the nullable binding because lifecycleScope belongs to the fragment, not
                // its view, so the coroutine can finish after onDestroyView has cleared it.
                binding?.loadingButton?.setLoading(false)
            }
        }
    }

    /**
     * Called when the user indicates they don't want to allow the newsletter.
     */
    private fun disallowNewsletter() {
        EventTracker.track(AccountRegisterAllowNewsletter(false))
        viewModel.skipNewsletter()
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    private fun bindViews() {
        // The email field is hidden outright when the view model has a voucher link, so
        // onNextClick must not validate it then.
        applySystemBarMargins(getBinding().root)
        getBinding().run {
            introEtLayoutEmail.visibility = when {
                viewModel.hasVoucherLink -> View.GONE
                else -> View.VISIBLE
            }
            loadingButton.setOnClickListener { onNextClick(it) }
            submitButton.setOnClickListener { onSkipClick(it) }

            // Starts disabled and dimmed to the same 0.6 alpha that onNewsletterCheckChanged uses
            // when unchecked, so the look matches an unchecked box.
            loadingButton.isEnabled = false
            loadingButton.alpha = 0.6f
            rememberCheckBox.setOnCheckedChangeListener { _, isChecked ->
                onNewsletterCheckChanged(isChecked)
            }

            // The label depends only on remote config; both paths run the same click handler.
            val textId = if (viewModel.isRemoteConfigEnabled()) {
                R.string.Sign_Up
            } else {
                R.string.Subscribe
            }

            loadingButton.setButtonText(getString(textId))
        }
    }

    private fun onNextClick(view: View) {
        // Repeats the disabled-button rule so a click can never opt in without the checkbox.
        if (!getBinding().rememberCheckBox.isChecked) {
            return
        }

        if (!viewModel.hasVoucherLink) {
            val email = getBinding().inputEdit.text.toString()
            // An invalid email sets the error on the layout, moves focus to the field and returns
            // before any loading state or request starts.
            if (!IntroViewModel.isValidEmail(email)) {
                getBinding().introEtLayoutEmail.error =
                    getString(R.string.Please_enter_a_valid_email_address)
                getBinding().inputEdit.requestFocus()
                return
            }
        }

        allowNewsletter()
    }

    private fun onSkipClick(view: View) {
        disallowNewsletter()
    }

    private fun onNewsletterCheckChanged(isChecked: Boolean) {
        getBinding().loadingButton.isEnabled = isChecked
        getBinding().loadingButton.alpha = when {
            isChecked -> 1.0f
            else -> 0.6f
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_intro_sign_up_newsletter,
            container,
            false
        )
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected and makes later binding?.
        // calls no-ops.
        binding = null
    }
}
