package com.ixrivik.ui.follower

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.ixrivik.R
import com.ixrivik.util.BindingViewHolder2
import app.binding.CheckableUserBinding
import androidx.paging.PagingDataAdapter

class FollowerPickerAdapter(
    diffCallback: DiffUtil.ItemCallback<PickerItem>,
) : PagingDataAdapter<FollowerPickerAdapter.PickerItem, BindingViewHolder2>(diffCallback) {

    interface FollowerSelectListener {
        fun onFollowerSelected(id: Long)
    }

    data class PickerItem(
        val id: Long,
        val name: String,
        val icon: String?,
        val userType: String,
        val selected: Boolean,
    )

    object FollowerDiffCallback : DiffUtil.ItemCallback<PickerItem>() {

        override fun areContentsTheSame(oldItem: PickerItem, newItem: PickerItem): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: PickerItem, newItem: PickerItem): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Returning true marks a change that touches only the checkbox, so the payload bind
         * updates it without rebinding icon and name; any other difference returns null and gets a
         * full bind.
         */
        override fun getChangePayload(oldItem: PickerItem, newItem: PickerItem): Any? {
            // Check if difference is only in the selected state
            return if (oldItem.copy(selected = false) == newItem.copy(selected = false)) {
                true
            } else {
                null
            }
        }
    }

    private var listener: FollowerSelectListener? = null

    /**
     * Every row uses one layout, and its resource id doubles as the view type so
     * onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_picker_follower
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            viewType,
            parent,
            false,
        )

        return BindingViewHolder2(binding)
    }

    fun setListener(listener: FollowerSelectListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        val item = getItem(position)

        holder.bind { binding ->
            bindItem(item, this@FollowerPickerAdapter, binding)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind, which goes through the base class to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // Only the true payload from FollowerDiffCallback is handled; any other non-empty payload
        // leaves the row as it was.
        if (payloads[0] == true) {
            val item = getItem(position)
            holder.bind { binding ->
                bindSelection(item, binding)
            }
        }
    }

    companion object {

        private fun bindItem(item: PickerItem?, adapter: FollowerPickerAdapter, binding: ViewDataBinding) {
            // Other binding types are skipped silently, so a layout change that drops
            // CheckableUserBinding leaves rows blank.
            if (binding !is CheckableUserBinding) {
                return
            }

            binding.userIcon.setUser(item?.icon, item?.userType)
            binding.nameText.text = item?.name
            binding.checkBox.isChecked = item?.selected ?: false

            // A null item gets no click listener; a recycled view may still hold the listener from
            // its previous item.
            item?.let {
                binding.root.setOnClickListener { v -> onItemClick(adapter, it, v) }
            }
        }

        private fun bindSelection(item: PickerItem?, binding: ViewDataBinding) {
            if (binding !is CheckableUserBinding) {
                return
            }

            binding.checkBox.isChecked = item?.selected ?: false
        }

        private fun onItemClick(adapter: FollowerPickerAdapter, item: PickerItem, view: View) {
            // Clicking only reports the id; the checkbox changes once new data with an updated
            // selected flag is submitted.
            adapter.listener?.onFollowerSelected(item.id)
        }
    }
}
