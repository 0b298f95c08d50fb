/*
 * Shows garage bikes in a RecyclerView and tracks at most one selected bike by id. Each bound row
 * gets a GarageBikeViewModel that reports taps back to this adapter. The adapter forwards each tap
 * to the outer listener, updates selectedId and refreshes the rows. setItems replaces the data and
 * redraws every row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.UserRowBinding as AdapterSelectingItemWithPictureBinding
import app.viewmodel2.GarageBikeViewModel
import app.viewmodel2.SelectableItemViewModel
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.ui.garage.GarageBikeViewModel as GarageBikeList
import com.ixrivik.util.BindingViewHolder
import io.realm.RealmModel

class GarageSelectAdapter(private var listener: SelectableItemViewModel.OnItemSelectedListener?) : RecyclerView.Adapter<BindingViewHolder>() ,
        SelectableItemViewModel.OnItemSelectedListener {

    /**
     * Null means no bike is selected; each bind compares this against BikeItem.bikeId.
     */
    private var selectedId: Long? = null

    private var items = emptyList<GarageBikeList.BikeItem>()

    init {
        // Stable ids come from bikeId in getItemId, so bike ids must be unique within items.
        setHasStableIds(true)
    }

    override fun onItemSelected(model: RealmModel, selected: Boolean) {
        listener?.onItemSelected(model, selected)

        // A refresh is requested only when some bike was already selected; if none was, no row is
        // redrawn here.
        if (selectedId != null) {
            notifyDataSetChanged()
        }

        if (!selected) {
            selectedId = null
        } else {
            // A selected model that is not a Bike leaves selectedId unchanged.
            if (model is Bike) {
                selectedId = model.id
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]

        val selected = selectedId != null && (selectedId == item.bikeId)

        (holder.binding as AdapterSelectingItemWithPictureBinding).setProfile(GarageBikeViewModel(selected, item, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.adapter_selecting_item_with_picture,
                parent, false) as AdapterSelectingItemWithPictureBinding)
    }

    fun setItems(items: List<GarageBikeList.BikeItem>) {
        this.items = items

        notifyDataSetChanged()
    }

    /**
     * Rows are not refreshed here; the new id shows on the next bind, for example after setItems.
     */
    fun setSelectedId(id: Long?) {
        selectedId = id
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].bikeId
    }
}
