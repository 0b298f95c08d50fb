package com.ixrivik.ui.follower

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.PagingDataAdapter
import app.binding.FollowUserBinding
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.util.BindingViewHolder2
import com.ixrivik.util.DensityUtils

class FollowerAdapter(diffCallback: DiffUtil.ItemCallback<FollowerItem>) : PagingDataAdapter<FollowerAdapter.FollowerItem, BindingViewHolder2>(diffCallback) {

    enum class FollowStatus {
        NONE,
        FOLLOWING,
        FOLLOW,
        REMOVE,
        ANSWER,
        REQUESTED,
        UNFOLLOW,
        UNBLOCK,
        LOADING,
        HIDE
    }

    data class FollowerItem(
        val id: Long,
        val name: String,
        val icon: String?,
        val userType: String,
        val status: FollowStatus
    )

    object FollowerItemDiffCallback : DiffUtil.ItemCallback<FollowerItem>() {
        override fun areItemsTheSame(oldItem: FollowerItem, newItem: FollowerItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: FollowerItem, newItem: FollowerItem): Boolean =
            oldItem == newItem

        // when only the status differs, the payload asks for a rebind of the follow button alone
        override fun getChangePayload(oldItem: FollowerItem, newItem: FollowerItem): Any? {
            // Items are compared with status forced to NONE, so any difference other than status
            // returns null and a full rebind, while a status-only change returns true.
            return if (oldItem.copy(status = FollowStatus.NONE) != newItem.copy(status = FollowStatus.NONE)) {
                null
            } else {
                true
            }
        }
    }

    interface FollowerActionListener {
        fun onItemClick(userId: Long)
        fun onFollowStatusClick(follower: FollowerItem, status: FollowStatus)
    }

    /**
     * Lazy so the dp conversion runs once, at first bind: 20 dp is 40 px at density 2.0.
     */
    private val iconSize by lazy { computeIconSize() }

    private var listener: FollowerActionListener? = null

    fun setListener(listener: FollowerActionListener?) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_follower

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return BindingViewHolder2(binding)
    }

    override fun onViewRecycled(holder: BindingViewHolder2) {
        // clear the icon of the recycled row
        holder.bind { binding -> resetIcon(binding) }
        super.onViewRecycled(holder)
    }

    private fun resetIcon(binding: ViewDataBinding) {
        if (binding is FollowUserBinding) {
            // Passing a null icon with size 0 clears the picture, so a recycled row never shows
            // the previous user's icon before its next bind.
            binding.userIcon.setUser(null, UserType.BASIC.key, 0)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        val item = getItem(position)
        holder.bind { binding -> bindItem(item, binding) }
    }

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the payload true from FollowerItemDiffCallback is handled; any other payload
            // leaves the row untouched, without a full rebind.
            if (payloads[0] == true) {
                val item = getItem(position)
                holder.bind { binding -> bindPayload(item, binding) }
            }
        }
    }

    private fun bindItem(item: FollowerItem?, binding: ViewDataBinding) {
        if (binding !is FollowUserBinding) return
        val status = item?.status
        // A null item binds an empty user type and a null name rather than failing.
        binding.userIcon.setUser(item?.icon, item?.userType ?: "", iconSize)
        binding.nameText.text = item?.name

        // NONE hides the button; every other status, including HIDE, leaves it visible.
        binding.followButton.isVisible = status != FollowStatus.NONE
        binding.followButton.setLoading(status == FollowStatus.LOADING)
        binding.followButton.updateVisibility(isStatusToggled(status))
        binding.followButton.setButtonText(getStatusLabel(status, binding.followButton.context))
        if (item != null) {
            binding.followButton.setOnClickListener { onFollowActionClick(item, it) }
            binding.userIcon.setOnClickListener { onIconClick(it, item) }
            binding.root.setOnClickListener { onRowClick(it, item) }
        }
    }

    /**
     * Rebinds just the follow button for a status-only change, leaving icon, name and the icon and
     * row click listeners from the last full bind in place.
     */
    private fun bindPayload(item: FollowerItem?, binding: ViewDataBinding) {
        if (binding !is FollowUserBinding) return
        val status = item?.status
        binding.followButton.setLoading(status == FollowStatus.LOADING)
        binding.followButton.updateVisibility(isStatusToggled(status))
        binding.followButton.setButtonText(getStatusLabel(status, binding.followButton.context))

        if (item != null) {
            binding.followButton.setOnClickListener { onFollowButtonClick(item, it) }
        }
    }

    private fun getStatusLabel(status: FollowStatus?, context: Context): String =
        when (status) {
            null,
            FollowStatus.NONE,
            FollowStatus.LOADING,
            FollowStatus.HIDE -> ""

            FollowStatus.FOLLOWING -> context.getString(R.string.Following)
            FollowStatus.FOLLOW -> context.getString(R.string.Follow)
            FollowStatus.REMOVE -> context.getString(R.string.Remove)
            FollowStatus.REQUESTED -> context.getString(R.string.Requested)
            FollowStatus.UNFOLLOW -> context.getString(R.string.Unfollow)
            FollowStatus.UNBLOCK -> context.getString(R.string.Unblock)
            FollowStatus.ANSWER -> context.getString(R.string.Answer)
        }

    /**
     * NONE, LOADING and HIDE count as toggled, though NONE hides the button and LOADING and HIDE
     * have an empty label.
     */
    private fun isStatusToggled(status: FollowStatus?): Boolean =
        when (status) {
            null,
            FollowStatus.FOLLOW,
            FollowStatus.ANSWER,
            FollowStatus.REMOVE,
            FollowStatus.UNFOLLOW,
            FollowStatus.UNBLOCK -> false

            FollowStatus.NONE,
            FollowStatus.LOADING,
            FollowStatus.FOLLOWING,
            FollowStatus.HIDE,
            FollowStatus.REQUESTED -> true
        }

    private fun computeIconSize(): Int = DensityUtils.dpToPx(20)

    private fun onIconClick(view: View?, item: FollowerItem) {
        listener?.onItemClick(item.id)
    }

    private fun onRowClick(view: View?, item: FollowerItem) {
        listener?.onItemClick(item.id)
    }

    private fun onFollowActionClick(item: FollowerItem, view: View) {
        // The status sent is the one captured when the row was bound, so a click during LOADING
        // reports LOADING.
        listener?.onFollowStatusClick(item, item.status)
    }

    private fun onFollowButtonClick(item: FollowerItem, view: View) {
        listener?.onFollowStatusClick(item, item.status)
    }
}
