/*
 * Connects paywall screens to in-app purchase outcomes: it opens the paywall through an activity
 * launcher or shows it as a Compose dialog, then turns each result into analytics events, error
 * reports and user refreshes. Before a launch, showPaywall or showPaywallWithOffer stores the
 * purchase source in a shared field. onActivityResult reads that field when the result arrives and
 * then resets it to unknown. After a purchase or restore, updateUser refreshes the stored user in
 * the view model scope and tells the optional PurchaseCallback whether it worked. The companion
 * object shows a purchase verification error dialog that offers to open a support email draft.
 */
package app.paywall

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.UserRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.ui.findActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.awaitOfferings
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.PaywallDialog
import com.revenuecat.purchases.ui.revenuecatui.PaywallDialogOptions
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseCancel
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseFail
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseSuccess
import com.ixrivik.riserkit.usertracking.userevents.IapRestoreSuccess
import com.ixrivik.riserkit.usertracking.userevents.IapShow
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.util.TrialQualifiedWorker
import com.ixrivik.util.showConfirmDialog
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Acts as the PaywallResultHandler for a PaywallActivityLauncher, so the view model must outlive
 * the launched paywall for onActivityResult to reach it.
 */
class PaywallCallbackViewModel(private val app: Application, private val userRepository: UserRepository) :
    AndroidViewModel(app), PaywallResultHandler {
    /**
     * Source of the paywall currently on screen, attached to cancel and success events;
     * onActivityResult resets it to unknown after every result.
     */
    private var source: IapUserEvent.Companion.SOURCE = IapUserEvent.Companion.SOURCE.unknown
    /**
     * Optional receiver for outcomes; when it is null, results are still tracked but no one is
     * notified.
     */
    var listener: PurchaseCallback? = null

    fun setListener2(callback: PurchaseCallback) {
        listener = callback
    }

    /** Callbacks when RevenueCat purchase events complete **/
    interface PurchaseCallback {
        fun onComplete()
        fun onError()

        /**
         * User cancel the purchase
         */
        fun cancel() {}
    }

    /**
     * Each branch tracks one event; only the Error branch and a failed updateUser report onError,
     * while cancel reports only through listener.cancel, whose default body does nothing.
     */
    override fun onActivityResult(result: PaywallResult) {
        Logger2.logger.debug("RevenueCat Purchase Screen result: $result")

        when (result) {
            PaywallResult.Cancelled -> {
                EventTracker2.track(IapPurchaseCancel(null, source))
                listener?.cancel()
            }

            is PaywallResult.Error -> {
                val error = result.error
                EventTracker2.track(IapPurchaseFail(null, error.message))
                // Wraps the RevenueCat error in PurchasesException so Crashlytics records it as a
                // non-fatal exception.
                Firebase.crashlytics.recordException(PurchasesException(error))
                listener?.onError()
            }

            is PaywallResult.Purchased -> {
                // Picks the product with the latest purchase date, with a null date counted as 0;
                // for example, {a: 1000 ms, b: 2000 ms, c: null} gives b, and an empty map gives
                // null.
                val latestPurchaseDate = result.customerInfo.allPurchaseDatesByProduct.maxByOrNull {
                    it.value?.time ?: 0
                }

                val productId = latestPurchaseDate?.key ?: "unknown"
                EventTracker2.track(IapPurchaseSuccess(product = productId, source = source))
                // Success enqueues the trial worker before updateUser, so the worker is queued
                // even if the user refresh fails later.
                TrialQualifiedWorker.enqueue(RiserKitEnvironment.current.context)
                updateUser()
            }

            is PaywallResult.Restored -> {
                EventTracker2.track(IapRestoreSuccess.INSTANCE)
                updateUser()
            }
        }
        // The reset means a result that arrives later without a new showPaywall call is tracked
        // with the unknown source, not the previous one.
        source = IapUserEvent.Companion.SOURCE.unknown
    }

    /**
     * Fallback used when offerings fail to load; it launches against the "pro" entitlement without
     * a specific offering.
     */
    private fun launchPaywall(launcher: PaywallActivityLauncher, it: PurchasesError) {
        launcher.launchIfNeeded(
            "pro"
        )
    }

    /** Prefer passing a pre-fetched offering if we have a placement **/
    private fun launchPaywallWithOffering(
        source: IapUserEvent.Companion.SOURCE?,
        launcher: PaywallActivityLauncher,
        offerings: Offerings
    ) {
        // Uses the enum constant's name as the placement identifier, so SOURCE.unknown looks up
        // placement "unknown"; a null source gives a null offering.
        val offering = source?.let { offerings.getCurrentOfferingForPlacement(it.name) }

        launcher.launchIfNeeded(
            "pro",
            offering
        )
    }

    /**
     * Fire-and-forget: runs in viewModelScope, so it is cancelled if the view model is cleared
     * before the repository call ends.
     */
    private fun updateUser() {
        viewModelScope.launch {
            try {
                // If no user ID is cached, !! throws NullPointerException, which the catch below
                // turns into onError.
                val userId = RiserKitEnvironment.current.cachedUserId!!
                userRepository.fetchAndUpdateUserAfterPayment(userId)
                listener?.onComplete()
            } catch (e: Exception) {
                Logger2.logger.error(e, "Failed to update user after purchase")
                listener?.onError()
            }
        }
    }

    /** Prefer passing a pre-fetched offering if we have a placement **/
    fun showPaywall(
        source: IapUserEvent.Companion.SOURCE?,
        paywallActivityLauncher: PaywallActivityLauncher
    ) {
        // The event below gets the raw nullable source, while the stored field falls back to
        // unknown.
        this.source = source ?: IapUserEvent.Companion.SOURCE.unknown
        EventTracker2.track(IapShow(source))

        // The paywall opens asynchronously when offerings load, with or without them, so callers
        // must not expect it to be open when this returns.
        Purchases.sharedInstance.getOfferingsWith(
            onError = { launchPaywall(paywallActivityLauncher, it) },
            onSuccess = {
                launchPaywallWithOffering(
                    source,
                    paywallActivityLauncher,
                    it
                )
            })
    }

    /**
     * Launches with a caller-chosen offering identifier, skipping the offerings fetch and
     * placement lookup.
     */
    fun showPaywallWithOffer(
        offer: String,
        source: IapUserEvent.Companion.SOURCE?,
        paywallActivityLauncher: PaywallActivityLauncher
    ) {
        this.source = source ?: IapUserEvent.Companion.SOURCE.unknown
        EventTracker2.track(IapShow(source))
        paywallActivityLauncher.launchIfNeeded("pro", offer)
    }

    @Composable
    fun PurchaseScreen(
        source: IapUserEvent.Companion.SOURCE?,
        closed: () -> Unit
    ) {
        // Keyed on a constant, so the show event fires once each time this composable enters
        // composition, not on recomposition.
        LaunchedEffect(true) {
            EventTracker2.track(IapShow(source))
        }

        // Holds back the dialog until offering loading has finished, so the dialog is not created
        // first with no offering and then again with the loaded one.
        val offering = remember { mutableStateOf<Offering?>(null) }
        val isComplete = remember { mutableStateOf(false) }

        // Restarts when source changes; a null source skips the fetch and shows the dialog with no
        // offering.
        LaunchedEffect(source) {
            if (source == null) {
                isComplete.value = true
                return@LaunchedEffect
            }
            try {
                val offerings = Purchases.sharedInstance.awaitOfferings()
                offering.value = offerings.getCurrentOfferingForPlacement(source.name)
            } catch (e: Exception) {
                Logger2.logger.error(e, "Failed to load offerings for purchase screen composable")
                // A failed fetch still ends with isComplete set to true, so the dialog shows with
                // no offering instead of never appearing.
                offering.value = null
            }
            isComplete.value = true
        }

        if (isComplete.value) {
            val context = LocalContext.current
            val activity = context.findActivity()
            PaywallDialog(
                PaywallDialogOptions.Builder()
                    .setRequiredEntitlementIdentifier("pro")
                    .setOffering(offering.value)
                    .setDismissRequest { dismissPaywall(closed) }
                    .setListener(object : PaywallListener {
                        // Cancel and success events below read the view model's source field,
                        // which showPaywall sets; the source parameter of this composable is used
                        // only for the show event and the placement lookup.
                        override fun onPurchaseCancelled() {
                            // Treat cancelling a purchase as equivalent to a user dismiss
                            EventTracker2.track(IapPurchaseCancel(null, this@PaywallCallbackViewModel.source))
                            closed()
                        }

                        override fun onPurchaseCompleted(
                            customerInfo: CustomerInfo,
                            storeTransaction: StoreTransaction
                        ) {
                            // Same latest-purchase-date rule as in onActivityResult; both places
                            // must stay in step so events from the dialog and the activity match.
                            val latestPurchaseDate =
                                customerInfo.allPurchaseDatesByProduct.maxByOrNull {
                                    it.value?.time ?: 0
                                }

                            val productId = latestPurchaseDate?.key ?: "unknown"
                            EventTracker2.track(
                                IapPurchaseSuccess(
                                    product = productId,
                                    source = this@PaywallCallbackViewModel.source
                                )
                            )
                            TrialQualifiedWorker.enqueue(
                                RiserKitEnvironment.current.context
                            )
                            updateUser()
                            closed()
                        }

                        override fun onPurchaseError(error: PurchasesError) {
                            EventTracker2.track(IapPurchaseFail(null, error.message))
                            Firebase.crashlytics.recordException(PurchasesException(error))
                            // The dialog path reports failure to the user with the verification
                            // dialog, not through listener.onError.
                            activity?.let { showVerificationError(it) }
                            closed()
                        }

                        // Unlike the other callbacks, a restore does not call closed, so the
                        // dialog stays open.
                        override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                            EventTracker2.track(IapRestoreSuccess.INSTANCE)
                            updateUser()
                        }
                    }).build()
            )
        }
    }

    /** Dismiss revenuecat paywall dialog and execute cleanup code **/
    private fun dismissPaywall(closed: () -> Unit) {
        // Dismissal tracks no analytics event; it only logs and runs the caller's cleanup.
        Logger2.logger.debug("[UserEvent] Dismiss paywall")
        closed()
    }

    companion object {

        /**
         * Shows verification error dialog with contact option
         */
        fun showVerificationError(activity: Activity?) {
            // Skips the dialog when the activity is missing or finishing, since a dialog attached
            // to a finishing activity cannot be shown.
            if (activity != null && !activity.isFinishing) {
                activity.showConfirmDialog(
                    title = activity.getString(R.string.Error),
                    message = activity.getString(R.string.Something_went_wrong_when_verifying_your_purchase),
                    positiveText = activity.getString(R.string.Contact),
                    action = { sendSupportEmail(activity) },
                    onCancel = {},
                    cancelable = false
                )
            }
        }

        /**
         * Sends support email
         */
        private fun sendSupportEmail(activity: Activity) {
            // ACTION_SENDTO with a mailto: URI limits the chooser to email apps, with the
            // recipient and subject set through extras.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Pro Membership")
            }

            // Starts the intent only when some app resolves it, so a device without an email app
            // does nothing instead of throwing ActivityNotFoundException.
            activity.packageManager?.let {
                if (intent.resolveActivity(it) != null) {
                    activity.startActivity(intent)
                }
            }
        }

    }
}
