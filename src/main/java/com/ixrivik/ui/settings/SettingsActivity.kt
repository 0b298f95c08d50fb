/*
 * Runs the account settings screen. It shows the user's name, email and user type, plus the end of
 * the current period for the PRO type, and lets the user toggle auto-accepting follow requests,
 * pick the first weekday, log out, delete the account or open related screens. onCreate opens a
 * Realm before inflating the data-bound layout, then wires listeners that pass work to the user
 * view model inside lifecycleScope coroutines. A local SettingsViewModel gets raw touches from two
 * views and stores the week start. Its observer is unregistered and the Realm closed in onDestroy,
 * while purchase results return through a callback set on the paywall view model.
 */
package com.ixrivik.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.SettingsBinding
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.usertracking.userevents.AccountDelete
import com.ixrivik.riserkit.usertracking.userevents.AccountLogout
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.SettingsShow
import com.ixrivik.ui.follower.BlockedUserActivity
import com.ixrivik.util.createProgressDialog
import com.ixrivik.util.showConfirmDialog
import com.ixrivik.util.showListDialog
import app.datasource.RiserClient
import app.datasource.RealmDatasource
import app.environment.RiserKitEnvironment
import app.environment.track
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory
import io.realm.Realm
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import logging.Logger2
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.ui.NavigationAudioSettingsSheet
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.settings.SettingsViewModel as UserViewModel

class SettingsActivity : AppCompatActivity(), View.OnTouchListener {
    lateinit var binding: SettingsBinding
    /**
     * Delegates.notNull throws if read before initData assigns it, so initData has to run before
     * any access, including the close in onDestroy.
     */
    private var realm: Realm by Delegates.notNull()
    private val appComponent = RiserKitEnvironment.current.usageRepository
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher
    private val userViewModel: UserViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }
    private val billingViewModel: PaywallCallbackViewModel by viewModels {
        PaywallViewModelFactory(application, RiserKitEnvironment.current)
    }
    /**
     * Built lazily on first use in onCreate. It receives showPurchaseScreen as a function
     * reference so it can open the paywall without holding the launcher itself.
     */
    val settingsViewModel: SettingsViewModel by lazy {
        SettingsViewModel(this, ::showPurchaseScreen)
    }
    lateinit var realmRepository: RealmDatasource

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // initData runs before setContentView, so realm and realmRepository already exist when the
        // layout and its view model are bound.
        ensureLoggedIn()
        initData()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        binding.setViewModel(settingsViewModel)
        setupToolbar(binding.toolbar, true)
        track(SettingsShow.INSTANCE)
        setUpViews()

        userViewModel.initUser(RiserKitEnvironment.current.cachedUserId)
        // showPurchaseScreen reads this lateinit launcher, so a purchase triggered before this
        // assignment would throw.
        paywallActivityLauncher = PaywallActivityLauncher(this, billingViewModel)
        // Only onComplete and onError add behaviour: a welcome dialog after a purchase, or a
        // verification error message.
        billingViewModel.setListener2(object : PaywallCallbackViewModel.PurchaseCallback {
            override fun cancel() {
                super.cancel()
            }

            override fun onComplete() {
                ProWelcomeDialog.show(this@SettingsActivity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(this@SettingsActivity)
            }
        })
    }

    private fun setUpViews() {
        // Both views forward every touch to onTouch, which hands it to the view model's gesture
        // detector.
        binding.ninthLabel.setOnTouchListener(this)
        binding.footerLayout.setOnTouchListener(this)

        binding.titleText.setOnClickListener { showDeleteAccountDialog() }
        binding.actionButton.setOnClickListener { BlockedUserActivity.start(this) }
        binding.card.setOnClickListener { startActivity(ProfileSocialEditActivity.createIntent(this)) }
        binding.footerTitle.setOnClickListener { showWeekStartDialog() }
        binding.footerValue.setOnClickListener { showWeekStartDialog() }
        // Sets the label from the stored week start when the screen opens; later changes update it
        // in showWeekStartDialog.
        updateWeekStartLabel(settingsViewModel.getWeekStart())
        // The switch has already toggled when the click listener runs, so isChecked is the value
        // the user wants saved.
        binding.toggleSwitch.setOnClickListener {
            lifecycleScope.launch {
                try {
                    userViewModel.refreshUser(binding.toggleSwitch.isChecked)
                } catch (t: Exception) {
                    // On failure the switch is reset from the latest cached user; if the flow has
                    // no user, it keeps the unsaved position.
                    this@SettingsActivity.showActivityThrowable(t)
                    // Revert state
                    userViewModel.user.firstOrNull()?.let { user ->
                        binding.toggleSwitch.isChecked =
                            user.autoAcceptFollowRequests == true
                    }
                    Logger2.e(t, "Failed to update auto follow")
                }
            }
        }
        binding.contentLayout.setOnClickListener {
            startActivity(Intent(this, NotificationSettingsActivity::class.java))
        }
        binding.backButton.setOnClickListener { showLogoutDialog() }

        lifecycleScope.launch {
            // first suspends until a non-null user arrives, sets the switch once, and returns true
            // to stop collecting; null users return false, so it keeps waiting.
            // jumpDrawablesToCurrentState skips the toggle animation for this initial value.
            userViewModel.user.first { user ->
                user?.let {
                    binding.toggleSwitch.isChecked =
                        user.autoAcceptFollowRequests == true
                    binding.toggleSwitch.jumpDrawablesToCurrentState()
                    true
                } ?: false
            }
        }
        lifecycleScope.launch {
            // collectLatest reruns this block for every emitted user and cancels any unfinished
            // run when a newer value arrives.
            userViewModel.user.collectLatest { user ->
                binding.secondLabel.text = user?.firstname
                binding.thirdLabel.text = user?.lastname
                binding.firstLabel.text = RiserKitEnvironment.current.userPreferences.getEmail()
                binding.fourthLabel.text =
                    RiserKitEnvironment.current.userPreferences.userType.uppercase()
                var subscriptionValidUntil: String? = null
                // Only the PRO user type gets period text; for other types the value stays null
                // and the view below is hidden. The expiration is multiplied by 1000 because Date
                // expects milliseconds, so 1_700_000_000 becomes 1_700_000_000_000.
                if (RiserKitEnvironment.current.userPreferences.userType == UserType.PRO.key) {
                    RiserKitEnvironment.current.userPreferences.getProExpiration()?.let { periodEnd ->
                        subscriptionValidUntil =
                            RiserKitEnvironment.current.getUnitFormatter().formatMediumDate(
                                Date(periodEnd * 1000),
                            )
                    }
                    subscriptionValidUntil = getString(
                        R.string.current_period_until,
                    ) + " " + subscriptionValidUntil
                }
                binding.settingsAccountPaymentPeriod.text = subscriptionValidUntil
                binding.settingsAccountPaymentPeriod.visibility =
                    if (subscriptionValidUntil != null) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The logout event is tracked as soon as the user confirms, before triggerLogout runs and
     * whether or not it succeeds.
     */
    private fun showLogoutDialog() = showConfirmDialog(
        title = getString(R.string.Log_out),
        message = getString(R.string.Do_you_want_to_log_out),
        positiveText = getString(R.string.Log_out),
        action = {
            track(AccountLogout.INSTANCE)
            triggerLogout()
        }
    )

    private fun showDeleteAccountDialog() {
        Logger2.d("Ask to delete account")
        // Deletion only starts from the dialog's positive action; dismissing the dialog does
        // nothing.
        showConfirmDialog(
            title = getString(R.string.Caution_0021),
            message = getString(
                R.string.When_you_delete_your_account_002c_all_data_associated_with_you_will_permanently_be_removed_from_our_servers__This_action_can_not_be_undone___You_can_however_create_a_new_account_any_time_,
            ),
            positiveText = getString(R.string.Delete_Account),
            action = { deleteUser() }
        )
    }

    private fun showPurchaseScreen() {
        billingViewModel.showPaywall(
            source = IapUserEvent.Companion.SOURCE.satellite_map,
            paywallActivityLauncher = paywallActivityLauncher
        )
    }

    private fun triggerLogout() {
        lifecycleScope.launch {
            // The dialog is dismissed on both paths. The activity finishes only after logout
            // succeeds, so a failure leaves the user on this screen with the error shown.
            val progressDialog = createProgressDialog("", getString(R.string.Log_out))
            try {
                userViewModel.logout(applicationContext)
                progressDialog.dismiss()
                finish()
            } catch (t: Exception) {
                Logger2.e(t, "Failed to logout")
                progressDialog.dismiss()
                this@SettingsActivity.showActivityThrowable(t)
            }
        }
    }

    private fun deleteUser() {
        lifecycleScope.launch {
            try {
                // If no user id is cached, the !! throws a NullPointerException, which the catch
                // below reports like any other failure.
                val cachedUserId = RiserKitEnvironment.current.cachedUserId!!
                userViewModel.fetchUser(cachedUserId)
                // fetchUser deletes the account at the backend (a DELETE of the user), then the
                // user is logged out; the activity is not finished afterwards.
                userViewModel.logout(applicationContext)
                // The delete event is recorded only after both the deletion call and the logout
                // have completed without throwing.
                track(AccountDelete.INSTANCE)
            } catch (t: Exception) {
                this@SettingsActivity.showActivityThrowable(t)
                Logger2.e(t, "Failed to delete User")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Touch listeners are cleared and the view model observer unregistered before the Realm
        // opened in initData is closed.
        binding.ninthLabel.setOnTouchListener(null)
        binding.footerLayout.setOnTouchListener(null)
        settingsViewModel.unregisterObserver()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow goes through the back dispatcher, so it behaves like a
            // system back press.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the detector's result, so the touch counts as consumed only when the gesture
     * detector handles it.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean =
        settingsViewModel.getGestureDetector().onTouchEvent(event)

    private fun updateWeekStartLabel(weekStart: Int) {
        // Any stored value other than Monday or Sunday shows the Monday name. For example,
        // Calendar.SATURDAY (7) is shown as Monday.
        binding.footerTitle.text = when (weekStart) {
            Calendar.MONDAY, Calendar.SUNDAY -> settingsViewModel.getWeekdayName(weekStart)
            else -> settingsViewModel.getWeekdayName(Calendar.MONDAY)
        }
    }

    private fun showWeekStartDialog() {
        val items = listOf(
            settingsViewModel.getWeekdayName(Calendar.SUNDAY),
            settingsViewModel.getWeekdayName(Calendar.MONDAY),
        )
        showListDialog(
            getString(R.string.Start_week_on),
            items,
        ) { _, position ->
            Logger2.d("onWeekStartChangeClick %s", position)
            // The position follows the order of items above: 0 is Sunday, and any other index is
            // Monday.
            val newWeekStart = if (position == 0) {
                Calendar.SUNDAY
            } else {
                Calendar.MONDAY
            }
            settingsViewModel.setWeekStart(newWeekStart)
            // The label is updated from the chosen value directly rather than read back from the
            // view model.
            updateWeekStartLabel(newWeekStart)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context, SettingsActivity::class.java
                ).also {
                    // FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a Context that is
                    // not an Activity.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                },
            )
        }
    }

    /**
     * Opens a Realm that this activity owns and later closes in onDestroy; realmRepository shares
     * that same instance.
     */
    fun initData() {
        realm = RiserKitEnvironment.current.openRealm()
        realmRepository = RealmDatasource(realm)
    }

    /**
     * The View parameter gives the method the signature a layout click handler needs; it is not
     * read.
     */
    fun openNavigationAudioSettings(v: View) {
        NavigationAudioSettingsSheet().show(this)
    }

    /**
     * Like openNavigationAudioSettings, it takes a View only to fit a click-handler signature.
     */
    fun changePassword(v: View) {
        ChangePasswordActivity.start(this)
    }
}
