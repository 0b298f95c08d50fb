/*
 * Runs the login-or-sign-up step of the intro flow, which offers Facebook, Google or email sign-in
 * over a background image with a black gradient tint. After the view is created, it wires the
 * buttons and then asks the activity-scoped IntroViewModel whether a single sign-on flow should
 * start on its own. Facebook and Google results go to the view model's user-exists checks. Any
 * exception from those checks goes to handleLoginFailure, which tracks an AccountRegisterFail
 * event and shows a dialog. The binding exists only between onCreateView and onDestroyView, so
 * helpers that use binding!! must run inside that window.
 */
package com.ixrivik.ui.intro

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.exceptions.GetCredentialException
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.TermsBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.intro.applySystemBarMargins
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixrivik.R
import com.ixrivik.riserkit.network.ConflictException
import com.ixrivik.riserkit.network.EmailInUsException
import com.ixrivik.riserkit.network.EmailInUsException.Companion.RegisterType
import com.ixrivik.riserkit.network.OfflineException
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterFail
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.FAIL_REASON
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.LOGIN_TYPE
import com.ixrivik.util.ColorGradientFilterTransformation
import com.ixrivik.util.showAlertDialog
import com.ixrivik.util.showConfirmDialog
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import coil3.request.transformations
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialResponse
import kotlinx.coroutines.launch
import logging.Logger2

class LoginOrSignUpFragment : Fragment() {

    /**
     * Created once per fragment instance and shared by logIn, registerCallback and the unregister
     * call in onDestroyView.
     */
    private val callbackManager = CallbackManager.Factory.create()

    /**
     * Scoped to the hosting activity, so intro state is shared with the other intro screens and
     * outlives this fragment's view.
     */
    private val viewModel: IntroViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Nullable so the view hierarchy is not held after onDestroyView clears it.
     */
    private var binding: TermsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<TermsBinding>(
            inflater,
            R.layout.fragment_intro_login_or_signup, container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // The unregister call is wrapped so that a failure in the Facebook SDK is only logged
            // and binding is still cleared below.
            LoginManager.getInstance().unregisterCallback(callbackManager)
        } catch (e: Exception) {
            Logger2.logger.warn(e, "Failed to unregister facebook callback")
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs on every view creation, so recreating the view while the state still carries an SSO
        // type starts that flow again.
        routePendingSso()
    }

    private fun routePendingSso() {
        // The safe cast gives null when the current state is any other step, which falls into the
        // null branch and starts nothing.
        val state = viewModel.introState.value as? IntroViewModel.IntroState.LoginOrSignUpStep
        val type = state?.ssoOpenType
        Logger2.logger.debug("Check to open with SSO type = $type")
        // Both null and unknown leave the user to pick a button by hand.
        when (type) {
            null -> {}
            RegisterType.google -> continueGoogle()
            RegisterType.facebook -> loginWithFacebook()
            RegisterType.unknown -> {}
        }
    }

    private fun loginWithFacebook() {
        // Returns silently when detached, unlike continueGoogle, which throws through
        // requireActivity.
        val act = activity ?: return
        val facebookManager = LoginManager.getInstance()
        // Requests the public profile and email permissions; the result reaches the callback
        // registered below through callbackManager.
        facebookManager.logIn(
            act,
            this.callbackManager,
            listOf("public_profile", "email")
        )
        facebookManager.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    Logger2.logger.debug("Got fb login result")
                    processFacebookResponse(result)
                }

                override fun onCancel() {
                    Logger2.logger.debug("User canceled fb login")
                }

                override fun onError(error: FacebookException) {
                    Logger2.logger.e(error, "Error from facebook sdk")
                    // Cancel is only logged, but an SDK error is shown to the user.
                    this@LoginOrSignUpFragment.showFragmentThrowable(error)
                }
            }
        )
    }

    private fun continueGoogle() {
        val act = requireActivity()
        val credentialManager = CredentialManager.create(act.applicationContext)
        // Passes filterByAuthorizedAccounts = true, so the request is built to match previously
        // authorized Google accounts only.
        val request = viewModel.buildGoogleSignInRequest(act, filterByAuthorizedAccounts = true)
        // Tied to the view lifecycle, so the credential request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = credentialManager.getCredential(act, request)
                handleSignIn(response)
            } catch (e: GetCredentialException) {
                Logger2.logger.e(e, "Failed to sign up with google")
                this@LoginOrSignUpFragment.showFragmentThrowable(e)
            }
        }
    }

    private suspend fun handleSignIn(googleCredential: GetCredentialResponse) {
        try {
            Logger2.logger.debug("Start process google response")
            // Any exception from the view model is tracked and shown as a Google login failure.
            viewModel.checkGoogleUserExists(googleCredential)
        } catch (e: Exception) {
            Logger2.logger.e(e, "Failed to processGoogleResponse")
            handleLoginFailure(e, LOGIN_TYPE.google)
        }
    }

    private fun processFacebookResponse(loginResult: LoginResult) {
        // Uses the fragment's scope rather than the view's, so the check can finish after the view
        // is gone; handleLoginFailure therefore checks activity before showing dialogs.
        lifecycleScope.launch {
            try {
                Logger2.logger.debug("Start process facebook response")
                viewModel.checkFacebookUserExists(loginResult)
            } catch (e: Exception) {
                Logger2.logger.e(e, "Failed to processFacebookResponse")
                handleLoginFailure(e, LOGIN_TYPE.facebook)
            }
        }
    }

    private fun setupViews() {
        // Keeps the continue options clear of the system bars.
        applySystemBarMargins(binding!!.introContinueOptions)

        val imageView = binding!!.introBgLoginSignup
        val imageLoader = SingletonImageLoader.get(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(R.drawable.bg_login_signup)
            .target(imageView)
        request.crossfade(false)
        // The gradient runs from almost transparent black to opaque black over the background
        // drawable.
        request.transformations(
            ColorGradientFilterTransformation(
                Color.parseColor("#01000000"),
                Color.parseColor("#ff000000")
            )
        )
        // Loads asynchronously; the image appears once decoding and the transformation finish.
        imageLoader.enqueue(request.build())

        // declineButton starts Facebook login, moreButton starts Google and acceptButton hands off
        // to the view model's email path.
        binding!!.declineButton.setOnClickListener { loginWithFacebook() }
        binding!!.moreButton.setOnClickListener {
            continueGoogle()
        }
        binding!!.acceptButton.setOnClickListener {
            viewModel.continueEmail()
        }
    }

    private fun handleLoginFailure(e: Exception, loginType: LOGIN_TYPE) {
        // For example, a Google attempt that fails with EmailInUsException whose registerType is
        // facebook tracks a google/email_taken event and offers a dialog whose confirm action
        // restarts Facebook login.
        if (e is EmailInUsException) {
            EventTracker2.track(
                AccountRegisterFail(
                    loginType,
                    FAIL_REASON.email_taken
                )
            )
            when (e.registerType) {
                RegisterType.google -> {
                    // A null activity means the fragment is detached, so the dialog is skipped but
                    // the event is still tracked.
                    val act = activity
                    if (act != null) {
                        act.showConfirmDialog(
                            getString(R.string.Looks_like_you_already_have_an_account),
                            getString(R.string.You_signed_up_with_XY_before, "Google"),
                            getString(R.string.Continue_with_Google),
                            { continueGoogle() },
                            getString(R.string.Cancel)
                        )
                    }
                }

                RegisterType.facebook -> {
                    val act = activity
                    if (act != null) {
                        act.showConfirmDialog(
                            getString(R.string.Looks_like_you_already_have_an_account),
                            getString(R.string.You_signed_up_with_XY_before, "Facebook"),
                            getString(R.string.Continue_with_Facebook),
                            { loginWithFacebook() },
                            getString(R.string.Cancel)
                        )
                    }
                }
                // The original provider is unknown, so a plain alert is shown with no retry
                // action.
                RegisterType.unknown -> {
                    val act = activity
                    if (act != null) {
                        act.showAlertDialog(
                            getString(R.string.Looks_like_you_already_have_an_account),
                            getString(R.string.The_email_linked_to_your_social_account_is_already_registered)
                        )
                    }
                }
            }
        } else if (e is ConflictException) {
            // Tracked with the same email_taken reason as EmailInUsException but always shown as
            // the generic already-registered alert.
            EventTracker2.track(
                AccountRegisterFail(
                    loginType,
                    FAIL_REASON.email_taken
                )
            )
            val act = activity
            if (act != null) {
                act.showAlertDialog(
                    getString(R.string.Looks_like_you_already_have_an_account),
                    getString(R.string.The_email_linked_to_your_social_account_is_already_registered)
                )
            }
        } else {
            // Only the tracked reason differs between offline and other errors; both end in the
            // same throwable display.
            if (e is OfflineException) {
                EventTracker2.track(
                    AccountRegisterFail(
                        loginType,
                        FAIL_REASON.offline
                    )
                )
            } else {
                EventTracker2.track(
                    AccountRegisterFail(
                        loginType,
                        FAIL_REASON.unknown
                    )
                )
            }
            showFragmentThrowable(e)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Builds the view model with the shared client instance and the current environment.
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

}
