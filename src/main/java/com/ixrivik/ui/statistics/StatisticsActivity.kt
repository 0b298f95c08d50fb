package com.ixrivik.ui.statistics

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.StatisticsOpen
import app.statistics.StatisticsViewModel
import app.binding.TabbedAppBarBinding
import app.calendar.model.TimeFrame
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.datasource.RiserClient
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.ui.setupToolbar
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.Date

/**
 * Activity for displaying statistics information for a user.
 *
 * Shows statistics for different time periods (all time, year, month, week) using tabs.
 */
class StatisticsActivity : AppCompatActivity() {

    /**
     * ViewModel for handling statistics data operations.
     */
    private val statisticsViewModel: StatisticsViewModel by viewModels { 
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current) 
    }
    
    /**
     * Defaults to -1 when the intent carries no user extra; setUpData receives that value
     * unchanged.
     */
    private val userId by lazy { readUserId(this@StatisticsActivity) }
    private val startDate by lazy { readStartDate(this@StatisticsActivity) }
    /**
     * Negative or unknown positions yield null, so the pager keeps its first page; -1 is the
     * sentinel for a missing extra.
     */
    private val startPeriod by lazy { readStartPeriod(this@StatisticsActivity) }
    private val pagerAdapter by lazy { createPagerAdapter(this@StatisticsActivity) }
    private val tabListener = TabSelectionTracker()

    private val iapViewModel: PaywallCallbackViewModel by viewModels { PaywallViewModelFactory(this.application, RiserKitEnvironment.current) }

    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    /**
     * Launches the paywall screen for subscription options.
     */
    fun launchPaywall() {
        iapViewModel.showPaywall(SOURCE.statistics, paywallActivityLauncher)
    }

    /**
     * Binding for the activity layout.
     */
    private lateinit var binding: TabbedAppBarBinding

    /**
     * Reads the user ID from the activity intent.
     */
    private fun readUserId(activity: StatisticsActivity): Long =
            activity.intent.getLongExtra(EXTRA_USER, -1)

    /**
     * Reads the start date from the activity intent.
     */
    @Suppress("DEPRECATION")
    private fun readStartDate(activity: StatisticsActivity): Date? =
            activity.intent.takeIf { it.hasExtra(EXTRA_START_DATE) }?.let {
                // From API 33 the typed overload is used; older releases fall back to the untyped
                // call plus a safe cast, so a non-Date value yields null instead of throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra(
                                    EXTRA_START_DATE,
                                    Date::class.java,
                            )
                } else {
                    // as? turns a wrong type into null, leaving the pager on its default page and
                    // the fragments with no start date.
                    it.getSerializableExtra(EXTRA_START_DATE) as? Date
                }
            }

    /**
     * Reads the start period from the activity intent.
     */
    private fun readStartPeriod(activity: StatisticsActivity): Launcher.Period? =
            activity.intent
                    .getIntExtra(EXTRA_START_SCREEN, -1)
                    .takeIf { it >= 0 }
                    ?.let { position ->
                        Launcher.Period.entries.firstOrNull { it.position == position }
                    }

    /**
     * Creates the pager adapter for the view pager.
     */
    private fun createPagerAdapter(activity: StatisticsActivity): PagerAdapter =
            PagerAdapter(activity)

    /**
     * Binds the title to the tab based on its position.
     */
    private fun bindTabTitle(activity: StatisticsActivity, tab: TabLayout.Tab, position: Int) {
        tab.text = activity.getString(Launcher.Period.titleResource(position))
    }

    /**
     * Adapter for the view pager that displays fragments for different time periods.
     */
    private inner class PagerAdapter(fa: AppCompatActivity) : FragmentStateAdapter(fa) {
        /**
         * Must equal the number of Period entries; positions 0..3 map one to one onto ALL_TIME,
         * YEAR, MONTH and WEEK.
         */
        private var pageCount = 4

        /**
         * Creates a fragment for the given position.
         */
        override fun createFragment(position: Int): Fragment = Launcher.Period.createFragment(position, startDate)

        /**
         * Returns the total number of pages.
         */
        override fun getItemCount(): Int = pageCount
    }

    /**
     * Called when the activity is created.
     *
     * @param savedInstanceState If the activity is being re-initialized, this contains the most
     * recently supplied data
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is set to draw edge to edge before any
        // content view exists.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_statistics)

        // Runs before the pager is attached, so the fragments created by setupViewPager already
        // find the user set on the shared view model.
        statisticsViewModel.setUpData(userId)

        setupToolbar(binding.toolbar, showBackButton = true)

        setupViewPager()

        // The launcher is built in onCreate, before the activity is started, which activity-result
        // registration needs; launchPaywall relies on it being initialised.
        paywallActivityLauncher = PaywallActivityLauncher(this, iapViewModel)

        iapViewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                // Refreshes pro state first so the statistics reflect the new purchase behind the
                // welcome dialog.
                statisticsViewModel.updatePro()
                ProWelcomeDialog.show(this@StatisticsActivity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(this@StatisticsActivity)
            }
        }

        EventTracker.track(StatisticsOpen.INSTANCE)
    }

    /**
     * Sets up the view pager with tabs for different time periods.
     */
    private fun setupViewPager() {
        binding.apply {
            pager.adapter = pagerAdapter
            // Swiping is disabled; pages change only through the tabs, so each change goes through
            // tabListener.
            pager.isUserInputEnabled = false
            // Keeps all four pages alive, so switching tabs never recreates a fragment or reloads
            // its data.
            pager.offscreenPageLimit = 4
            // Added before the mediator attaches and before setCurrentItem, so the initial
            // selection can also be tracked.
            tabs.addOnTabSelectedListener(tabListener)

            TabLayoutMediator(tabs, pager) { tab, position -> bindTabTitle(this@StatisticsActivity, tab, position) }.attach()

            // smoothScroll is false, so the start page is shown directly instead of animating
            // across the pages in between.
            startPeriod?.let { pager.setCurrentItem(it.position, false) }
        }
    }

    /**
     * Called when the activity is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; binding is always initialised by then because onCreate sets
        // it unconditionally.
        binding.tabs.removeOnTabSelectedListener(tabListener)
    }

    /**
     * Handles menu item selection.
     *
     * @param item The menu item that was selected
     * @return True if the event was handled, false otherwise
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Treats the toolbar up arrow like system back, so registered back callbacks still
            // run.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Helper for launching the StatisticsActivity.
     */
    companion object Launcher {
        /**
         * Enumeration of time periods available for statistics.
         */
        enum class Period(
            val position: Int,
            val identifier: String,
        ) {
            /**
             * position is the pager index and must stay unique and contiguous from 0; identifier
             * is the string matched by findByIdentifier.
             */
            ALL_TIME(position = 0, identifier = "alltime"),
            YEAR(position = 1, identifier = "year"),
            MONTH(position = 2, identifier = "month"),
            WEEK(position = 3, identifier = "week");

            companion object {
                /**
                 * Creates a fragment for the given period.
                 */
                fun createFragment(position: Int, date: Date?): Fragment {
                    fun isAt(period: Period): Boolean = position == period.position

                    // Any position outside 0..3 falls through to the all-time fragment, so a bad
                    // index never crashes the pager.
                    return when {
                        isAt(WEEK) -> PaginatedStatisticFragment.newInstance(TimeFrame.WEEK, date)
                        isAt(MONTH) -> PaginatedStatisticFragment.newInstance(TimeFrame.MONTH, date)
                        isAt(YEAR) -> PaginatedStatisticFragment.newInstance(TimeFrame.YEAR, date)
                        // The all-time page takes no date; startDate only affects the paginated
                        // week, month and year pages.
                        isAt(ALL_TIME) -> StatisticsAlltimeFragment.newInstance()
                        else -> StatisticsAlltimeFragment.newInstance() // default fallback
                    }
                }

                /**
                 * Returns the title resource for the given position.
                 */
                fun titleResource(position: Int): Int {
                    fun isAt(period: Period): Boolean = position == period.position

                    // Unknown positions get the all-time title, matching the fragment fallback in
                    // createFragment.
                    return when {
                        isAt(WEEK) -> R.string.Week
                        isAt(MONTH) -> R.string.Month
                        isAt(YEAR) -> R.string.Year
                        else -> R.string.All_time
                    }
                }

                /**
                 * Finds a Period by its identifier.
                 */
                fun findByIdentifier(identifier: String): Period? =
                    Period.entries.firstOrNull { it.identifier == identifier }
            }
        }

        /**
         * Extra keys for intent parameters.
         */
        const val EXTRA_START_SCREEN = "KEY_START_SCREEN"
        const val EXTRA_START_DATE = "KEY_START_DATE"
        const val EXTRA_USER = "KEYUSER"

        /**
         * Launches the StatisticsActivity, or shows the purchase screen for basic users
         * on devices below Android 12.
         *
         * @param context Context to use for launching the activity
         * @param userId ID of the user whose statistics to display
         * @param startScreen Optional period to start with
         * @param startDate Optional date to start with
         * @param showPurchaseScreen Function to show purchase screen if needed
         */
        fun launch(
                context: Context,
                userId: Long,
                startScreen: Period? = null,
                startDate: Date? = null,
                showPurchaseScreen: () -> Unit,
        ) {
            // Basic users on releases below Android 12 (API 31) get the purchase screen instead;
            // everyone else opens the activity.
            if (RiserKitEnvironment.current.isBasicUser() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                showPurchaseScreen()
            } else {
                val intent = createIntent(context, userId, startScreen, startDate)
                context.startActivity(intent)
            }
        }

        /**
         * Creates an intent for starting the StatisticsActivity.
         *
         * @param context Context to use for creating the intent
         * @param userId ID of the user whose statistics to display
         * @param startScreen Optional period to start with
         * @param startDate Optional date to start with
         * @return Intent for starting the StatisticsActivity
         */
        fun createIntent(
                context: Context,
                userId: Long,
                startScreen: Period? = null,
                startDate: Date? = null,
        ): Intent =
                Intent(context, StatisticsActivity::class.java).apply {
                    // Needed because context may be a non-activity context, from which
                    // startActivity would otherwise fail.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(EXTRA_USER, userId)
                    // Only the position is stored; readStartPeriod maps it back to a Period and
                    // ignores unknown values.
                    startScreen?.let { screen -> putExtra(EXTRA_START_SCREEN, screen.position) }
                    // Date is Serializable, so it travels as a serializable extra and is read back
                    // by readStartDate.
                    startDate?.let { date -> putExtra(EXTRA_START_DATE, date) }
                }
    }
}
