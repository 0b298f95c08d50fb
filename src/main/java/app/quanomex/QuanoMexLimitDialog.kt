/*
 * Shows a basic-account user how long a pack ride may last, reading the limit in seconds from
 * remote config and displaying it as whole minutes. The companion builds the fragment with a
 * location and a flag stored in its arguments, and instance getters read them back on demand. One
 * button starts the paywall through the view model and a launcher. The view model's listener, set
 * in onViewCreated, shows a welcome dialog on success or a verification error on failure. The
 * other button dismisses the dialog and may open the create/join sheet.
 */
package app.quanomex

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.environment.RiserKitEnvironment
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.viewmodel.PaywallViewModelFactory
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent.Companion.SOURCE

/**
 * A dialog informing the user that their pack ride is limited because they aren't on a Pro
 * account.
 */
class QuanoMexLimitDialog : DialogFragment() {

    companion object {
        /**
         * Bundle keys shared by showInternal, which writes the arguments, and the location and
         * locationEnabled getters, which read them back.
         */
        private const val KEY_LOCATION = "KEY_LOCATION"
        private const val KEY_LOCATION_ENABLED = "KEY_LOCATION_ENABLED"

        /**
         * Shows the dialog. The continue button only opens the create/join sheet for [location]
         * when [locationEnabled] is true.
         */
        fun show(activity: FragmentActivity, location: Location, locationEnabled: Boolean) {
            // The dialog is added only through QuanoMexHelper.runForActivity, which decides
            // whether showInternal runs for this activity.
            QuanoMexHelper.runForActivity(activity) { showInternal(location, locationEnabled, activity) }
        }

        private fun showInternal(
            location: Location,
            locationEnabled: Boolean,
            activity: FragmentActivity
        ) {
            // location and locationEnabled go in the arguments, so a dialog recreated by the
            // system after a configuration change or process death still has them.
            val dialog = QuanoMexLimitDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(KEY_LOCATION, location)
                putBoolean(KEY_LOCATION_ENABLED, locationEnabled)
            }
            // commit() schedules the add rather than running it at once, so the dialog appears
            // after this method returns.
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(dialog, null)
            transaction.commit()
        }
    }

    /**
     * Recomputed on every access from the arguments. requireArguments() throws
     * IllegalStateException if the fragment has none, and getParcelable yields null when the key
     * is absent.
     */
    private val location: Location? get() = requireArguments().getParcelable(KEY_LOCATION)
    /**
     * getBoolean returns false when the key is missing, so the continue button then only
     * dismisses.
     */
    private val locationEnabled: Boolean get() = requireArguments().getBoolean(KEY_LOCATION_ENABLED)
    /**
     * Evaluated on first use in onCreateView, so remote config is read once per fragment instance;
     * a recreated dialog reads it again.
     */
    private val rideLimitSeconds by lazy { readRideLimitSeconds() }
    /**
     * Scoped to this fragment. The factory is built only on first access, and it calls
     * requireActivity(), so the fragment must already be attached.
     */
    private val viewModel: PaywallCallbackViewModel by viewModels(factoryProducer = {
        createViewModelFactory()
    })
    /**
     * Assigned in onViewCreated; onShowProClick relies on that having happened before any click.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    private fun readRideLimitSeconds(): Int =
        RiserKitEnvironment.current.remoteConfig.getQuanoMexExpireTime()

    private fun onShowProClick(view: View) {
        viewModel.showPaywall(SOURCE.quanomex, paywallActivityLauncher)
    }

    private fun onContinueClick(view: View) {
        // dismiss() removes the fragment through a scheduled transaction, so requireActivity()
        // below still returns the host.
        dismiss()
        if (locationEnabled) {
            // The sheet opens only when both conditions hold: the flag is true and a location was
            // stored.
            location?.let { QuanoMexCreateJoinSheet.show(requireActivity(), null, it, null) }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val application = requireActivity().application
        val environment = RiserKitEnvironment.current
        return PaywallViewModelFactory(application, environment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_pack_ride_limit, container, false)

        // Integer division truncates, e.g. 1800 s gives 30, 90 s gives 1 and 59 s gives 0 minutes.
        val minutes = rideLimitSeconds / 60
        rootView.findViewById<TextView>(R.id.pack_ride_limit_info).text = getString(
                R.string.with_a_basic_account_your_pack_rides_are_limited_to_a_duration_of_minutes_i,
                minutes
            )

        rootView.findViewById<Button>(R.id.pack_ride_limit_show_pro).setOnClickListener { view ->
            onShowProClick(view)
        }

        rootView.findViewById<TextView>(R.id.pack_ride_limit_continue).setOnClickListener { view ->
            onContinueClick(view)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created once the view exists and tied to this fragment and its view model.
        paywallActivityLauncher = PaywallActivityLauncher(this, viewModel)

        // Replaced each time the view is recreated. `activity` is nullable and is null if the
        // fragment has been detached when a callback arrives.
        viewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                ProWelcomeDialog.show(activity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(activity)
            }
        }
    }
}
