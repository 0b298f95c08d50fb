/*
 * Displays planned routes and an offer entry in a RecyclerView and forwards taps on them to an
 * optional listener. Lists passed to submitRoutes go to an AsyncListDiffer, which computes the
 * changes off the main thread and then updates the adapter. Every read of items goes through the
 * differ's current list. Each item's view type is its layout resource id, so view-holder creation
 * inflates that id directly. Binding then picks the row setup from the generated binding class.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BecomeProBinding
import app.binding.GuidelineBinding
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail
import com.ixrivik.util.BindingViewHolder
import jalvenor.JalvenorPlannedViewModel.JalvenorItem as JalvenorRouteItem

class JalvenorRouteAdapter(
    private var listener: RouteActionListener?,
) : RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * Diffs each submitted list against the previous one by using RouteItemDiffCallback.
     */
    private val differ: AsyncListDiffer<JalvenorRouteItem> = AsyncListDiffer(this, RouteItemDiffCallback())
    private val formatter = RiserKitEnvironment.current.getUnitFormatter()

    init {
        // Ids come from JalvenorRouteItem.itemId, so itemId must be unique within one list for
        // stable ids and diffing to agree.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
    ): BindingViewHolder {
        // layoutResId is the value returned by getItemViewType, so it is always a layout resource.
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutResId, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = differ.currentList[position]
        when (val binding = holder.binding) {
            is GuidelineBinding -> {
                // This relies on GuidelineBinding being inflated only for PlannedRoute items; any
                // other item reaching this branch throws ClassCastException.
                val routeItem = item as JalvenorRouteItem.PlannedRoute
                val plannedRoute = routeItem.detail
                binding.subtitleText.text = plannedRoute.title?.uppercase()
                // Builds the distance and duration strings from the unit formatter, joined by " |
                // ".
                binding.titleText.text = listOf(
                    formatter.formatDistance(plannedRoute.data.distance),
                    formatter.formatHoursMinutes(plannedRoute.data.duration),
                ).joinToString(" | ")
                // The listener is read when the tap happens, so a listener set later through
                // setListener still receives clicks on rows that are already bound.
                binding.root.setOnClickListener { view -> notifyRouteClick(plannedRoute, view) }
                binding.root.setOnLongClickListener { view -> notifyRouteLongClick(plannedRoute, view) }
            }
            is BecomeProBinding -> {
                // The offer row only wires its button; it shows no item data.
                binding.becomeProView.setOnClickListener { view -> notifyProClick(view) }
            }
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemId(position: Int): Long {
        val item = differ.currentList[position]
        return item.itemId
    }

    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is JalvenorRouteItem.OfferItem -> {
                R.layout.adapter_list_become_pro
            }
            is JalvenorRouteItem.PlannedRoute -> {
                R.layout.adapter_planned_route
            }
        }
    }

    fun setListener(listener: RouteActionListener?) {
        this.listener = listener
    }

    fun submitRoutes(newRoutes: List<JalvenorRouteItem>) {
        differ.submitList(newRoutes)
    }

    private fun notifyProClick(view: View) {
        listener?.onProClicked()
    }

    private fun notifyRouteClick(plannedRoute: PlannedRouteDetail, view: View) {
        listener?.onRouteClicked(plannedRoute)
    }

    private fun notifyRouteLongClick(plannedRoute: PlannedRouteDetail, view: View): Boolean {
        listener?.onRouteLongClicked(plannedRoute)
        // Returning true consumes the long press, so a normal click is not delivered after it.
        return true
    }

    private class RouteItemDiffCallback : DiffUtil.ItemCallback<JalvenorRouteItem>() {
        /**
         * Uses equals on the items, so a changed field in a data item triggers a rebind of that
         * row.
         */
        override fun areContentsTheSame(oldItem: JalvenorRouteItem, newItem: JalvenorRouteItem): Boolean =
            oldItem == newItem

        /**
         * Rows count as the same entry when their itemId matches, even if their contents differ.
         */
        override fun areItemsTheSame(oldItem: JalvenorRouteItem, newItem: JalvenorRouteItem): Boolean =
            oldItem.itemId == newItem.itemId
    }

    interface RouteActionListener {
        fun onProClicked()

        fun onRouteClicked(route: PlannedRouteDetail)

        fun onRouteLongClicked(route: PlannedRouteDetail)
    }
}
