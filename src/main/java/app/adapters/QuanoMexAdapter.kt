/*
 * Lists packs in a RecyclerView, one row per Quanomex. setRides diffs the old list against the new
 * one and dispatches only the changes. Each bind wraps the pack in a PackViewModel together with
 * the member-count label and the current click callback. Recycling clears that callback and
 * unbinds the row.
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
import app.diff.QuanomexDiffCallback
import app.viewmodel2.PackViewModel
import com.ixrivik.R
import app.binding.PackItemBinding as AdapterQuanoMexEntryBinding
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.PlaceholderViewHolder
import com.ixrivik.util.lazyString

class QuanoMexAdapter(
    context: Context,
    private val userDataSource: UserRepository2,
    var onRideClick: ((quanoMex: Quanomex) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    /**
     * Read through lazyString from the context given at construction, and shared by every row's
     * PackViewModel.
     */
    private val membersLabel: String by lazyString(context, R.string._0025d_members)

    private var rides: List<Quanomex> = emptyList()

    fun setRides(value: List<Quanomex>) {
        val diffCallback = QuanomexDiffCallback(
            rides,
            value
        )
        // Assigned before dispatch, so the insert, remove and change notifications find the new
        // list when RecyclerView reads it back.
        rides = value
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = rides.size
    override fun getItemId(position: Int): Long = rides[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaceholderViewHolder) {
            return
        }
        val pack = rides[position]
        val binding = (holder as BindingViewHolder).binding
        // onRideClick is read at bind time, so reassigning it reaches only rows bound afterwards.
        val item = PackViewModel(pack, userDataSource, membersLabel, onRideClick)
        (binding as AdapterQuanoMexEntryBinding).viewData = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_pack_ride_entry,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if(holder is BindingViewHolder) {
            when(val binding = holder.binding) {
                is AdapterQuanoMexEntryBinding -> {
                    binding.viewData?.let {
                        // Clearing the callback keeps a recycled view model from holding on to the
                        // click handler.
                        it.onPackClick = null
                    }
                    binding.viewData = null
                    binding.unbind()
                }
            }
        }
        super.onViewRecycled(holder)
    }
}
