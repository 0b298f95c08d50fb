/*
 * Hosts the app's main tab screen and routes every incoming intent, deep link and deferred app
 * link to a tab or to another screen. In onCreate it opens Realm and builds the datasources that
 * onDestroy later closes, picks a start tab, handles the launch intent, and wires up update
 * checks, the paywall callbacks and the back handler. Tabs change only through selectTab, which
 * swaps the fragment tagged "MainFragment" and records currentTabId. Deep links from
 * resolveDeepLink, app link data and the custom-scheme parser all end in openDeepLink.
 * openDeepLink dispatches on the DeepLinkObject subtype, and its offer and voucher cases go
 * through openRevenueCatOffer, which checks RevenueCat offerings before showing a paywall.
 */
package com.ixrivik.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.location2.BatteryOptimizationHelper
import com.facebook.applinks.AppLinkData
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.navigation.NavigationBarView
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.Campaign
import com.ixrivik.riserkit.usertracking.userevents.AppUpdateCancel
import com.ixrivik.riserkit.usertracking.userevents.AppUpdateConfirm
import com.ixrivik.riserkit.usertracking.userevents.ChallengeOverviewShow
import com.ixrivik.riserkit.usertracking.userevents.FeedShow
import com.ixrivik.riserkit.usertracking.userevents.GoScreenShow
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.MoreShow
import com.ixrivik.riserkit.usertracking.userevents.OpenDeepLink
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.riserkit.usertracking.userevents.VoucherUserEvent
import com.ixrivik.ui.bonusclub.BonusClubWebActivity
import com.ixrivik.ui.follower.FindUserActivity
import com.ixrivik.ui.follower.FollowerIntroDialog
import com.ixrivik.ui.garage.GarageActivity
import com.ixrivik.ui.getaway.GetawayActivity
import com.ixrivik.ui.group.GroupNavigator
import com.ixrivik.ui.notification.NotificationActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.rating.RatingDialog
import com.ixrivik.ui.rating.RatingScreenChecker
import com.ixrivik.ui.referral.ReferralActivity
import com.ixrivik.ui.rewind.RewindPlayerActivity
import com.ixrivik.ui.jalvenor.JalvenorFragment
import com.ixrivik.ui.routeplanner.RoutePlannerActivity
import com.ixrivik.ui.statistics.StatisticsActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.ui.voucher.VoucherDialogLauncher
import com.ixrivik.ui.calvafen.CalvafenOfferScreenActivity
import com.ixrivik.util.AnimatorCallbackListener
import com.ixrivik.util.AppUpdateChecker
import com.ixrivik.util.BackgroundWorkScheduler
import com.ixrivik.util.DeepLinkObject
import com.ixrivik.util.FirebaseDeepLinkCreator
import com.ixrivik.util.dpToPx
import com.ixrivik.util.handleDeeplink
import com.ixrivik.util.showAlertDialog
import app.binding.MainActivityBinding
import app.datasource.LocalImageRepository
import app.datasource.NotificationBellManager
import app.datasource.RealmDatasource
import app.datasource.RiserClient
import app.datasource.UserRepository2 as UserDataSource
import app.feed.NewFeedFragment
import io.realm.Realm
import java.net.URL
import java.net.URLDecoder
import kotlin.properties.Delegates
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.MainViewModel
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.environment.EventTracker2 as RiserEvents
import app.environment.RiserKitEnvironment
import app.ui.trackDeeplink
import app.ui.StartDestination
import app.ui.StartScreenState
import app.ui.checkOngoingFollowModeAfterCrash
import app.ui.replaceFragment
import app.ui.resolveDeepLink
import app.ui.resolveStartDestination
import app.ui.shouldHandleIntent
import timber.log.Timber
import app.tools.ToolsFragment
import app.tracking.TrackingFragment
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory
import web.WebFragment

class MainActivity : AppCompatActivity(), NavigationBarView.OnItemSelectedListener,
    NotificationBellManager.UnreadCountListener, VoucherDialogLauncher.VoucherRedeemListener {

    /**
     * Id of the tab whose fragment is shown now. It starts at 0, which no tab uses, so the first
     * selectTab call always replaces the fragment.
     */
    private var currentTabId: Int? = 0

    // Views
    lateinit var binding: MainActivityBinding
    /**
     * Notification bell item, set in onCreateOptionsMenu. It stays null until the menu is built,
     * so icon updates before then do nothing.
     */
    private var menuItem: MenuItem? = null
    /**
     * Bottom bar height in pixels, used by setBottomBarVisible as both the start offset and the
     * slide distance.
     */
    private val bottomBarHeight = 60.dpToPx()

    /**
     * The listener passes in the container view. Because onCreate enables edge-to-edge drawing,
     * the content would otherwise sit under the system bars.
     */
    private fun applyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the system bar insets are used. For example, a 48 px navigation bar gives a 48 px
        // bottom margin.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Apply the insets as a margin to the view. Here the system is setting
        // only the bottom, left, and right dimensions, but apply whichever insets are
        // appropriate to your layout. You can also update the view padding
        // if that's more appropriate.
        Timber.d("[WindowInset] adaptWindowInsets main bottom = ${insets.bottom}")
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = insets.bottom
            leftMargin = insets.left
            rightMargin = insets.right
        }
        // The separator takes the height of the status bar inset, so it fills the strip behind the
        // light status bar. A 24 px top inset gives a 24 px tall separator.
        binding.separatorView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            height = insets.top
        }

        // Return CONSUMED if you don't want the window insets to keep being
        // passed down to descendant views.
        return windowInsets
    }

    /**
     * Called from each onStart. Setting a new listener replaces the one set before, so repeated
     * starts do not stack listeners.
     */
    private fun setupWindowInsets() {
        Timber.d("[WindowInset] adaptWindowInsets main")
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, windowInsets ->
            applyWindowInsets(v, windowInsets)
        }
    }

    /**
     * Must be registered while the activity is being created, which is why it is a property
     * initializer. AppUpdateChecker launches it from checkForAppUpdate.
     */
    private val appUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            Timber.tag("AppUpdateChecker")
            // Any result other than RESULT_OK counts as a cancel. The tracked event records
            // whether the result was exactly RESULT_CANCELED.
            if (result.resultCode != Activity.RESULT_OK) {
                Timber.e("Failed to use app update code: ${result.resultCode}")
                RiserEvents.track(AppUpdateCancel(result.resultCode == Activity.RESULT_CANCELED))
            } else {
                Timber.d("App update started")
                RiserEvents.track(AppUpdateConfirm.INSTANCE)
                // The update checker is told about acceptance only on RESULT_OK.
                AppUpdateChecker.onUpdateAccepted(this)
            }
        }

    // Follow Mode
    private val userId = RiserKitEnvironment.current.userPreferences.userId ?: 0L

    // Datasources (Realm)
    private var realm: Realm by Delegates.notNull()
    /**
     * Usage repository passed to UserDataSource and TosChangeActivity. onDestroy calls destroy on
     * it.
     */
    private val userApi = RiserKitEnvironment.current.usageRepository
    /**
     * These lateinit datasources are set only in initDataSources, which onCreate calls before
     * anything reads them.
     */
    private lateinit var realmDatasource: RealmDatasource
    private lateinit var userDataSource: UserDataSource
    private lateinit var localImageRepository: LocalImageRepository
    private lateinit var notificationBellManager: NotificationBellManager

    // PaywallActivity
    private val purchaseViewModel by viewModels<PaywallCallbackViewModel>(
        factoryProducer = { createMainViewModelFactory() }
    )
    /**
     * Public so its follow state can be reached from outside the activity. onStart sets its user
     * id, and onCreate collects its tools-badge flow.
     */
    val followViewModel by viewModels<MainViewModel>(
        factoryProducer = { ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current) }
    )
    /**
     * Built in onCreate and passed to every showPaywall call. Paywall deep links and
     * openStatisticsPaywall depend on onCreate having run.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    // ------------------------------
    // ## methods for Datasources

    fun initDataSources() {
        // Opens the Realm that the datasources below read through. The notNull delegate throws if
        // realm is read before this line.
        realm = RiserKitEnvironment.current.openRealm()
        // RealmDatasource wraps this Realm and UserDataSource is built on both, so the order of
        // these lines matters.
        realmDatasource = RealmDatasource(realm)
        userDataSource = UserDataSource(userApi, realmDatasource)
        localImageRepository = LocalImageRepository()
        notificationBellManager =
            NotificationBellManager(
                this,
                RiserKitEnvironment.current.syncComponent.notificationRepository,
                lifecycleScope
            )
    }

    // ------------------------------
    // ## Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the edge-to-edge window setup is in place before any
        // content is inflated.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        Timber.d("Create Main")
        // Dark status bar icons are requested because the content is drawn behind a light status
        // bar.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // Must run before setContentView and the menu, because onCreateOptionsMenu reads
        // notificationBellManager.
        initDataSources()

        // The binding has to exist before setupBottomNavigation and handleIntent, which both use
        // binding.bottomNavigation.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // The start tab comes first: a link that resolves at once must not be overridden by it.
        setupBottomNavigation()
        handleIntent(intent)
        supportActionBar?.title = ""

        // A failed TOS check is logged and does not stop startup. The check runs only for
        // logged-in users.
        try {
            if (RiserKitEnvironment.current.userPreferences.isLoggedIn()) {
                TosChangeActivity.checkForTosChange(this, userApi, userId)
            }
        } catch (e: Exception) {
            Timber.w(e, "Failed to check TOS")
        }

        // Battery-optimization state is only logged here. Nothing branches on it.
        Timber.d("BatteryOptimizationUtil = " + BatteryOptimizationHelper.hasAutoStartSettings(applicationContext))
        Timber.d(
            "isIgnoringBatteryOptimizations = " +
                BatteryOptimizationHelper.isBatteryOptimizationIgnored(applicationContext)
        )

        // The deferred link arrives later through a callback and is then routed like any other app
        // link.
        fetchDeferredAppLink()
        checkForAppUpdate()

        // The launcher and the listener are set together, so purchase results from the paywall
        // reach onComplete or onError.
        paywallActivityLauncher = PaywallActivityLauncher(this, purchaseViewModel)
        purchaseViewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                ProWelcomeDialog.show(this@MainActivity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(this@MainActivity)
            }
        }

        // Scheduling runs in a coroutine so it does not block onCreate.
        lifecycleScope.launch {
            BackgroundWorkScheduler.schedule(applicationContext)
        }

        lifecycleScope.launch {
            // The tools badge follows the flow only while the activity is resumed. collectLatest
            // drops a pending update when a newer value arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                followViewModel.showToolsBadge.collectLatest { show ->
                    showMoreBadge(show)
                }
            }
        }

        // The callback is always enabled, so back never reaches the default handling. A
        // WebFragment tab handles back itself, and any other tab closes the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // getCurrentMainFragment never returns null, so the WebFragment check always has a
                // fragment to test.
                val fragment = getCurrentMainFragment()
                if (fragment is WebFragment) {
                    fragment.handleBack()
                    return
                }
                finish()
            }
        })
    }

    /**
     * Runs on each return to the foreground, so inset handling, upload scheduling and follow-mode
     * checks repeat every time.
     */
    override fun onStart() {
        super.onStart()
        Timber.d("onStart main")
        setupWindowInsets()
        RiserUploadService.scheduleUpload(applicationContext)

        // Follow Mode
        followViewModel.setUserId(userId) {
            // The view model calls this back later, so the state is checked again before the
            // dialog is shown.
            lifecycleScope.launch {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@launch // dont show dialog if the app is paused
                FollowerIntroDialog.show(this@MainActivity)
            }
        }
        // hasOngoingTrip returns true when the trip state can't be read, so the follow-mode
        // recovery also runs in that case.
        if (hasOngoingTrip()) {
            checkOngoingFollowModeAfterCrash()
        }
        // end follow mode
    }

    /**
     * Cleanup order: the bell manager and nav listener go first, then the datasources, then the
     * usage repository, and the Realm the datasources were built on closes last.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("Destroy Main")
        notificationBellManager.dispose()
        binding.bottomNavigation.setOnItemSelectedListener(null)
        userDataSource.close()
        userApi.destroy()
        realm.close()
    }

    /**
     * Waits one second, then offers the rating flow only if the activity is still resumed, the
     * rating checker allows the AppStart point, and no trip is ongoing.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            delay(1000)
            // The user may have left during the delay. If so, the dialog is skipped.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@launch
            if (RatingDialog.shouldShowRating(
                    applicationContext,
                    RatingScreenChecker.RatingConfig.RatingPoint.AppStart
                )
            ) {
                // If the trip state can't be read, the whole rating attempt is dropped rather than
                // guessed.
                val isTripOngoing = try {
                    RiserKitEnvironment.current.trackingComponents.ongoingTripStateManager.hasTrip()
                } catch (e: Exception) {
                    Timber.e(e, "Failed to check current trip for rating check")
                    return@launch
                }

                if (!isTripOngoing)
                    RatingDialog.launchRatingFlow(
                        this@MainActivity,
                        RatingScreenChecker.RatingConfig.RatingPoint.AppStart
                    ) {
                        Timber.d("On close")
                    }
            }
        }
    }

    /**
     * TOS results are checked first, and a declined TOS change closes the activity. The result is
     * then also forwarded when the tracking tab is showing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        TosChangeActivity.handleActivityResult(requestCode, resultCode) {
            Timber.d("Close after user declined TOS change")
            finish()
        }
        // getCurrentMainFragment is called twice here, once to test the type and once to forward
        // the result.
        if (getCurrentMainFragment() is TrackingFragment) {
            // This forwards the returned data parameter, so the result extras reach the fragment.
            getCurrentMainFragment().onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A running instance gets new links and extras here, and they take the same path as the launch
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Processes the extras first, synchronously, and then launches a coroutine for deep links. A
     * link that resolves through resolveDeepLink ends the handling, so app link data and
     * handleDeeplink are skipped for it.
     */
    private fun handleIntent(intent: Intent?) {
        // shouldHandleIntent decides whether this intent is processed at all. A rejected intent
        // changes nothing.
        if (!shouldHandleIntent(intent)) {
            return
        }

        // START_TRACKING switches to the Go tab. Tracking starts only if that fragment already has
        // a view that is at least STARTED, so a fragment created just now by showGoTab is left
        // alone here.
        val startTracking = intent?.getBooleanExtra("START_TRACKING", false) ?: false
        if (startTracking) {
            showGoTab()
            val fragment = getCurrentMainFragment() as? TrackingFragment
            if (fragment?.view != null && fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                )
            ) {
                fragment.startTracking()
            }
        }
        // FORCE_FOLLOW_MODE also moves to the Go tab. The safe cast means nothing happens if the
        // current main fragment isn't a TrackingFragment.
        val followMode = intent?.getBooleanExtra("FORCE_FOLLOW_MODE", false) ?: false
        if (followMode) {
            showGoTab()
            val fragment = getCurrentMainFragment() as? TrackingFragment
            fragment?.forceFollowMode()
        }

        lifecycleScope.launch {
            // resolveDeepLink takes the possibly null intent. A non-null result carries both the
            // DeepLinkObject and an optional campaign.
            val result = resolveDeepLink(intent)
            if (result != null) {
                val deepLink = result.deepLinkObject
                val campaign = result.campaign

                // Track the deep link event
                trackDeeplink(deepLink, campaign)

                Timber.d("Got deep link => $deepLink")
                openDeepLink(deepLink, campaign)
                return@launch
            }

            // With no intent there is nothing left to inspect once resolution has failed.
            if (intent == null)
                return@launch

            // Facebook app link
            AppLinkData.createFromAlApplinkData(intent)?.let { linkData ->
                val targetUri = linkData.targetUri
                // The target and promotion code are only logged here. handleAppLinkData reads the
                // target again itself.
                val promotionCode = linkData.promotionCode
                Timber.d("linkdata " + targetUri + " // " + promotionCode)
                handleAppLinkData(linkData)
            }
            // Runs after any app link data has been handled, even when there was none, so the raw
            // intent data is always passed on.
            handleDeeplink(intent.data)
        }
    }

    /**
     * Only logged-in users are asked about updates. The result comes back through
     * appUpdateLauncher.
     */
    private fun checkForAppUpdate() {
        if (RiserKitEnvironment.current.userPreferences.isLoggedIn()) {
            AppUpdateChecker.checkForUpdate(this, appUpdateLauncher)
        }
    }

    // ------------------------------
    // ## Deep links

    /**
     * Facebook deferred deeplink
     */
    private fun fetchDeferredAppLink() {
        // The SDK answers through the callback, possibly after onCreate has returned. A null
        // result is handled in onDeferredAppLink.
        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData -> onDeferredAppLink(appLinkData) }
    }

    /**
     * Facebook deeplink path
     */
    private fun onDeferredAppLink(appLinkData: AppLinkData?) {
        // Both values are read null-safely only for logging. Routing happens only for non-null
        // data.
        val targetUri = appLinkData?.targetUri
        val promotionCode = appLinkData?.promotionCode
        Timber.d("DeferredAppLinkData $targetUri // $promotionCode")
        if (appLinkData != null) {
            handleAppLinkData(appLinkData)
        }
    }

    /**
     * Facebook deeplink path
     */
    private fun handleAppLinkData(appLinkData: AppLinkData) {
        // App link data without a target URI is ignored.
        val targetUri = appLinkData.targetUri

        if (targetUri != null) {
            checkDeepLinkUri(targetUri)
        }
    }

    /**
     * Rewrites a custom-scheme URI into an https URL on a fixed host and hands it to
     * FirebaseDeepLinkCreator.parseDeepLink. For example, a link whose path after the scheme is
     * trip/42 becomes that host plus /trip/42.
     */
    private fun checkDeepLinkUri(deepLinkUri: Uri) {
        Timber.d("FB checkDeepLinkUri " + deepLinkUri)
        val url: URL

        try {
            // Replace the app scheme with https and the host, parse as URL
            val deepLinkUriString = deepLinkUri.toString()
            // A URI without the expected scheme prefix makes the elvis return end the method
            // silently.
            val urlString =
                deepLinkUriString
                    .takeIf { it.startsWith("demo://") }
                    ?.removePrefix("demo://")
                    ?.let { "https://demo.example/$it" }
                    ?: return
            // The string is URL-decoded before parsing. A malformed result throws and is caught
            // below.
            url = URL(URLDecoder.decode(urlString, "utf-8"))
        } catch (exception: Exception) {
            // Decoding and URL errors are logged, and the link is dropped.
            Timber.e(exception)
            return
        }

        // Parsing happens in a coroutine. If parseDeepLink returns null, nothing opens.
        lifecycleScope.launch {
            val data = FirebaseDeepLinkCreator.parseDeepLink(url, null)
            if (data != null) {
                openDeepLink(data.deepLinkObject, data.campaign)
            }
        }
    }

    /**
     * Public so other screens can jump to the Go tab. It does nothing if called before onCreate
     * has set the binding.
     */
    fun showGoTab() {
        if (!::binding.isInitialized) {
            return
        }

        // selectTab swaps the fragment. Setting selectedItemId afterwards updates the highlighted
        // item, and any repeat call it triggers through the listener is a no-op because
        // currentTabId already matches.
        selectTab(R.id.navi_go)
        binding.bottomNavigation.selectedItemId = R.id.navi_go
    }

    // ------------------------------
    // ## Options menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reads the current unread count so the icon is right even if counts arrived before the
        // menu existed.
        menuInflater.inflate(R.menu.main, menu)
        menuItem = menu.findItem(R.id.show_notifications)
        updateNotificationIcon(notificationBellManager.unreadCount > 0)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the two handled items to mark them consumed. Other items go to the
        // superclass.
        if (item.itemId == R.id.show_notifications) {
            NotificationActivity.start(this)
            return true
        }
        if (item.itemId == R.id.show_search) {
            FindUserActivity.start(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** Callback for NotificationBell */
    override fun onUnreadCountChanged(newUnreadCount: Int) {
        // Called by NotificationBellManager. Any count above zero shows the active bell icon.
        Timber.d("newUnredNotificationCount $newUnreadCount")
        updateNotificationIcon(newUnreadCount > 0)
    }

    /**
     * Takes a View so its signature matches a view click handler. The view is not used.
     */
    fun navigation(v: View) {
        RoutePlannerActivity.startRoutePlanner(this)
    }

    /**
     * Does nothing when tabId is already current, so a deep link asking for another challenge page
     * while the Challenges tab is shown does not reload it. challengeId is used only for the
     * Challenges tab.
     */
    private fun selectTab(tabId: Int, challengeId: String? = null) {
        if (currentTabId != tabId) {
            // Every tab change needs the cached user id. When it is null the switch is abandoned
            // and currentTabId stays the same.
            val userId = RiserKitEnvironment.current.cachedUserId
            if (userId == null) {
                Timber.e("userId was null")
                return
            } else {
                // Every branch hides the action bar and builds a fresh fragment. Most branches
                // also track a screen-show event.
                val fragment = when (tabId) {
                    R.id.navi_go -> {
                        RiserEvents.track(GoScreenShow.INSTANCE)
                        setActionBarVisible(false)
                        TrackingFragment()
                    }
                    R.id.navi_jalvenor -> {
                        setActionBarVisible(false)
                        JalvenorFragment.newInstance(
                            userId,
                            windowInsetsEnabled = true
                        )
                    }
                    R.id.navi_newsfeed -> {
                        RiserEvents.track(FeedShow.INSTANCE)
                        setActionBarVisible(false)
                        NewFeedFragment()
                    }
                    R.id.navi_more -> {
                        RiserEvents.track(MoreShow.INSTANCE)
                        setActionBarVisible(false)
                        followViewModel.dismissToolsBadge()
                        ToolsFragment()
                    }
                    R.id.navi_challenges -> {
                        RiserEvents.track(ChallengeOverviewShow.INSTANCE)
                        setActionBarVisible(false)
                        // The optional challengeId is passed to the web fragment so it can open a
                        // specific challenge page.
                        WebFragment.newInstance(WebFragment.WebViewConfig.CurrentChallengesConfig, challengeId)
                    }
                    else -> {
                        // Unhandled tab ids fall back to the tracking tab
                        RiserEvents.track(GoScreenShow.INSTANCE)
                        setActionBarVisible(false)
                        TrackingFragment()
                    }
                }
                // The new fragment always uses the "MainFragment" tag that getCurrentMainFragment
                // looks up. It is not added to the back stack, so back never returns to a previous
                // tab.
                replaceFragment(
                    binding.container.id,
                    fragment,
                    "MainFragment",
                    isBack = false,
                    addToBackstack = false
                )
                // Set only after the replace, so a failed user-id lookup leaves the old tab
                // recorded.
                currentTabId = tabId
            }
        }
    }

    /**
     * Returning true marks the item as selected in the bar.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectTab(item.itemId)
        return true
    }

    private fun setupBottomNavigation() {
        // The start tab depends on the launch intent and the trip and login state, as decided in
        // getStartTabId.
        val tabId = getStartTabId(intent)

        // The listener is attached before the selection is set. The explicit selectTab below is
        // what makes sure the fragment is placed, and a second call for the same tab returns at
        // once.
        binding.bottomNavigation.setOnItemSelectedListener(this)
        binding.bottomNavigation.selectedItemId = tabId
        selectTab(tabId)
    }

    /**
     * Builds a StartScreenState from the intent extras, the ongoing trip and the login state, and
     * maps the resolved destination to a bottom-navigation id.
     */
    @IdRes
    private fun getStartTabId(intent: Intent?): Int {
        // If the trip state can't be read, this is true, which leans the start toward the tracking
        // side.
        val hasOngoingTrip = hasOngoingTrip()
        val shouldStartTracking = intent?.getBooleanExtra("START_TRACKING", false) ?: false
        val shouldForceFollowMode = intent?.getBooleanExtra("FORCE_FOLLOW_MODE", false) ?: false
        // True for view intents, intents with data, or any extra other than the two tracking
        // flags.
        val hasExtrasOrDeepLink = hasUnexpectedExtras(intent)
        val hasCompletedOnboarding = RiserKitEnvironment.current.userPreferences.isLoggedIn()

        // Either tracking flag counts as a tracking intent. For example, START_TRACKING=false with
        // FORCE_FOLLOW_MODE=true still sets hasTrackingIntent.
        val startState = StartScreenState(
            hasExtrasOrDeepLink = hasExtrasOrDeepLink,
            hasOngoingTrip = hasOngoingTrip,
            hasTrackingIntent = shouldStartTracking || shouldForceFollowMode,
            hasCompletedOnboarding = hasCompletedOnboarding
        )

        // State machine decides the destination of the start screen based on a more
        // consistent and verifiable start state.
        return when (resolveStartDestination(startState)) {
            // The when is used as an expression, so it must cover every StartDestination. Only GO
            // and FEED map to tabs.
            StartDestination.GO -> R.id.navi_go
            StartDestination.FEED -> R.id.navi_newsfeed
        }
    }

    /**
     * Used at startup and in onStart. Any exception while reading the trip state counts as an
     * ongoing trip.
     */
    private fun hasOngoingTrip(): Boolean {
        return try {
            RiserKitEnvironment.current.trackingComponents.ongoingTripStateManager.hasTrip()
        } catch (e: Exception) {
            Timber.e(e, "Failed to read ongoing trip state on startup, fallback to tracking tab")
            true
        }
    }

    /**
     * Intents with only START_TRACKING and/or FORCE_FOLLOW_MODE extras return false. Any other
     * extra key, an ACTION_VIEW action or a data URI returns true. A null intent or missing extras
     * also return false.
     */
    private fun hasUnexpectedExtras(intent: Intent?): Boolean {
        if (intent == null) return false

        if (intent.action == Intent.ACTION_VIEW || intent.data != null) {
            return true
        }

        val allowedExtras = setOf("START_TRACKING", "FORCE_FOLLOW_MODE")
        val extras = intent.extras
        return extras
            ?.keySet()
            ?.any { key -> key !in allowedExtras }
            ?: false
    }

    /**
     * Used lazily by the purchaseViewModel delegate on first access.
     */
    private fun createMainViewModelFactory(): ViewModelProvider.Factory {
        return PaywallViewModelFactory(application, RiserKitEnvironment.current)
    }

    /**
     * Passed as the paywall callback when the statistics deep link opens StatisticsActivity.
     */
    private fun openStatisticsPaywall() {
        purchaseViewModel.showPaywall(IapUserEvent.Companion.SOURCE.statistics, paywallActivityLauncher)
    }

    /**
     * Every deep link is tracked with its class name and stored as the current campaign before
     * dispatch, so a null campaign clears any earlier one.
     */
    fun openDeepLink(deepLink: DeepLinkObject, campaign: Campaign?) {
        Timber.d("checkShareLinkType $deepLink")
        // The simple class name of the sealed subtype is what the OpenDeepLink event records.
        val deepLinkClassName = deepLink::class.java.simpleName
        RiserEvents.track(OpenDeepLink(deepLinkClassName, "MainScreen"))
        RiserKitEnvironment.current.campaign = campaign
        // Each DeepLinkObject subtype opens one screen or tab. Onboarding and Settings have empty
        // branches and do nothing beyond the tracking above.
        when (deepLink) {
            is DeepLinkObject.TripShare -> {
                Timber.d("Got share trip $$deepLink")
                TripActivity.launchWithToken(this, deepLink.shareToken, TripUserEvent.Companion.SOURCE.deep_link)
            }
            is DeepLinkObject.Trip -> {
                TripActivity.launch(this, deepLink.objectId, TripUserEvent.Companion.SOURCE.deep_link)
            }

            is DeepLinkObject.User -> {
                ProfileActivity.start(this, deepLink.objectId)
            }

            is DeepLinkObject.Login -> {
                // Login links land on the feed tab. Setting selectedItemId after selectTab keeps
                // the bar highlight in step with the fragment.
                selectTab(R.id.navi_newsfeed)
                binding.bottomNavigation.selectedItemId = R.id.navi_newsfeed
            }

            is DeepLinkObject.Ambassador -> {
                ProfileActivity.start(this, deepLink.objectId)
            }

            is DeepLinkObject.Challenges -> {
                // The page to open goes through selectTab to the challenges WebFragment. It only
                // takes effect when Challenges isn't already the current tab.
                selectTab(R.id.navi_challenges, deepLink.pageToOpen)
                binding.bottomNavigation.selectedItemId = R.id.navi_challenges
            }

            is DeepLinkObject.Routeplanner -> {
                RoutePlannerActivity.startDeepLink(this, deepLink.waypoints, deepLink.weighting, deepLink.exclude)
            }

            is DeepLinkObject.Profile -> {
                RoutePlannerActivity.startRoutePlanner(this)
            }

            is DeepLinkObject.TripRewind -> {
                startActivity(
                    RewindPlayerActivity.createIntent(
                        this,
                        deepLink.objectId,
                        TripUserEvent.Companion.SOURCE.deep_link
                    )
                )
            }

            is DeepLinkObject.Getaway -> {
                GetawayActivity.start(this, deepLink.objectId, deepLink.token, false)
            }

            is DeepLinkObject.Group -> {
                // A group id opens that group's page. Without one, the group list opens instead.
                if (deepLink.objectId != null) GroupNavigator.openGroupPage(
                    this,
                    deepLink.objectId
                )
                else GroupNavigator.openGroupList(this)
            }

            is DeepLinkObject.Offer -> {
                // The offer id is used as the RevenueCat offering identifier.
                val stickerCode = deepLink.offerId
                // Only the pro-user alert path is blocked. A link marked forProUser, or a BASIC
                // user, goes on to the offer check. For example, a pro user with forProUser=false
                // gets the Already_Pro alert.
                if (!deepLink.forProUser &&
                    RiserKitEnvironment.current.userPreferences.userType != UserType.BASIC.key
                ) {
                    // User already has premium and wants a normal deep link
                    Timber.tag("RevenueCat")
                    Timber.i("checkOfferAndOpen user is already pro")

                    val title = getString(R.string.Already_Pro)
                    showAlertDialog(null, title)
                } else {
                    // The link decides whether eligibility is checked before the paywall opens.
                    openRevenueCatOffer(
                        stickerCode,
                        deepLink.ignoreEligibility,
                        IapUserEvent.Companion.SOURCE.deeplink
                    )
                }
            }

            // Pro users get no action at all for a support link. Only BASIC users are shown the
            // default paywall.
            DeepLinkObject.Support -> {
                if (RiserKitEnvironment.current.userPreferences.userType != UserType.BASIC.key) {
                    // User already has premium and wants a normal deep link
                    return
                } else {
                    purchaseViewModel.showPaywall(IapUserEvent.Companion.SOURCE.deeplink, paywallActivityLauncher)
                }
            }

            is DeepLinkObject.Statistics -> {
                // Without a cached user id the statistics screen is not opened.
                RiserKitEnvironment.current.cachedUserId?.let {
                    StatisticsActivity.launch(
                        this,
                        it,
                        deepLink.startScreen,
                        deepLink.startDate
                    ) { openStatisticsPaywall() }
                }
            }

            // Onboarding links have no target here beyond the tracking and campaign update done
            // above.
            DeepLinkObject.Onboarding -> {
            }

            is DeepLinkObject.Home -> {
                BonusClubWebActivity.start(this)
            }
            is DeepLinkObject.Voucher -> {
                // The dialog's redeem result comes back to this activity through onRedeemOffer.
                VoucherDialogLauncher.show(
                    this,
                    VoucherUserEvent.Companion.SOURCE.deepLink,
                    deepLink.voucher
                )
            }
            DeepLinkObject.Store -> {
                CalvafenOfferScreenActivity.launch(this)
            }
            is DeepLinkObject.Settings -> {
            }
            is DeepLinkObject.Garage -> {
                // Like Statistics, the garage opens only when a cached user id exists.
                RiserKitEnvironment.current.cachedUserId?.let { userId ->
                    GarageActivity.start(this, userId, deepLink.startScreen)
                }
            }
            is DeepLinkObject.Explore -> {
                ReferralActivity.start(this)
            }
            is DeepLinkObject.WebView -> {
                // Opens the URL in whatever app handles ACTION_VIEW, with FLAG_ACTIVITY_NEW_TASK
                // added.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(deepLink.url)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    /** Callback for the voucher dialog */
    override fun onRedeemOffer(offerId: String) {
        // Non-BASIC users get the Already_Pro alert. BASIC users go to the offer with eligibility
        // checks skipped, because a voucher carries its own offer.
        if (RiserKitEnvironment.current.userPreferences.userType != UserType.BASIC.key) {
            // User already has premium and wants to redeem a voucher. Show an info, so that he knows that he cant redeem a voucher
            Timber.tag("RevenueCat")
            Timber.i("openRevenueCatOffer user is already pro")

            val title = getString(R.string.Already_Pro)
            showAlertDialog(null, title)
        } else {
            // Show the paywall
            openRevenueCatOffer(
                offerId,
                true,
                IapUserEvent.Companion.SOURCE.voucher
            )
        }
    }

    /**
     * Fetches all offerings asynchronously. A fetch error shows the code-expired dialog. On
     * success the offer's paywall opens, either straight away when ignoreEligibility is true, or
     * only if the offering's annual product has a free-trial or intro phase.
     */
    private fun openRevenueCatOffer(
        stickerCode: String,
        ignoreEligibility: Boolean,
        userEvent: IapUserEvent.Companion.SOURCE
    ) {
        Purchases.sharedInstance.getOfferingsWith({
            Timber.tag("RevenueCat")
            Timber.e("openRevenueCatOffer checkTrialOrIntroDiscountEligibility failed $it")
            // Any offerings fetch error is shown to the user as an expired code, whatever the
            // underlying cause.
            showAlertDialog(
                getString(R.string.Code_expired),
                getString(R.string.Sorry_too_late_This_voucher_is_no_longer_active)
            )
        }, { offer ->
            val checkTrialOrIntroDiscountEligibility = if (ignoreEligibility) {
                Timber.tag("RevenueCat")
                Timber.d("checkOfferAndOpen ignoreEligibility")
                // Skipping the check treats the user as eligible, so the paywall opens for the
                // given code.
                true
            } else {
                // The sticker code is looked up among the fetched offerings. An unknown code ends
                // the callback with only a log entry and no dialog.
                val monthlyRevenueCatOffer: Offering? = offer.getOffering(stickerCode)
                if (monthlyRevenueCatOffer == null) {
                    Timber.tag("RevenueCat")
                    Timber.e("checkOfferAndOpen checkTrialOrIntroDiscountEligibility has no offer")
                    return@getOfferingsWith
                }
                // Eligibility looks only at the annual package. Either a free-trial phase or an
                // intro phase is enough, and a missing annual package counts as not eligible.
                val isEligible =
                    monthlyRevenueCatOffer.annual?.product?.subscriptionOptions?.freeTrial?.freePhase != null || monthlyRevenueCatOffer.annual?.product?.subscriptionOptions?.introOffer?.introPhase != null
                Timber.tag("RevenueCat")
                Timber.d("checkOfferAndOpen checkTrialOrIntroDiscountEligibility result = $isEligible")
                isEligible
            }
            // Eligible users see the paywall for this specific offering. Everyone else is told the
            // voucher was already used.
            if (checkTrialOrIntroDiscountEligibility) {
                purchaseViewModel.showPaywallWithOffer(
                    stickerCode,
                    userEvent,
                    paywallActivityLauncher
                )
            } else {
                showAlertDialog(
                    getString(R.string.Already_used),
                    getString(R.string.You_already_used_this_voucher)
                )
            }
        }
        )
    }

    /**
     * Slides the bottom bar in or out over 200 ms. It also locks the screen to portrait while the
     * bar is shown and frees the orientation when it is hidden.
     */
    fun setBottomBarVisible(visible: Boolean) {
        Timber.d("showBottomBar $visible")

        // Lock to portrait while the bottom bar is shown
        requestedOrientation =
            if (visible) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // The orientation is set before this check, so it changes even when the bar is already in
        // the requested state.
        if ((binding.bottomNavigation.visibility == View.VISIBLE) == visible)
            return

        // To show the bar, it is moved down by its height and then slid up by the same amount,
        // ending at 0. To hide it, it slides down from 0 to its height and then becomes GONE.
        val yOffset = if (visible) -bottomBarHeight else bottomBarHeight
        if (visible) {
            binding.bottomNavigation.translationY = bottomBarHeight.toFloat()
        } else {
            binding.bottomNavigation.translationY = 0f
        }

        // The first callback makes the bar VISIBLE for a show. The second sets it GONE for a hide,
        // so a hidden bar takes no layout space.
        binding.bottomNavigation.animate()
            .translationYBy(yOffset.toFloat())
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .setListener(AnimatorCallbackListener({
                if (visible) {
                    binding.bottomNavigation.visibility = View.VISIBLE
                }
            }, {
                if (!visible) {
                    binding.bottomNavigation.visibility = View.GONE
                }
            }))
            .start()
    }

    /**
     * Every tab in selectTab calls this with false.
     */
    fun setActionBarVisible(visible: Boolean) {
        Timber.d("showActionBar $visible")
        if (visible)
            supportActionBar?.show()
        else
            supportActionBar?.hide()
    }

    /**
     * The badge is only created and positioned. It carries no number. Selecting the More tab
     * dismisses it through the view model, which then emits false.
     */
    private fun showMoreBadge(show: Boolean) {
        if (show) {
            val badge = binding.bottomNavigation.getOrCreateBadge(R.id.navi_more)
            badge.badgeGravity = BadgeDrawable.TOP_START
            return
        }
        binding.bottomNavigation.removeBadge(R.id.navi_more)
    }

    /**
     * Looks up the fragment by the "MainFragment" tag that selectTab uses. When none is found, a
     * new TrackingFragment that isn't attached is returned, so this never gives null.
     */
    private fun getCurrentMainFragment(): Fragment {
        return supportFragmentManager.findFragmentByTag("MainFragment") ?: TrackingFragment()
    }

    /**
     * Safe to call before the menu exists, because menuItem is then null and the call does
     * nothing.
     */
    private fun updateNotificationIcon(hasNotifications: Boolean) {
        val iconResId =
            if (hasNotifications) R.drawable.ic_notifi_active else R.drawable.ic_notifi
        menuItem?.setIcon(iconResId)
    }
}
