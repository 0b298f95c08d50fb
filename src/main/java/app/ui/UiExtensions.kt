package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.ErrorResponseError as ApiError
import app.api.OfflineError
import app.api.ApiStatusError as ServerException
import androidx.core.content.ContextCompat as ResourceCompat
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import logging.Logger2
import com.google.android.play.core.review.ReviewInfo as AppReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory as AppReviewManagerFactory
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.util.CancelThrowable
import com.ixrivik.riserkit.datasource.util.OfflineThrowable
import com.ixrivik.riserkit.model.mapping.ErrorDetail
import com.ixrivik.riserkit.model.mapping.ErrorResponse
import com.ixrivik.riserkit.network.ApiErrorException
import com.ixrivik.riserkit.network.NoAccessException
import com.ixrivik.riserkit.network.OfflineException
import com.ixrivik.riserkit.usertracking.userevents.InappropriateContentDialogShow
import com.ixrivik.ui.intro.IntroActivity
import com.ixrivik.util.DeepLinkResult
import com.ixrivik.util.FirebaseDeepLinkCreator
import java.util.concurrent.CancellationException

fun FragmentActivity.showMessageForActivity(@StringRes messageId: Int,
                                            isShortDuration: Boolean = true) {
    if (!isFinishing) {
        val message = getString(messageId)
        showMessage(message, isShortDuration)
    }
}
fun Fragment.showMessageForFragment(@StringRes messageId: Int,
                                    isShortDuration: Boolean) {
    activity?.showMessageForActivity(messageId, isShortDuration)
}

fun FragmentActivity.showMessage(message: String,
                                 isShortDuration: Boolean = true) {
    if (!isFinishing) {
        runOnUiThread {
            showSnackbarMessage(message, isShortDuration)
        }
    }
}

private fun FragmentActivity.showSnackbarMessage(message: String,
                                                 isShortDuration: Boolean) {
    val contentView = findContentView() ?: return
    val length = if (isShortDuration) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG
    val snackbar = Snackbar.make(contentView, message, length)
    snackbar.view.setBackgroundResource(R.color.blue)
    snackbar.show()
}

/**
 * Extension function to provide user feedback for a thrown or returned [Error].
 *
 * This method displays Snackbars based on the case:
 * - when [Error] is [OfflineError]: Display "offline" error
 * - when [Error] is [ServerException]: Displays the server error message
 * - when [Error] is [ApiError]: Displays a Api error, or the inappropriate content dialog
 * - when [Error] is [Error]: Display "unknown" error
 */
fun FragmentActivity.showError(error: Error?, view: View? = null) {
    // The inappropriate-content case is checked before the finishing guard, so the dialog path
    // applies its own guard instead of showing a snackbar.
    if (error is ApiError && error.errorResponse.error.parsedErrorCode() == ErrorDetail.Companion.ErrorCode.INAPPROPRIATE_CONTENT) {
        showInappropriateContentDialog()
        return
    }
    if (!isFinishing) {
        runOnUiThread {
            showErrorSnackbar(view, error)
        }
    }
}

private fun FragmentActivity.showErrorSnackbar(view: View?, error: Error?) {
    // Falls back to the first child of the content view; nothing is shown when no view can be
    // found.
    val targetView = view ?: findContentView() ?: return
    val message = when (error) {
        is OfflineError -> getString(R.string.Sorry_002c_we_couldnt_establish_a_connection_to_the_server_)
        is ServerException -> error.message ?: ""
        is ApiError -> apiErrorMessage(error.errorResponse, applicationContext)
        else -> getString(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_)
    }
    val snackbar = Snackbar.make(targetView, message, Snackbar.LENGTH_SHORT)
    snackbar.setBackgroundTint(ResourceCompat.getColor(targetView.context, R.color.riser_red_E2410A))
    snackbar.setTextColor(ResourceCompat.getColor(targetView.context, R.color.white))
    snackbar.show()
}

/**
 * Shows a Snackbar with a user readable message for the given [Throwable].
 * Cancellations are ignored.
 */
fun FragmentActivity.showActivityThrowable(throwable: Throwable?, view: View? = null) {
    // Cancelled work is not a user-facing failure, so nothing is shown.
    if (throwable is CancellationException) {
        return
    }
    if (throwable is ApiErrorException && throwable.errorResponse.error.parsedErrorCode() == ErrorDetail.Companion.ErrorCode.INAPPROPRIATE_CONTENT) {
        showInappropriateContentDialog()
        return
    }
    if (!isFinishing) {
        runOnUiThread {
            showExceptionSnackbar(view, throwable)
        }
    }
}

/**
 * A null throwable, or one for which errorMessage returns null, shows no snackbar.
 */
private fun FragmentActivity.showExceptionSnackbar(view: View?, throwable: Throwable?) {
    val targetView = view ?: findContentView() ?: return
    if (throwable != null) {
        val message = errorMessage(throwable, targetView.context)
        if (message != null) {
            val snackbar = Snackbar.make(targetView, message, Snackbar.LENGTH_SHORT)
            snackbar.setBackgroundTint(ResourceCompat.getColor(targetView.context, R.color.riser_red_E2410A))
            snackbar.setTextColor(ResourceCompat.getColor(targetView.context, R.color.white))
            snackbar.show()
        }
    }
}

fun Fragment.showErrorForFragment(error: Error?) {
    activity?.showError(error)
}

fun Fragment.showFragmentThrowable(throwable: Throwable?, view: View? = null) {
    activity?.showActivityThrowable(throwable, view)
}

fun FragmentActivity.showInappropriateContentDialog() {
    if (!isFinishing) {
        runOnUiThread {
            DialogBuilder(this)
                .setMessage(getString(R.string.inappropriate_content_warning))
                .setNegativeButton(R.string.Continue) { _, _ -> }
                .show()
            // Tracked only when the dialog is actually shown on the UI thread.
            EventTracker2.track(InappropriateContentDialogShow.INSTANCE)
        }
    }
}

/**
 * Returns a user readable message for the given [Throwable], or null if nothing should be shown.
 */
fun errorMessage(throwable: Throwable?, context: Context): String? {
    // Returning null tells callers to stay silent for user-cancelled requests.
    if (throwable is CancelThrowable) {
        return null
    }
    // Both offline types map to the same connection message; checked before the when so they never
    // fall into the generic case.
    if (throwable is OfflineThrowable || throwable is OfflineException) {
        return context.getString(R.string.Sorry_002c_we_couldnt_establish_a_connection_to_the_server_)
    }
    return when (throwable) {
        is NoAccessException -> context.getString(R.string.Invalid_email__002f_password_combination)
        is ServerException -> throwable.message ?: ""
        is ApiErrorException -> apiErrorMessage(throwable.errorResponse, context)
        else -> context.getString(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_)
    }
}

/**
 * Unrecognised error codes fall back to the generic unknown-error message.
 */
private fun apiErrorMessage(response: ErrorResponse, context: Context): String {
    return when (response.error.parsedErrorCode()) {
        ErrorDetail.Companion.ErrorCode.INAPPROPRIATE_CONTENT -> context.getString(R.string.inappropriate_content_warning)
        ErrorDetail.Companion.ErrorCode.BLOCKING_YOU -> context.getString(R.string.sorry_this_user_has_blocked_you)
        ErrorDetail.Companion.ErrorCode.BLOCKED_BY_YOU -> context.getString(R.string.sorry_you_have_blocked_this_user)
        else -> context.getString(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_)
    }
}

/**
 * Extension to replace the current Fragment with another one.
 */
fun AppCompatActivity.replaceFragment(@IdRes containerViewId: Int,
                                      fragment: Fragment,
                                      tag: String,
                                      isBack: Boolean,
                                      addToBackstack: Boolean = true) {

    Logger2.tree.debug("change Fragment ${javaClass.simpleName} => ${fragment.javaClass.simpleName}")

    val fragmentTransaction = supportFragmentManager.beginTransaction()

    if (isBack) {
        // Going back only animates the pop direction; the forward enter and exit animations are
        // zero.
        fragmentTransaction.setCustomAnimations(0, 0, R.anim.enter_from_left, R.anim.exit_to_right)
    } else {
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
    }

    fragmentTransaction.replace(containerViewId, fragment, tag)

    if (addToBackstack) {
        // A null name puts the entry on the back stack without a name.
        fragmentTransaction.addToBackStack(null)
    }

    // commit is asynchronous, so the new fragment is not attached when this returns.
    fragmentTransaction.commit()
}

/**
 * Resolves the deep link of the given intent, or of the activity's intent if none is given.
 */
suspend fun AppCompatActivity.resolveDeepLink(intent: Intent?): DeepLinkResult? {
    // A null intent falls back to the activity's own launch intent.
    return FirebaseDeepLinkCreator.checkDeepLink(this, intent ?: this.intent)
}

/**
 * Ensures the user is logged in.  If not, forwarded the user to Login/Signup
 *
 * @return true if the user is logged in, false if not.
 */
fun AppCompatActivity.ensureLoggedIn(intent: Intent? = null): Boolean {
    val environment = RiserKitEnvironment.current

    val loggedIn = environment.userPreferences.isLoggedIn()
    if (!loggedIn) {
        // Logs only whether the token is blank, never the token itself.
        Logger2.tree.info("User is not logged in(userid=${environment.userPreferences.getUserId()}, token=${environment.userPreferences.getToken().isNullOrBlank()}). Forward to Login/Signup. Intent null = ${intent == null}")
        IntroActivity.start(this, intent)
        // The current activity finishes so Back from the intro screen does not return to a screen
        // that needs a login.
        finish()
        return false
    }
    return true
}

/**
 * Requests the in-app review flow and launches it. [finished] is called in any case.
 */
fun Activity.requestReview(finished: () -> Unit) {
    val reviewManager = AppReviewManagerFactory.create(this)
    val request: Task<*> = reviewManager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            Logger2.tree.debug("Review flow started")
            // Launching happens only after a successful request, and finished waits for the
            // launched flow to complete.
            val flow: Task<*> = reviewManager.launchReviewFlow(this, task.result as AppReviewInfo)
            flow.addOnCompleteListener { _ ->
                Logger2.tree.debug("Review flow completed")
                finished()
            }
            // Returns early so finished is not called a second time by the failure path below.
            return@addOnCompleteListener
        }
        Logger2.tree.error(task.exception, "Error requesting review")
        finished()
    }
}

private fun FragmentActivity.findContentView(): View? {
    val contentView = findViewById<ViewGroup>(android.R.id.content) ?: return null
    // Prefers the first child of the content view as the snackbar anchor, otherwise the root view
    // of the decor view.
    return contentView.getChildAt(0) ?: window.decorView.rootView
}

/**
 * Returns the [Activity] behind this context, unwrapping [ContextWrapper]s.
 */
fun Context.findActivity(): Activity? {
    // Recurses through wrapper layers until an Activity is found; a plain Context with no Activity
    // behind it gives null.
    if (this is Activity) {
        return this
    }
    if (this is ContextWrapper) {
        return baseContext.findActivity()
    }
    return null
}

fun AppCompatActivity.setupToolbar(toolbar: Toolbar?, showBackButton: Boolean = true) {
    // A null toolbar leaves the action bar untouched.
    if (toolbar != null) {
        setSupportActionBar(toolbar)

        if (showBackButton) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(true)
        }
    }
}
