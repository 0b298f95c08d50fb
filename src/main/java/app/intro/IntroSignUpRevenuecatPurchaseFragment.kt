/*
 * Shows the onboarding RevenueCat paywall in a Compose view, drawing it only once the
 * activity-shared IntroViewModel emits an offering. A finished purchase, a finished restore, a
 * redeemed voucher or a completed voucher-offer flow each advance onboarding through
 * showWelcomeAfterPurchase, while dismissing the paywall skips the purchase. A second path,
 * openRevenueCatOffer, fetches offerings asynchronously and hands the offer id to
 * PaywallCallbackViewModel, which launches the paywall activity and reports back through the
 * listener set in onViewCreated. That path needs onViewCreated to have run first, because it
 * creates the launcher.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.ui.revenuecatui.Paywall
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.utils.Resumable
import com.revenuecat.purchases.models.StoreTransaction
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.IapCancel
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseSuccess
import com.ixrivik.riserkit.usertracking.userevents.IapShow
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.VoucherUserEvent
import com.ixrivik.ui.intro.IntroViewModel
import com.ixrivik.ui.voucher.VoucherDialogLauncher
import com.ixrivik.util.showAlertDialog
import com.ixrivik.util.TrialQualifiedWorker
import app.paywall.PaywallCallbackViewModel
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.datasource.RiserClient
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import timber.log.Timber

class IntroSignUpRevenuecatPurchaseFragment : Fragment(), VoucherDialogLauncher.VoucherRedeemListener {

    /**
     * Activity-scoped, so every fragment in the hosting activity shares this instance and its
     * offering state.
     */
    private val introViewModel by activityViewModels<IntroViewModel> { createIntroViewModelFactory() }
    /**
     * Scoped to this fragment, so it survives configuration changes but is not shared with the
     * activity.
     */
    private val paywallViewModel by viewModels<PaywallCallbackViewModel>(
        factoryProducer = { createPaywallViewModelFactory() },
        ownerProducer = { this }
    )
    /**
     * Assigned in onViewCreated; onOfferingsLoaded reads it, so using it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paywallActivityLauncher : PaywallActivityLauncher

    private fun createPaywallViewModelFactory(): ViewModelProvider.Factory =
        PaywallViewModelFactory(requireActivity().application, RiserKitEnvironment.current)

    private fun createIntroViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    @Composable
    private fun PaywallContent() {
        MaterialTheme {
            PaywallScreen()
        }
    }

    @Composable
    private fun PaywallScreen() {
        // While the value is null the let block is skipped and nothing is drawn, until the flow
        // emits an offering.
        val offeringState = introViewModel.offeringFlow.collectAsStateWithLifecycle()

        offeringState.value?.let {
            // The builder's function argument is the paywall's dismiss request, so closing the
            // paywall counts as a cancel.
            Paywall(
                PaywallOptions.Builder(::onCancelPurchase)
                    .setOffering(offeringState.value)
                    .setListener(
                        object: PaywallListener {
                            // Overrides that only call super keep the default behaviour; only
                            // restore and purchase completion add any handling.
                            override fun onPurchaseCancelled() {
                                super.onPurchaseCancelled()
                            }

                            override fun onPurchaseError(error: PurchasesError) {
                                super.onPurchaseError(error)
                            }

                            override fun onPurchaseStarted(rcPackage: Package) {
                                super.onPurchaseStarted(rcPackage)
                            }

                            override fun onPurchasePackageInitiated(
                                rcPackage: Package,
                                startPurchase: Resumable
                            ) {
                                super.onPurchasePackageInitiated(rcPackage, startPurchase)
                            }

                            override fun onRestoreError(error: PurchasesError) {
                                super.onRestoreError(error)
                            }

                            override fun onRestoreStarted() {
                                super.onRestoreStarted()
                            }

                            override fun onRestoreInitiated(restore: Resumable) {
                                super.onRestoreInitiated(restore)
                            }

                            override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                                Timber.d("PaywallDialog restore complete $customerInfo")
                                introViewModel.showWelcomeAfterPurchase()
                            }

                            override fun onPurchaseCompleted(
                                customerInfo: CustomerInfo,
                                storeTransaction: StoreTransaction
                            ) {
                                Timber.d("PaywallDialog complete $customerInfo")
                                // Takes the product with the latest purchase date, counting a null
                                // date as 0 and falling back to "unknown" for an empty map; for
                                // example {a: 10, b: 20} gives b.
                                val productId = customerInfo.allPurchaseDatesByProduct.maxByOrNull { it.value?.time ?: 0L }?.key ?: "unknown"
                                EventTracker.track(IapPurchaseSuccess(productId, IapUserEvent.Companion.SOURCE.onboarding))
                                // Runs after tracking the success and before moving on to the
                                // welcome step.
                                TrialQualifiedWorker.enqueue(RiserKitEnvironment.current.context)
                                introViewModel.showWelcomeAfterPurchase()
                            }

                        }
                    ).build()
            )
        }
    }

    /**
     * Marks the purchase as skipped in the shared view model first, then records the cancel event.
     */
    private fun onCancelPurchase() {
        introViewModel.skipPurchase()
        EventTracker.track(IapCancel(IapUserEvent.Companion.SOURCE.onboarding))
    }

    /**
     * Timber.tag only applies to the next log call, which is the error line below.
     */
    private fun onOfferingsError(error: PurchasesError) {
        Timber.tag("RevenueCat")
        Timber.e("openRevenueCatOffer checkTrialOrIntroDiscountEligibility failed $error")
        // Whatever the error, the user sees the expired-voucher strings; nothing is shown when the
        // fragment has no activity.
        activity?.showAlertDialog(getString(R.string.Code_expired), getString(R.string.Sorry_too_late_This_voucher_is_no_longer_active))
    }

    /**
     * Only the offer id and the launcher go to the view model, which does the actual launch.
     */
    private fun onOfferingsLoaded(offerId: String, offering: Offerings) {
        paywallViewModel.showPaywallWithOffer(
            offerId,
            IapUserEvent.Companion.SOURCE.onboarding,
            paywallActivityLauncher
        )
    }

    /**
     * Throws if the fragment is detached or its activity is not an AppCompatActivity.
     */
    fun showVoucherRedeemDialog() {
        VoucherDialogLauncher.show(requireActivity() as AppCompatActivity, VoucherUserEvent.Companion.SOURCE.code_onboarding)
    }

    /**
     * Called once a voucher is redeemed and treated like a completed purchase.
     */
    override fun onVoucherRedeemed() {
        Timber.d("voucherSuccessfulRedeemed")
        introViewModel.showWelcomeAfterPurchase()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        EventTracker.track(IapShow(IapUserEvent.Companion.SOURCE.onboarding))
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val rootView = inflater.inflate(R.layout.fragment_intro_sign_up_revenuecat_purchase, container, false)
        rootView.findViewById<ComposeView>(R.id.compose_view).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, even if the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PaywallContent()
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes paywallViewModel as the launcher's second argument, so activity results go to the
        // view model rather than to this fragment.
        paywallActivityLauncher = PaywallActivityLauncher(this, paywallViewModel)
        // Set again each time a view is created, replacing the listener from any earlier view,
        // since the view model outlives the views.
        paywallViewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                Timber.d("Paywall voucher purchase complete")
                introViewModel.showWelcomeAfterPurchase()
            }

            override fun onError() {
                // Hands over the activity, which may be null if the fragment is detached.
                PaywallCallbackViewModel.showVerificationError(activity)
            }
        }
    }

    /**
     * The call returns right away; the result arrives later through onOfferingsLoaded or
     * onOfferingsError.
     */
    fun openRevenueCatOffer(offerId: String) {
        Timber.d("openRevenueCatOffer $offerId")

        Purchases.sharedInstance.getOfferingsWith(
            onError = {
                onOfferingsError(it)
            },
            onSuccess = {
                onOfferingsLoaded(offerId, it)
            }
        )
    }
}
