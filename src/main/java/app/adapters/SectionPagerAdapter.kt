/*
 * Supplies a two-page pager for one getaway, with a details page and a conversation page; each
 * fragment is created on first request and then reused.
 */
package app.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.getaway.GetawayDetailFragment
import app.getaway.GetawayDiscussionFragment
import com.ixrivik.R

class SectionPagerAdapter(
        private val mContext: Context,
        fm: FragmentManager,
        getawayId: Long
) : FragmentPagerAdapter(fm) {

    companion object {
        private const val PAGE_COUNT = 2
    }

    /**
     * Lazy, so each fragment is built at most once per adapter, using the getaway id from the
     * constructor.
     */
    val detailsFragment by lazy {
        GetawayDetailFragment.createForId(getawayId)
    }

    val conversationFragment by lazy {
        GetawayDiscussionFragment.newInstance(getawayId)
    }

    override fun getCount(): Int {
        return PAGE_COUNT
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return mContext.getString(R.string.Details)
            1 -> return mContext.getString(R.string.Conversation)
        }

        return null
    }

    /**
     * Only position 1 gives the conversation; every other position, including out-of-range ones,
     * gives the details fragment.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            1 -> return conversationFragment
        }

        return detailsFragment
    }
}
