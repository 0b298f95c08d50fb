/*
 * Runs a screen that turns a test-mode account into a full account, either by email registration
 * or by a Facebook login. Launcher.start packs an icon, a header and an info text resource id into
 * the intent, together with a tracking tag, and onCreate reads them back. The email path runs
 * register, then showSignUpScreen2, which validates the input and checks the email, then signUp,
 * which updates the cached user, logs in with the password, saves the user locally and finishes.
 * The Facebook path runs loginFacebook, then convertAccount, then a chain of update, login and
 * save calls. Binding sections one, two and three are swapped with fade animations, and each
 * failure in either chain ends in showError.
 */
package com.ixrivik.ui

import app.environment.RiserKitEnvironment
import app.environment.EventTracker2 as Tracker

import data.SocialLoginHelper

import app.api.OfflineError as NoConnectionError
import app.api.LoginRepository
import com.ixrivik.riserkit.network.OfflineException

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.ixrivik.R
import com.ixrivik.customeview.NewsletterView
import com.ixrivik.customeview.TermsServiceView
import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserUpdate
import com.ixrivik.riserkit.usertracking.userevents.AccountTestModeConversionCancel
import com.ixrivik.riserkit.usertracking.userevents.AccountTestModeConversionShow
import com.ixrivik.riserkit.usertracking.userevents.AccountTestModeConversionSuccess
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.util.AnimatorCallbackListener
import com.ixrivik.util.DensityUtils as DisplayUtils
import com.ixrivik.util.showAlertDialog
import com.ixrivik.ui.intro.IntroViewModel as IntroValidator

import app.binding.ConversionIntroBinding

import kotlin.lazy

import login.FacebookLoginProvider

/**
 * signUp reads the email and password from section two's inputs, so those views must keep their
 * text while section three is shown; the activity keeps no other copy of them.
 */
class TestModeConversionActivity : AppCompatActivity() {

    /**
     * Holds the step callbacks as private functions that take the activity as an argument, so
     * lambdas inside the activity call them with this; only start is reachable from outside.
     */
    companion object Launcher {
        /**
         * Does nothing, and skips onStartCallback, when activity is null. Otherwise the callback
         * runs right after startActivity returns, before the new screen is created. The extra keys
         * must match those read in onCreate and getTagFromIntent.
         */
        fun start(
            activity: Activity?,
            @DrawableRes icon: Int,
            @StringRes header: Int,
            @StringRes infoText: Int,
            tag: AccountUserEvent.Companion.TEST_MODE_CONVERSION,
            onStartCallback: (() -> Unit)?) {
            activity?.apply {
                startActivity(Intent(this, TestModeConversionActivity::class.java).apply {
                    putExtra("KEY_ICON", icon)
                    putExtra("KEY_HEADER", header)
                    putExtra("KEY_INFOTEXT", infoText)
                    putExtra("KEY_TAG", tag)
                })
                onStartCallback?.invoke()
            }
        }

        private fun showView(view: View) {
            view.visibility = View.VISIBLE
        }

        private fun hideView(view: View) {
            view.visibility = View.GONE
        }

        /**
         * Yields null when the extra is missing or is not a TEST_MODE_CONVERSION, and that null is
         * then passed to every tracking event.
         */
        private fun getTagFromIntent(activity: TestModeConversionActivity) =
            activity.intent.getSerializableExtra("KEY_TAG") as? AccountUserEvent.Companion.TEST_MODE_CONVERSION

        /**
         * Returns the environment's userPreferences, whose login method the password and Facebook
         * paths both call through sessionHandler.
         */
        private fun createSessionHelper(activity: TestModeConversionActivity) =
            RiserKitEnvironment.current.userPreferences

        /**
         * Used for the Facebook dialog's cancel button: it records a cancel event and closes the
         * dialog but leaves the activity open, unlike cancel.
         */
        private fun onCancelClicked(
            activity: TestModeConversionActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            Tracker.track(AccountTestModeConversionCancel(activity.testModeTag))
            dialog.dismiss()
        }

        private fun showUpdateError(activity: TestModeConversionActivity, it: Error) {
            activity.showError(it)
        }

        private fun showFacebookError(activity: TestModeConversionActivity, it: Error) {
            activity.showError(it)
        }

        /**
         * Second step of the Facebook path: it sends only the newsletter choice and the Facebook
         * token for the cached user id, then logs in with the same login model on success.
         */
        private fun submitFacebookUpdate(
            wantsNewsletter: Boolean,
            activity: TestModeConversionActivity,
            userId: Long,
            fbLoginModel: LoginModel
        ) {
            activity.updateUser(
                userId = userId,
                update = UserUpdate(
                    newsletter = wantsNewsletter,
                    fbtoken = fbLoginModel.fbtoken
                ),
                successCallback = { loginAfterUpdate(activity, fbLoginModel, it) },
                errorCallback = { showUpdateError(activity, it) })
        }

        /**
         * The updated User returned by the server is not used here; the user from the session
         * login is the one onLoginSuccess saves.
         */
        private fun loginAfterUpdate(
            activity: TestModeConversionActivity,
            fbLoginModel: LoginModel,
            it: User
        ) {
            activity.sessionHandler.login(
                loginModel = fbLoginModel,
                loginDataSource = LoginRepository(),
                onSuccess = { _, user ->
                    onLoginSuccess(activity, user)
                },
                onError = {
                    showLoginError(activity, it)
                })
        }

        private fun showLoginError(activity: TestModeConversionActivity, it: Error) {
            activity.showError(it)
        }

        /**
         * Finishes the activity only when the local save does not throw; otherwise the error goes
         * to showError.
         */
        private fun onLoginSuccess(
            activity: TestModeConversionActivity,
            user: User
        ) {
            activity.saveUser(
                user = user,
                successCallback = { finishActivity(activity) },
                errorCallback = { showConversionError(activity, it) })
        }

        private fun finishActivity(activity: TestModeConversionActivity) {
            activity.finish()
        }

        private fun showConversionError(activity: TestModeConversionActivity, it: Error) {
            activity.showError(it)
        }

        private fun showPasswordError(activity: TestModeConversionActivity, it: Error) {
            activity.showError(it)
        }

        /**
         * Runs from the show listener because getButton returns null until the dialog is shown.
         * Replacing the positive button's click listener here stops the dialog's default dismiss
         * on click, so it stays open until onConfirmClicked dismisses it.
         */
        private fun onDialogShown(
            dialog: AlertDialog,
            activity: TestModeConversionActivity,
            newsletterView: NewsletterView,
            activity1: TestModeConversionActivity,
            it: DialogInterface
        ) {
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(ContextCompat.getColor(activity, R.color.white))
            positiveButton.setOnClickListener {
                onConfirmClicked(newsletterView, activity1, dialog, it)
            }
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(ContextCompat.getColor(activity, R.color.white))
        }

        private fun onConfirmClicked(
            newsletterView: NewsletterView,
            activity1: TestModeConversionActivity,
            dialog: AlertDialog,
            it: View
        ) {
            // Keeps the dialog open and marks the newsletter question until the user has answered
            // it.
            if (!newsletterView.hasAnswer) {
                newsletterView.showRequiredAnswerError()
            } else {
                activity1.convertAccount(newsletterView.wantsNewsletter)
                dialog.dismiss()
            }
        }

        /**
         * Every error other than NoConnectionError puts the email-taken message on the email
         * field, whatever made checkEmail fail.
         */
        private fun handleSignUpError(activity: TestModeConversionActivity, it: Error) {
            if (it is NoConnectionError) {
                activity.showAlertDialog(
                    null, activity.getString(R.string.connection_failure)
                )
            } else {
                activity.binding.sectionTwo.emailInput.error =
                    activity.getString(R.string.error_email_adress_taken)
                activity.binding.sectionTwo.emailInput.requestFocus()
            }
        }

        /**
         * Shows section three, the name and newsletter form, and hides section two once the email
         * check has passed.
         */
        private fun showLoginScreen(activity: TestModeConversionActivity) {
            activity.animateVisibility(activity.binding.sectionThree.root, true)
            activity.animateVisibility(activity.binding.sectionTwo.root, false)
        }

        private fun onSignUpClick(activity: TestModeConversionActivity, it: View) {
            activity.showSignUpScreen2(null)
        }

        /**
         * Called with a 100 ms delay by showError, so after any failure on either path section
         * three is shown and section one is hidden.
         */
        private fun showSignUpScreenAfterError(activity: TestModeConversionActivity) {
            activity.animateVisibility(activity.binding.sectionThree.root, true)
            activity.animateVisibility(activity.binding.sectionOne.root, false)
        }

        /**
         * Each of these three setters takes a resource id from the intent and also makes its view
         * visible, so a view stays in its layout state when its extra is absent.
         */
        private fun setInfoText(activity: TestModeConversionActivity, it: Int) {
            activity.binding.statusText.setText(it)
            activity.binding.statusText.visibility = View.VISIBLE
        }

        private fun setHeader(activity: TestModeConversionActivity, it: Int) {
            activity.binding.subtitleText.setText(it)
            activity.binding.subtitleText.visibility = View.VISIBLE
        }

        private fun setIcon(activity: TestModeConversionActivity, it: Int) {
            activity.binding.avatarImage.setImageResource(it)
            activity.binding.avatarImage.visibility = View.VISIBLE
        }

        /**
         * The third LoginModel.PASSWORD argument is the stored Firebase token, or an empty string
         * when none is stored. The User from the update is not used; login uses the email and
         * password just written to the account.
         */
        private fun loginWithPassword(
            email: String,
            password: String,
            activity: TestModeConversionActivity,
            it: User
        ) {
            val callbackUrl = RiserKitEnvironment.current
                .userPreferences
                .firebaseToken ?: ""
            val loginData = LoginModel.PASSWORD(email, password, callbackUrl)
            activity.sessionHandler.login(loginData, LoginRepository(),
                onSuccess = { _, user ->
                    onPasswordLoginSuccess(activity, user)
                },
                onError = {
                    showPasswordError(activity, it)
                })
        }

        /**
         * Same save-then-finish step as onLoginSuccess, for the password path.
         */
        private fun onPasswordLoginSuccess(
            activity: TestModeConversionActivity,
            user: User
        ) {
            activity.saveUser(
                user = user,
                successCallback = { finishAfterPasswordLogin(activity) },
                errorCallback = {
                    showPasswordLoginError(activity, it)
                })
        }

        private fun finishAfterPasswordLogin(activity: TestModeConversionActivity) {
            activity.finish()
        }

        private fun showPasswordLoginError(activity: TestModeConversionActivity, it: Error) {
            activity.showError(it)
        }

        private fun showSignUpError(activity: TestModeConversionActivity, it: Error) {
            activity.showError(it)
        }

    }

    /**
     * Server client whose updateUser call both paths use to write the new account details for the
     * cached user id.
     */
    private val userRepository = RiserKitEnvironment.current.networkHelper.sessionWebClient

    /**
     * Set in onCreate; every section and input is reached through it, so nothing may touch it
     * before setContentView has run.
     */
    private lateinit var binding: ConversionIntroBinding

    private val sessionHandler by lazy { createSessionHelper(this) }
    /**
     * Holds one helper; convertAccount picks it by provider type and shows an error if none
     * matches.
     */
    private val loginHelpers: List<SocialLoginHelper> by lazy { listOf(FacebookLoginProvider(this)) }
    /**
     * Set by convertAccount when a Facebook login starts; onActivityResult forwards results to it
     * and onDestroy releases it.
     */
    private var loginHelper: SocialLoginHelper? = null
    /**
     * Read lazily so the intent is already set; passed to every show, cancel and success tracking
     * event.
     */
    private val testModeTag by lazy {
        getTagFromIntent(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the extras are applied, since the setters write into its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blur)
        readIntExtra(intent, "KEY_ICON") { value ->
            setIcon(this, value)
        }
        readIntExtra(intent, "KEY_HEADER") { value ->
            setHeader(this, value)
        }
        readIntExtra(intent, "KEY_INFOTEXT") { value ->
            setInfoText(this, value)
        }
        // Recorded on each onCreate, so a recreated activity records the show event again.
        Tracker.track(AccountTestModeConversionShow(testModeTag))
    }

    // Calls the block only when the extra is present and not -1
    private fun readIntExtra(
        intent: Intent,
        key: String,
        block: (Int) -> Unit
    ) {
        if (intent.hasExtra(key)) {
            val value = intent.getIntExtra(key, -1)
            if (value != -1) block(value)
        }
    }

    /**
     * A back press counts as a cancel and is tracked the same way as the cancel button.
     */
    override fun onBackPressed() {
        cancel(null)
    }

    fun cancel(view: View?) {
        Tracker.track(AccountTestModeConversionCancel(testModeTag))
        finish()
    }

    /**
     * Closes the screen without recording a cancel event, unlike cancel.
     */
    fun showIntroView(view: View?) {
        finish()
    }

    /**
     * First step of the email path: it points section two's submit button at the email check,
     * relabels it for registration and hides the footer while keeping its space. Then it swaps the
     * content and section one out for section two.
     */
    fun register(v: View) {
        binding.sectionTwo.submitButton.setOnClickListener { onSignUpClick(this, it) }
        binding.sectionTwo.submitButton.text = getString(R.string.button_register)
        binding.sectionTwo.headerText.text = getString(R.string.account_convert_please_registration)
        binding.sectionTwo.footerText.visibility = View.INVISIBLE
        animateVisibility(binding.contentLayout, false)
        animateVisibility(binding.sectionTwo.root, true)
        animateVisibility(binding.sectionOne.root, false)
    }

    /**
     * Clears old errors, then checks the email before the password, so only the first failing
     * field gets an error and focus. Only when both checks pass is the server asked, through
     * submitAction, whether the email can be used.
     */
    fun showSignUpScreen2(view: View?) {
        binding.sectionTwo.emailInput.error = null
        binding.sectionTwo.passwordInput.error = null

        val email = binding.sectionTwo.emailInput.text.toString()
        val passwort = binding.sectionTwo.passwordInput.text.toString()
        if (!IntroValidator.isValidEmail(email)) {
            binding.sectionTwo.emailInput.error = getString(R.string.error_invalid_email)
            binding.sectionTwo.emailInput.requestFocus()
        } else if (!IntroValidator.isValidPassword(passwort)) {
            binding.sectionTwo.passwordInput.error =
                getString(R.string.error_invalid_password)
            binding.sectionTwo.passwordInput.requestFocus()
        } else {
            submitAction(
                email,
                { showLoginScreen(this) },
                { handleSignUpError(this, it) })
        }
    }

    /**
     * Last step of the email path. The first name is read from section three's emailInput view and
     * the last name from nameInput, while the email and password come from section two. Checking
     * stops at the first blank name field or at an unanswered newsletter question.
     */
    fun signUp(view: View?) {
        binding.sectionThree.emailInput.error = null
        binding.sectionThree.nameInput.error = null
        val email = binding.sectionTwo.emailInput.text.toString()
        val passwort = binding.sectionTwo.passwordInput.text.toString()
        val firstname = binding.sectionThree.emailInput.text.toString()
        val lastname = binding.sectionThree.nameInput.text.toString()
        if (firstname.isBlank()) {
            binding.sectionThree.emailInput.error = getString(R.string.error_incomplete_form)
            binding.sectionThree.emailInput.requestFocus()
            return
        }
        if (lastname.isBlank()) {
            binding.sectionThree.nameInput.error = getString(R.string.error_incomplete_form)
            binding.sectionThree.nameInput.requestFocus()
            return
        }
        if (!binding.sectionThree.newsletterView.hasAnswer) {
            binding.sectionThree.newsletterView.showRequiredAnswerError()
            return
        }
        val wantsNewsletter = binding.sectionThree.newsletterView.wantsNewsletter
        // Section one stays visible while the requests run; showError swaps back to section three
        // if a step fails.
        animateVisibility(binding.sectionThree.root, false)
        animateVisibility(binding.sectionOne.root, true)
        val userId = RiserKitEnvironment.current.cachedUserId
        // With no cached user id nothing is sent and only an internal error event is recorded, so
        // the screen stays on section one.
        if (userId != null) {
            val userData = UserUpdate(
                firstname = firstname,
                lastname = lastname,
                email = email,
                password = passwort,
                newsletter = wantsNewsletter
            )
            // The success event is recorded before the update is sent, so it is logged even when a
            // later step fails.
            Tracker.track(AccountTestModeConversionSuccess(testModeTag))
            updateUser(
                userId = userId,
                update = userData,
                successCallback = {
                    loginWithPassword(email, passwort, this, it)
                },
                errorCallback = {
                    showSignUpError(this, it)
                })
        } else {
            RiserKitEnvironment.current.eventTracker.trackEvent(
                InternalTracker.Error("user id was null", "TestModeConversion")
            )
        }
    }

    /**
     * Releases the Facebook helper, if one was chosen, after the base class has run its teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        loginHelper?.destroy()
        loginHelper = null
    }

    /**
     * Runs checkEmail in lifecycleScope. Success means the call returned without throwing; any
     * exception is turned into an Error for errorCallback, and return@launch keeps successCallback
     * from also running.
     */
    private fun submitAction(
        email: String,
        successCallback: () -> Unit,
        errorCallback: (Error) -> Unit
    ) {
        lifecycleScope.launch {
            try {
                RiserKitEnvironment.current.syncComponent.onboardingRepository.checkEmail(email)
            } catch (e: Exception) {
                errorCallback(e.toError())
                return@launch
            }
            successCallback()
        }
    }

    /**
     * Same pattern as submitAction, for the server update; both callbacks run inside the
     * lifecycleScope coroutine.
     */
    private fun updateUser(
        userId: Long,
        update: UserUpdate,
        successCallback: (User) -> Unit,
        errorCallback: (Error) -> Unit
    ) {
        lifecycleScope.launch {
            val user = try {
                userRepository.updateUser(userId, update)
            } catch (e: Exception) {
                errorCallback(e.toError())
                return@launch
            }
            successCallback(user)
        }
    }

    /**
     * Runs synchronously on the caller's thread, so whichever callback applies runs before
     * saveUser returns.
     */
    private fun saveUser(user: User, successCallback: () -> Unit, errorCallback: (Error) -> Unit) {
        try {
            RiserKitEnvironment.current.syncComponent.userRepository.saveUserLocally(user)
        } catch (e: Exception) {
            errorCallback(e.toError())
            return
        }
        successCallback()
    }

    /**
     * OfflineException becomes NoConnectionError, which handleSignUpError and showError test for;
     * any other exception is wrapped in Error with itself as the cause.
     */
    private fun Exception.toError(): Error =
        if (this is OfflineException) NoConnectionError(message) else Error(message, this)

    /**
     * Does nothing once the activity is finishing. Otherwise it schedules the return to section
     * three 100 ms later and shows an alert, with the error_invalid_login text for a
     * NoConnectionError and unknown_error for any other error.
     */
    fun showError(error: Error) {
        if (!isFinishing) {
            binding.sectionOne.root.postDelayed({
                showSignUpScreenAfterError(this)
            },
                100)
            val resId = when (error) {
                is NoConnectionError -> R.string.error_invalid_login
                else -> R.string.unknown_error
            }
            showAlertDialog(
                getString(R.string.account_convert_error_title),
                getString(resId))
        }
    }

    /**
     * Builds the Facebook consent dialog in code: terms text with clickable links sits above the
     * newsletter question, with 16 dp of padding around both. setCancelable(false) means the user
     * must press cancel or confirm.
     */
    fun loginFacebook(v: View) {
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16),
            DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16))
        val termsView = TermsServiceView(this)
        termsView.movementMethod = LinkMovementMethod.getInstance()
        termsView.setPadding(0, 0, 0, DisplayUtils.dpToPx(16))
        layout.addView(termsView)
        val newsletterView = NewsletterView(this)
        layout.addView(newsletterView)
        // The positive button gets a null listener here; onDialogShown attaches the real one after
        // the dialog is shown.
        val dialog = AlertDialog.Builder(this)
            .setView(layout)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel) { dialog, which -> onCancelClicked(this, dialog, which)}
            .setPositiveButton(R.string.button_confirm, null)
            .create()
        dialog
            .setOnShowListener {
                onDialogShown(dialog, this, newsletterView, this, it)
            }
        dialog.show()
    }

    /**
     * Starts the Facebook path once the dialog is confirmed. Without a cached user id only an
     * internal error event is recorded. The chosen helper is stored in loginHelper before
     * requestLoginModel, so a result that returns through onActivityResult reaches it.
     */
    private fun convertAccount(wantsNewsletter: Boolean) {
        val userId = RiserKitEnvironment.current.cachedUserId
        if (userId != null) {
            val resultHelper = loginHelpers
                .firstOrNull { it.provider == FacebookLoginProvider.providerType() }
            if (resultHelper == null) {
                showError(
                    Error("social login not found in list"))
                return
            }
            loginHelper = resultHelper
            animateVisibility(binding.sectionThree.root, false)
            animateVisibility(binding.sectionTwo.root, false)
            animateVisibility(binding.sectionOne.root, true)
            // As in signUp, success is recorded before the Facebook login has run.
            Tracker.track(AccountTestModeConversionSuccess(testModeTag))
            resultHelper.requestLoginModel(
                successCallback = {
                    submitFacebookUpdate(wantsNewsletter, this, userId, it)
                },
                errorCallback = {
                    showFacebookError(this, it)
                })
        } else {
            RiserKitEnvironment.current.eventTracker.trackEvent(
                InternalTracker.Error("user id was null", "TestModeConversion")
            )
        }
    }

    /**
     * Forwarded to the helper first so the Facebook result reaches it; until convertAccount has
     * run, loginHelper is null and nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginHelper?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Fades a view in or out over 200 ms. The early return compares (visibility == VISIBLE) with
     * visible, so a view already in the requested state is left alone, and INVISIBLE counts as
     * hidden. Showing sets VISIBLE as the fade to alpha 1 starts; hiding sets GONE only once the
     * fade to 0 ends, so the view keeps its space until then.
     */
    private fun animateVisibility(view: View, visible: Boolean) {
        if (view.visibility == View.VISIBLE == visible) return
            if (visible) {
                view.animate().setDuration(200).alpha(1f).setListener(
                    AnimatorCallbackListener(
                        startAction = { showView(view) }, endAction = null
                    )
                ).start()
            } else {
                view.animate().setDuration(200).alpha(0f).setListener(
                    AnimatorCallbackListener(
                        startAction = null, endAction = { hideView(view) }
                    )
                ).start()
            }
        }
    }
