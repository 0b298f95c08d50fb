/*
 * Shows offline map regions in a RecyclerView and ties each visible row to live updates from
 * OfflineManager2. Binding a row builds an OfflineRegionViewModel and registers it as the
 * manager's listener for that region's id. Recycling the row removes that listener and clears the
 * binding, so listener registration follows the rows in use. Assigning regions replaces the list
 * and redraws all rows.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.location2.OfflineManager2
import app.viewmodel2.OfflineRegionViewModel
import com.ixrivik.R
import app.binding.BikeItemBinding2
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.PlaceholderViewHolder

class OfflineRegionAdapter(
    private val offlineRegionManager: OfflineManager2,
    private val context: Context,
    private val deleteClick: (OfflineManager2.OfflineRegion2) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    init {
        setHasStableIds(true)
    }

    var regions: List<OfflineManager2.OfflineRegion2> = emptyList()
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = regions.size
    /**
     * The region's Int hashCode, widened to Long, serves as the stable id.
     */
    override fun getItemId(position: Int): Long = regions[position].hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaceholderViewHolder) {
            return
        }
        val region = regions[position]
        val binding = (holder as BindingViewHolder).binding
        // The delete lambda captures this row's region, so a click reports the region that was
        // bound rather than whatever sits at the position later.
        val item = OfflineRegionViewModel(region, offlineRegionManager, context) {
            deleteClick(region)
        }
        (binding as BikeItemBinding2).item = item
        offlineRegionManager.addListener(region.id, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_offline_region,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if(holder is BindingViewHolder) {
            when(val binding = holder.binding) {
                is BikeItemBinding2 -> {
                    binding.item?.let {
                        // Undoes the addListener call that onBindViewHolder made for this view
                        // model.
                        offlineRegionManager.removeListener(it)
                    }
                    binding.item = null
                    binding.unbind()
                }
            }
        }
        super.onViewRecycled(holder)
    }
}
