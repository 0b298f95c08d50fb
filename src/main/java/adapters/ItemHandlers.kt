package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry

/**
 * The rows of the place search: pick on the map, the current location, then the found places
 * (under a header when they are the history).
 */
class ItemHandlers(
    private val context: Context,
    private val onEntrySelected: (PlaceEntry) -> Unit,
    private val onPickOnMap: () -> Unit,
    private val onPickCurrentLocation: () -> Unit
) : RecyclerView.Adapter<ItemHandlers.Holder>() {

    private sealed class Row(@LayoutRes val layout: Int) {
        object PickOnMap : Row(R.layout.item_place_search_pick_map)
        object CurrentLocation : Row(R.layout.item_place_search_current_location)
        object HistoryHeader : Row(R.layout.item_place_search_header)
        class Entry(val entry: PlaceEntry) : Row(R.layout.item_place_search_entry)
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var rows: List<Row> = listOf(Row.PickOnMap, Row.CurrentLocation)

    fun submit(entries: List<PlaceEntry>, isHistory: Boolean) {
        val header = if (isHistory && entries.isNotEmpty()) listOf(Row.HistoryHeader) else emptyList()
        rows = listOf(Row.PickOnMap, Row.CurrentLocation) + header + entries.map { Row.Entry(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val row = rows[position]) {
            Row.PickOnMap -> holder.bind(context.getString(R.string.place_search_pick_on_map)) { onPickOnMap() }
            Row.CurrentLocation -> holder.bind(context.getString(R.string.Current_Location)) { onPickCurrentLocation() }
            Row.HistoryHeader -> holder.bind(context.getString(R.string.place_search_history), null)
            is Row.Entry -> holder.bind(row.entry.displayName.orEmpty()) { onEntrySelected(row.entry) }
        }
    }

    private fun Holder.bind(text: String, onClick: (() -> Unit)?) {
        textView.text = text
        textView.setOnClickListener(onClick?.let { { _ -> it() } })
    }
}
