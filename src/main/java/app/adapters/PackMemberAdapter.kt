/*
 * Lists pack members in a RecyclerView, with a selection mode that changes how every row except
 * the current user's is bound. setMembers diffs the old and new lists and dispatches only the
 * changes. setSelectionMode redraws all rows when the mode flips. Each bind builds a fresh
 * PackMemberViewModel holding the click and remove callbacks, and recycling strips those callbacks
 * and unbinds the row.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.datasource.UserRepository2
import app.diff.PackMemberDiffCallback
import app.viewmodel2.PackMemberViewModel
import com.ixrivik.R
import app.binding.UserRowBinding2
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.PlaceholderViewHolder

class PackMemberAdapter(
    private val context: Context,
    private val userDataSource: UserRepository2,
    private var selectionMode: Boolean,
    private val currentUserId: Long,
    private var onMemberClick: ((member: PackMember) -> Unit)?,
    private var onMemberRemove: ((member: PackMember) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    init {
        setHasStableIds(true)
    }

    private var members: List<PackMember> = emptyList()

    fun setMembers(value: List<PackMember>) {
        val diffCallback = PackMemberDiffCallback(
            members,
            value
        )
        // The new list must be in place before dispatching, because the notify calls it triggers
        // make RecyclerView read items and ids from members.
        members = value
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    fun setSelectionMode(newMode: Boolean) {
        // Skipping an unchanged mode avoids a full rebind. Any change must rebind every row, since
        // each row's flag is computed from selectionMode at bind time.
        if(newMode == selectionMode) {
            return
        }
        selectionMode = newMode
        notifyDataSetChanged()
    }

    override fun getItemCount() = members.size
    override fun getItemId(position: Int): Long = members[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaceholderViewHolder) {
            return
        }
        val member = members[position]
        val binding = (holder as BindingViewHolder).binding
        // The current user never gets the flag: with selectionMode true and currentUserId 7,
        // member 7 gets false and member 9 gets true.
        val item = PackMemberViewModel(
            member,
            userDataSource,
            selectionMode && member.id != currentUserId,
            onPrimaryClick = onMemberClick,
            onSecondaryClick = onMemberRemove
        )
        (binding as UserRowBinding2).user = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_pack_member_item,
            parent,
            false
        )

        return BindingViewHolder(binding)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if(holder is BindingViewHolder) {
            when(val binding = holder.binding) {
                is UserRowBinding2 -> {
                    binding.user?.let {
                        // Dropping the callbacks leaves the detached view model holding no click
                        // handlers.
                        it.onSecondaryClick = null
                        it.onPrimaryClick = null
                    }
                    binding.user = null
                    binding.unbind()
                }
            }
        }
        super.onViewRecycled(holder)
    }
}
