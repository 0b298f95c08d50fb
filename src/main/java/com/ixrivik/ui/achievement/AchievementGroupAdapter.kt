/*
 * Shows achievement groups as a vertical list in which each row holds a title, an optional note
 * and a three-column grid of that group's achievements. The outer adapter keeps the current group
 * list, and updateGroups replaces it: DiffUtil matches groups by id and then by equality before it
 * dispatches changes. Binding a row creates a new inner adapter for that group's achievements. The
 * inner adapter routes every achievement tap to the single outer listener. Recycling detaches the
 * nested adapter from group rows, and on item rows it clears the click listener and calls
 * clearBadge.
 */
package com.ixrivik.ui.achievement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.R
import com.ixrivik.util.BindingViewHolder2
import app.binding.AbstractRecyclerBinding
import app.binding.AchievementBinding2
import app.location2.AchievementStateMapper

class AchievementGroupAdapter(val listener: AchievementClickListener) :
    RecyclerView.Adapter<BindingViewHolder2>() {

    interface AchievementClickListener {
        fun onAchievementClick(achievementState: AchievementStateMapper.AchievementState)
    }

    init {
        // Stable ids come from each group's id in getItemId, so two groups that share an id are
        // treated as the same row.
        setHasStableIds(true)
    }

    private var achievementGroups = emptyList<AchievementStateMapper.AchievementGroupState>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is a layout resource id (see getItemViewType), so it is passed straight to
        // inflate.
        return BindingViewHolder2(DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        val achievementGroup = achievementGroups[position]
        holder.bind {
            bindGroup(achievementGroup, this@AchievementGroupAdapter, this)
        }
    }

    private fun bindGroup(
        achievementGroup: AchievementStateMapper.AchievementGroupState,
        adapter: AchievementGroupAdapter,
        binding: ViewDataBinding
    ) {
        // This is a safe cast: if the binding has another type, nothing is bound and the row stays
        // blank.
        val groupViewBinding = binding as? AbstractRecyclerBinding
        groupViewBinding?.apply {
            subtitleView.text = achievementGroup.title
            // Visibility only checks for null, so an empty but non-null note still shows the view.
            itemAchievementCollectionTvNote.isVisible = achievementGroup.note != null
            itemAchievementCollectionTvNote.text = achievementGroup.note
            // Every bind builds a new layout manager and a new item adapter, which replace
            // whatever the recycled row held before.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
            val subAdapter = AchievementItemAdapter(achievementGroup.achievementState)
            recyclerView.adapter = subAdapter
        }
    }

    private fun unbindGroup(binding: ViewDataBinding) {
        val groupViewBinding = binding as? AbstractRecyclerBinding
        // After this the recycled row no longer references the previous group's item adapter until
        // it is bound again.
        groupViewBinding?.apply { recyclerView.adapter = null }
    }

    override fun getItemCount() = achievementGroups.size

    override fun getItemId(position: Int) = achievementGroups[position].id

    override fun onViewRecycled(holder: BindingViewHolder2) {
        // Unlike the inner adapter, this override does not call super.
        holder.bind { unbindGroup(this) }
    }

    override fun getItemViewType(position: Int) = R.layout.item_achievement_collection

    fun updateGroups(newAchievementGroupStates: List<AchievementStateMapper.AchievementGroupState>) {
        // The diff is computed against the old list before the field is swapped. For example, old
        // ids [A, B] and new ids [B, C] remove A and insert C, and B is rebound only if it is no
        // longer equal to its old value.
        val diffResult = DiffUtil.calculateDiff(
            AchievementGroupDiffCallback(
                achievementGroups,
                newAchievementGroupStates
            )
        )
        // The field must hold the new list before dispatch, because the dispatched notifications
        // can bind rows that read achievementGroups.
        achievementGroups = newAchievementGroupStates
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * As an inner class it can reach the outer instance, which bindItem uses to reach the
     * listener.
     */
    inner class AchievementItemAdapter(private val achievementStates: List<AchievementStateMapper.AchievementState>) :
        RecyclerView.Adapter<BindingViewHolder2>() {

        init {
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
            val inflater = LayoutInflater.from(parent.context)
            return BindingViewHolder2(DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
            val achievementState = achievementStates[position]
            holder.bind {
                bindItem(achievementState, this@AchievementGroupAdapter, this)
            }
        }

        private fun bindItem(
            achievementState: AchievementStateMapper.AchievementState,
            adapter: AchievementGroupAdapter,
            binding: ViewDataBinding
        ) {
            val itemViewBinding = binding as? AchievementBinding2
            itemViewBinding?.apply {
                achievementView.setAchievement(
                    achievementState.icon,
                    achievementState.title, achievementState.achieved, achievementState.progress
                )
                achievementView.setOnClickListener {
                    onItemClick(adapter, achievementState, it)
                }
            }
        }

        private fun onItemClick(
            adapter: AchievementGroupAdapter,
            achievementState: AchievementStateMapper.AchievementState,
            it: View
        ) {
            adapter.listener.onAchievementClick(achievementState)
        }

        private fun unbindItem(binding: ViewDataBinding) {
            // Unlike bindItem, this casts directly, so every recycled item view is expected to
            // have an AchievementBinding2.
            val itemViewBinding = binding as AchievementBinding2
            itemViewBinding.apply {
                achievementView.setOnClickListener(null)
                achievementView.clearBadge()
                binding.unbind()
            }
        }

        override fun getItemCount() = achievementStates.size

        override fun getItemId(position: Int): Long {
            // The stable id is the id's hashCode widened to Long, so ids with equal hash codes
            // share a stable id.
            return achievementStates[position].id.hashCode().toLong()
        }

        override fun onViewRecycled(holder: BindingViewHolder2) {
            holder.bind { unbindItem(this) }
            // Unbinding runs first and the base handling follows.
            super.onViewRecycled(holder)
        }

        override fun getItemViewType(position: Int) = R.layout.item_achievement_item
    }

    class AchievementGroupDiffCallback(
        private val oldItems: List<AchievementStateMapper.AchievementGroupState>,
        private val newItems: List<AchievementStateMapper.AchievementGroupState>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Content equality relies on the group state's equals; if that is identity-based,
            // every new instance counts as changed and its row is rebound.
            return oldItem == newItem
        }
    }
}
