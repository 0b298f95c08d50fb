/*
 * Sends one analytics event for each statistics tab selection by matching the tab's position
 * against the Period positions. StatisticsActivity adds it to its tab layout and removes it in
 * onDestroy.
 */
package com.ixrivik.ui.statistics

import com.google.android.material.tabs.TabLayout
import com.ixrivik.riserkit.usertracking.userevents.StatisticsOpenAlltime
import com.ixrivik.riserkit.usertracking.userevents.StatisticsOpenMonth
import com.ixrivik.riserkit.usertracking.userevents.StatisticsOpenWeek
import com.ixrivik.riserkit.usertracking.userevents.StatisticsOpenYear
import app.environment.EventTracker2 as EventTracker

/**
 * TabLayout.OnTabSelectedListener implementation that tracks user interactions with statistics tabs.
 *
 * Tracks which period tab (All Time, Year, Month, Week) is selected by the user.
 */
class TabSelectionTracker : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A tab at position 2 matches MONTH and sends StatisticsOpenMonth; a null tab or a
        // position no Period has matches no branch, so nothing is tracked.
        when (tab?.position) {
            StatisticsActivity.Launcher.Period.ALL_TIME.position -> EventTracker.track(StatisticsOpenAlltime.INSTANCE)
            StatisticsActivity.Launcher.Period.YEAR.position -> EventTracker.track(StatisticsOpenYear.INSTANCE)
            StatisticsActivity.Launcher.Period.MONTH.position -> EventTracker.track(StatisticsOpenMonth.INSTANCE)
            StatisticsActivity.Launcher.Period.WEEK.position -> EventTracker.track(StatisticsOpenWeek.INSTANCE)
        }
    }

    /**
     * Unselection and reselection send no event, so tapping the current tab again is not tracked.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
