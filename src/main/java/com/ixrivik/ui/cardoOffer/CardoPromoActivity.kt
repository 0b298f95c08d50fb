/*
 * Shows a promotional subscription screen: it loads a RevenueCat offering, puts the annual
 * product's price on the purchase button, runs the purchase, then refreshes the user through the
 * view model before finishing. The launch source goes from an intent extra into the view model and
 * into the show, cancel, start and success analytics events. While a purchase runs, a visible
 * progress indicator blocks closing by both the close button and back. If the offering load fails,
 * the annual product is missing, the purchase fails without being cancelled, or the user refresh
 * fails, control goes to Navigation.fallback.
 */
package com.ixrivik.ui.cardoOffer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.models.StoreProduct
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseCancel
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseFail
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseStart
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseSuccess
import com.ixrivik.riserkit.usertracking.userevents.IapCancel
import com.ixrivik.riserkit.usertracking.userevents.IapShow
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.ui.WindowUi
import com.ixrivik.util.dp
import com.squareup.picasso.Picasso
import core.AnalyticsTracker
import app.environment.RiserKitEnvironment
import data.Repository
import databinding.CardoOfferBinding
import environment.Environment
import factory.CardoOfferViewModelFactory
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import navigation.Navigation
import reporting.ErrorReporter
import viewmodel.CardoOfferViewModel

class CardoPromoActivity : AppCompatActivity() {

    companion object {
        /**
         * The source is stored as a serializable extra under "KEY_SOURCE", and onCreate reads that
         * same key, so the two strings must stay in step.
         */
        private fun createIntent(context: Context, source: IapUserEvent.Companion.SOURCE): Intent {
            val intent = Intent(context, CardoPromoActivity::class.java)
            intent.putExtra("KEY_SOURCE", source)
            return intent
        }

        fun start(activity: Activity, source: IapUserEvent.Companion.SOURCE) {
            // Not started when the calling activity was opened through the app's own deep link host
            if (activity.intent?.data?.host == "deeplink.example") return
            activity.startActivity(createIntent(activity, source))
        }
    }
    private lateinit var binding: CardoOfferBinding
    /**
     * This is null when the extra is missing or has another type, because onCreate reads it with a
     * safe cast.
     */
    private var source: IapUserEvent.Companion.SOURCE? = null

    /**
     * The factory runs lazily on first access, which happens in onCreate when the source is passed
     * in.
     */
    private val viewModel: CardoOfferViewModel by viewModels {
        CardoOfferViewModelFactory(
            Repository.instance,
            RiserKitEnvironment.current
        )
    }
    private lateinit var windowInsetsController: WindowInsetsControllerCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUi.setup(this)

        binding = DataBindingUtil.setContentView(this, R.layout.cardo_offer)
        Logger.d("CardoPromoActivity")

        // The safe cast returns null instead of throwing, so the view model and the IapShow event
        // can receive a null source.
        source = intent.getSerializableExtra("KEY_SOURCE") as? IapUserEvent.Companion.SOURCE
        viewModel.setSource(source)
        AnalyticsTracker.track(IapShow(source))

        windowInsetsController = WindowInsetsControllerCompat(window, binding.root)
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.isAppearanceLightStatusBars = true
        WindowUi.applyInsets(this, windowInsetsController)

        // The listener only adjusts margins on the badge and the purchase layout; see
        // applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.cardoOfferRoot, { view, windowInsets -> applyWindowInsets(view, windowInsets) })

        setUpViews()
    }

    private fun setUpViews() {
        Picasso.get().load(R.drawable.cardo_system_offer_bg).fit().centerCrop().noFade().into(binding.image)

        // The discount text is fixed here and does not come from the loaded offering.
        binding.titleText.text = getString(R.string.cardo_promo_title, "50%")
        val remainingDays = viewModel.remainingDays()
        // Both day views are shown only when remainingDays is non-null. The text below is set in
        // every case but stays hidden when the value is null.
        binding.cardoOfferTvOnly.visibility = if (remainingDays != null) View.VISIBLE else View.GONE
        binding.cardoOfferTvDaysLeft.visibility = if (remainingDays == null) View.GONE else View.VISIBLE
        binding.cardoOfferTvDaysLeft.text = getString(R.string.cardo_promo_days, remainingDays)

        // The purchase button gets its click listener only in the success callback of this load,
        // so tapping it before then starts nothing.
        loadOffering()
        lifecycleScope.launch {
            val userId = RiserKitEnvironment.current.userId()
            // Any exception from loading the time left becomes null, and the subtitle is then
            // formatted with an empty string.
            val timeLeft: String? = try { viewModel.loadTimeLeft(userId) } catch (e: Exception) { null }
            binding.subtitleText.text = getString(R.string.cardo_promo_subtitle, timeLeft ?: "")
        }

        binding.closeButton.setOnClickListener {
            closePurchaseScreen()
        }

        // The callback is always enabled, so back goes through the same ongoing-purchase guard as
        // the close button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePurchaseScreen()
            }
        })
    }

    private fun closePurchaseScreen() {
        // The indicator's visibility is the only in-purchase flag. startPurchase sets it and the
        // error path clears it. After a success it stays visible, so closing stays blocked until
        // fetchUserAndClose finishes the activity.
        if (binding.cardoOfferProgressIndicator.visibility == View.VISIBLE) {
            Logger.d("Not able to close purchase screen becaus of ongoign purchase")
            return
        }

        AnalyticsTracker.track(IapCancel(source))
        finish()
    }

    private fun loadOffering() {
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                Logger.tag("RevenueCat")
                Logger.e("Failed to get offering $error")
                Navigation.fallback(this)
            },
            onSuccess = { offerings ->
                val offering = offerings.getOffering("special_offering_50")
                if (offering != null) {
                    Logger.tag("RevenueCat")
                    Logger.d("Got offering by id -> ${offering}")
                    // Only the annual package of this offering is used. If it is absent, the
                    // lambda returns right after the fallback, and the button keeps no listener.
                    val product = offering.annual?.product
                    if (product == null) {
                        Navigation.fallback(this)
                        return@getOfferingsWith
                    }
                    // The price shown is the store's already formatted string for that product.
                    binding.cardoOfferBtnPurchase.text = getString(R.string.cardo_promo_buy, product.price.formatted)
                    binding.cardoOfferBtnPurchase.setOnClickListener {
                        startPurchase(product)
                    }
                }
            }
        )
    }

    private fun startPurchase(product: StoreProduct) {
        // Hiding the button also stops a second purchase from being started while one is running.
        binding.cardoOfferBtnPurchase.visibility = View.GONE
        binding.cardoOfferProgressIndicator.visibility = View.VISIBLE

        AnalyticsTracker.track(IapPurchaseStart(product.id, source))
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(this, product).build(),
            onError = { error, userCancelled ->
                binding.cardoOfferBtnPurchase.visibility = View.VISIBLE
                binding.cardoOfferProgressIndicator.visibility = View.GONE
                handlePurchaseResult(error, userCancelled, product)
            },
            onSuccess = { storeTransaction, customerInfo ->
                AnalyticsTracker.track(IapPurchaseSuccess(product.id, source))

                fetchUserAndClose()
            }
        )
    }

    /**
     * A user cancellation is only tracked, and the screen stays open. Any other error is tracked
     * with its message, sent to the error reporter wrapped as a PurchasesException, and then
     * passed to fallback navigation.
     */
    private fun handlePurchaseResult(error: PurchasesError, userCancelled: Boolean, product: StoreProduct) {
        if (userCancelled) {
            AnalyticsTracker.track(IapPurchaseCancel(product.id, source))
        } else {
            AnalyticsTracker.track(IapPurchaseFail(product.id, error.message))

            ErrorReporter.get(Environment.current).report(PurchasesException(error))
            Navigation.fallback(this)
        }
    }

    /**
     * The refresh runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
     * finish is called only after updateUser returns without an exception.
     */
    private fun fetchUserAndClose() {
        lifecycleScope.launch {
            try {
                viewModel.updateUser()

                finish()
            } catch (e: Exception) {
                Logger.e(e, "Failed to update user after cardo offer purchase")
                Navigation.fallback(this@CardoPromoActivity)
            }
        }
    }

    /**
     * Only the system bar insets are read. The top inset becomes the badge's top margin, and the
     * bottom inset plus 16.dp becomes the purchase layout's bottom margin.
     */
    private fun applyWindowInsets(v: View?, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        var params = binding.cardoOfferTvBadge.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = systemBars.top
        binding.cardoOfferTvBadge.layoutParams = params

        params = binding.cardoOfferLayoutPurchase.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = systemBars.bottom + 16.dp
        binding.cardoOfferLayoutPurchase.layoutParams = params

        // Returning CONSUMED stops these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
