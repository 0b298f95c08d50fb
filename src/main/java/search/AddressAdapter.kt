package search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.ixrivik.riserkit.model.mapping.Location
import geocoding.Address
import geocoding.Geocoder

/**
 * Suggestions of an address search field: each typed text is looked up near the last submitted
 * location; the listener is told when a lookup runs and which address was tapped.
 */
class AddressAdapter(
    private val context: Context,
    private val geocoder: Geocoder,
    private val listener: OnAddressSelectedListener
) : BaseAdapter(), Filterable {

    interface OnAddressSelectedListener {
        fun onAddressSelected(address: Address, view: View?)
        fun queryDataSource(loading: Boolean, view: View?)
    }

    private var addresses: List<Address> = emptyList()
    private var location: Location? = null

    fun submitLocation(location: Location) {
        this.location = location
    }

    override fun getCount(): Int = addresses.size

    override fun getItem(position: Int): Address = addresses[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_dropdown_item_1line, parent, false)
        val address = getItem(position)
        (view as TextView).text = address.name
        view.setOnClickListener { listener.onAddressSelected(address, it) }
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val query = constraint?.toString()?.trim().orEmpty()
            if (query.isEmpty()) return results
            listener.queryDataSource(true, null)
            val found = geocoder.search(query, location?.latitude, location?.longitude)
            listener.queryDataSource(false, null)
            results.values = found
            results.count = found.size
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            addresses = (results?.values as? List<Address>).orEmpty()
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? Address)?.name ?: ""
    }
}
