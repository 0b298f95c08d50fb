/*
 * Builds the pages of a trip screen for one item id: two pages, or three when hasPlannedTab is
 * set, each a fragment created for that same id. Titles and fragments are chosen by position in
 * two parallel when blocks, so their orders must match.
 */
package app.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixrivik.R
import jalvenor.JalvenorPlannedFragment
import jalvenor.JalvenorSectionFragment
import jalvenor.JalvenorTripFragment

/**
 * Pager adapter for the trip and section fragments, with an optional planned fragment in between.
 */

class TripPagerAdapter2(
    private val mContext: Context,
    fm: FragmentManager,
    private val itemId: Long,
    private val hasPlannedTab: Boolean
) : FragmentPagerAdapter(fm) {

    override fun getCount() = if (hasPlannedTab) 3 else 2

    override fun getPageTitle(position: Int): CharSequence? {
        // With the planned tab the order is Trips, Planned, Sections; without it the order is
        // Trips, Sections. Positions past the end get no title.
        if (hasPlannedTab) {
            return when (position) {
                0 -> mContext.getString(R.string.Trips)
                1 -> mContext.getString(R.string.Planned)
                2 -> mContext.getString(R.string.Sections)
                else -> null
            }
        } else {
            return when (position) {
                0 -> mContext.getString(R.string.Trips)
                1 -> mContext.getString(R.string.Sections)
                else -> null
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        // Positions outside the count fall back to a trip fragment.
        if (hasPlannedTab) {
            return when (position) {
                0 -> JalvenorTripFragment.newInstance(itemId)
                1 -> JalvenorPlannedFragment.newInstance(itemId)
                2 -> JalvenorSectionFragment.newInstance(itemId)
                else -> JalvenorTripFragment.newInstance(itemId)
            }
        } else {
            return when (position) {
                0 -> JalvenorTripFragment.newInstance(itemId)
                1 -> JalvenorSectionFragment.newInstance(itemId)
                else -> JalvenorTripFragment.newInstance(itemId)
            }
        }
    }
}
