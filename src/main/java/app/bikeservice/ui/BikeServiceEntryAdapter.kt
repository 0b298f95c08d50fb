/*
 * Shows service entries in a RecyclerView, one row per entry with the date as title and the note
 * as subtitle. setItems replaces the whole list and redraws every row.
 */
package app.bikeservice.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.R
import app.binding.NoteItemBinding
import app.bikeservice.ui.BikeServiceHistoryViewModel.ServiceEntry
import com.ixrivik.util.BindingViewHolder

class BikeServiceEntryAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    private var items = listOf<ServiceEntry>()

    fun setItems(newItems: List<ServiceEntry>) {
        items = newItems
        // A full refresh is needed because no per-item changes are computed when the list is
        // replaced.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        // Cast holds because onCreateViewHolder only ever inflates NoteItemBinding.
        val view = holder.binding as NoteItemBinding
        view.titleText.text = item.date
        view.subtitleText.text = item.note
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding: NoteItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_bike_service_entry, parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
