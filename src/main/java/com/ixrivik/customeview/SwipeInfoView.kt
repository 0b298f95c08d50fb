/*
 * Shows navigation info entries as swipeable pages in a ViewPager2, with two arrow images that
 * page forward and back. Callers push lists through setItems, which diffs them on a background
 * thread via AsyncListDiffer, and may ask for a page by its item id through setPositionId. When
 * the list is not loaded yet, that id is kept in pendingPositionId and applied once a submitted
 * list has been committed. Value-only changes reach the pages as change payloads, so only the
 * value text is rewritten rather than the whole page.
 */
package com.ixrivik.customeview

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.SwipeInfoBinding
import app.binding.TwoLabelBinding
import com.ixrivik.R
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.NavigationInfo
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.NavigationInfo.Defaults.InfoType
import com.ixrivik.util.BindingViewHolder2

class SwipeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val adapter = InfoAdapter()
    private lateinit var binding: SwipeInfoBinding
    /**
     * Item id requested before the list contained it; cleared only once scrollToPositionId finds a
     * matching item, so an unmatched id is retried after every later submit.
     */
    private var pendingPositionId: Long? = null

    init {
        inflateBinding()
        setupPager()
    }

    private fun inflateBinding() {
        val inflater = LayoutInflater.from(context)
        binding = SwipeInfoBinding.inflate(inflater, this, true)
    }

    private fun setupPager() {
        with(binding) {
            pager.adapter = adapter
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                // Arrow visibility follows the page, e.g. with 3 items: position 0 shows only
                // leftImage, position 1 shows both, position 2 shows only rightImage.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val itemCount = adapter.itemCount
                    rightImage.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
                    leftImage.visibility = if (position < (itemCount - 1)) View.VISIBLE else View.INVISIBLE
                }
            })
            // leftImage moves to the next page and rightImage to the previous one, matching the
            // visibility rules above.
            leftImage.setOnClickListener {
                if (pager.currentItem < adapter.itemCount) {
                    pager.setCurrentItem(pager.currentItem + 1, true)
                }
            }
            rightImage.setOnClickListener {
                if (pager.currentItem > 0) {
                    pager.setCurrentItem(pager.currentItem - 1, true)
                }
            }
        }
    }

    /**
     * Runs as the commit callback of submitItems, so the lookup sees the newly diffed list rather
     * than the previous one.
     */
    private fun applyPendingPositionId() {
        pendingPositionId?.let(::scrollToPositionId)
    }

    private fun scrollToPositionId(id: Long) {
        // Scans the current list for the first item with this id; -1 means not present, and the
        // pending id is then left in place.
        val index = adapter.differ.currentList.indexOfFirst { it.itemId == id }
        if (index > -1) {
            // Jumps without animation so a restored position does not visibly scroll through the
            // intermediate pages.
            binding.pager.setCurrentItem(index, false)
            pendingPositionId = null
        }
    }

    /**
     * Detaches the adapter from the pager.
     */
    fun releaseAdapter() {
        binding.pager.adapter = null
    }

    fun setItems(info: List<NavigationInfo>) {
        adapter.submitItems(info, ::applyPendingPositionId)
    }

    /**
     * Reads the id of the page now shown; returns null while the list is empty.
     */
    fun getCurrentPositionId(): Long? {
        if (adapter.differ.currentList.isNotEmpty()) {
            return adapter.differ.currentList[binding.pager.currentItem].itemId
        }
        return null
    }

    fun setHighlightIndicators(should: Boolean) {
        // Both arrows fade together to full or 40% opacity; animate() lets a later call replace a
        // running fade.
        val alpha = if (should) 1f else 0.4f
        binding.rightImage.animate().alpha(alpha).start()
        binding.leftImage.animate().alpha(alpha).start()
    }

    /**
     * The id is stored first so that, if the list is still empty or lacks the id, the next
     * setItems applies it.
     */
    fun setPositionId(id: Long) {
        pendingPositionId = id
        if (adapter.itemCount > 0) {
            scrollToPositionId(id)
        }
    }


    /**
     * Keyed by item id: stable ids, the diff's identity check and position lookup all use
     * NavigationInfo.itemId, so ids must be unique within a list.
     */
    private class InfoAdapter : RecyclerView.Adapter<BindingViewHolder2>() {

        val differ = AsyncListDiffer(this, InfoDiffCallback())

        init {
            // With stable ids RecyclerView expects getItemId to return the same value for the same
            // item across updates.
            setHasStableIds(true)
        }

        override fun getItemCount(): Int {
            return differ.currentList.size
        }

        override fun getItemId(position: Int): Long {
            return differ.currentList[position].itemId
        }

        override fun getItemViewType(position: Int): Int {
            // The layout resource id doubles as the view type and is inflated directly in
            // onCreateViewHolder; both info kinds share one layout. The when has no else, so a new
            // NavigationInfo subtype needs a branch here.
            return when (differ.currentList[position]) {
                is NavigationInfo.SimpleInfo -> R.layout.view_swipe_info_item_simple
                is NavigationInfo.SimpleSpannableInfo -> R.layout.view_swipe_info_item_simple
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
            holder.bind {
                val item = differ.currentList[position]
                // Maps an info type to its caption; remaining distance and duration share one
                // caption, as do tracked distance and time.
                fun getLabel(type: InfoType, context: Context): String {
                    return when (type) {
                        InfoType.BATTERY -> context.getString(R.string.Battery)
                        InfoType.ETA -> context.getString(R.string.ETA)
                        InfoType.TOTAL_DISTANCE_LEFT, InfoType.TOTAL_DURATION_LEFT -> {
                            context.getString(R.string.Remaining)
                        }
                        InfoType.TRACKED_DISTANCE, InfoType.TRACKED_TIME -> {
                            context.getString(R.string.Tracked)
                        }
                        InfoType.DIRECTION -> {
                            context.getString(R.string.Direction)
                        }
                        InfoType.TIME_TO_NEXT_WAYPOINT -> {
                            context.getString(R.string.To_Via)
                        }
                    }
                }
                val mValue: CharSequence
                val mInfoType: InfoType
                when (item) {
                    is NavigationInfo.SimpleInfo -> {
                        mValue = item.value
                        mInfoType = item.infoType
                    }
                    is NavigationInfo.SimpleSpannableInfo -> {
                        mValue = item.value
                        mInfoType = item.infoType
                    }
                }
                // Both item kinds inflate the same two-label layout, so the binding is cast to
                // TwoLabelBinding; primary holds the caption, secondary the value.
                with(this as TwoLabelBinding) {
                    secondaryText.text = mValue
                    primaryText.text = getLabel(mInfoType, primaryText.context)
                }
            }
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder2,
            position: Int,
            payloads: MutableList<Any>
        ) {
            when {
                // An empty payload list means a full bind, delegated to the two-argument
                // onBindViewHolder.
                payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
                else -> when {
                    else -> holder.bind {
                        when (this) {
                            is TwoLabelBinding -> {
                                // Only the first payload is used; a String or SpannableString
                                // replaces just the value text, and any other payload leaves the
                                // page unchanged.
                                when (val item = payloads.first()) {
                                    is String -> {
                                        secondaryText.text = item.toString()
                                    }
                                    is SpannableString -> {
                                        secondaryText.text = item
                                    }
                                    else -> return@bind
                                }
                            }
                            else -> return@bind
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
            return BindingViewHolder2(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
            )
        }

        /**
         * Unbinds the data binding before the holder is reused by another position.
         */
        override fun onViewRecycled(holder: BindingViewHolder2) {
            holder.bind {
                when (this) {
                    is TwoLabelBinding -> unbind()
                }
            }
            super.onViewRecycled(holder)
        }

        fun submitItems(newRoutes: List<NavigationInfo>, finish: () -> Unit) {
            // finish runs after the differ commits the new list, and only for this submission, not
            // for one superseded by a later submit.
            differ.submitList(newRoutes) { finish() }
        }

        private class InfoDiffCallback : DiffUtil.ItemCallback<NavigationInfo>() {
            override fun areItemsTheSame(
                oldItem: NavigationInfo,
                newItem: NavigationInfo
            ): Boolean {
                return oldItem.itemId == newItem.itemId
            }

            override fun areContentsTheSame(
                oldItem: NavigationInfo,
                newItem: NavigationInfo
            ): Boolean {
                // Uses the item's equals, so any differing field marks the item as changed and
                // triggers getChangePayload.
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: NavigationInfo,
                newItem: NavigationInfo
            ): Any? {
                // For plain items, a changed value becomes the payload for a partial rebind.
                if (oldItem is NavigationInfo.SimpleInfo && newItem is NavigationInfo.SimpleInfo) {
                    if (oldItem.value != newItem.value) {
                        return newItem.value
                    }
                }
                if (oldItem is NavigationInfo.SimpleSpannableInfo && newItem is NavigationInfo.SimpleSpannableInfo) {
                    // Spannable values are compared as text, so a change in spans alone yields no
                    // payload here.
                    if (oldItem.value.toString() != newItem.value.toString()) {
                        return newItem.value
                    }
                }
                // A null payload makes RecyclerView rebind the whole page with an empty payload
                // list.
                return null
            }
        }
    }


}
