package ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the brand and model picker: one text row per (id, name) item; a tap reports the id.
 */
class BrandModelAdapter(
    private val textColor: Int,
    private val padding: Int,
    private val onItemClicked: (Long) -> Unit,
) : RecyclerView.Adapter<BrandModelAdapter.ItemViewHolder>() {

    /**
     * Whether the rows are brands (true) or the models of one brand.
     */
    var showingBrands = true

    private var items: List<Pair<Long, String>> = emptyList()

    class ItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setItems(items: List<Pair<Long, String>>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextColor(textColor)
            setPadding(padding, padding, padding, padding)
        }
        return ItemViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val (id, name) = items[position]
        holder.textView.text = name
        holder.textView.setOnClickListener { onItemClicked(id) }
    }
}
