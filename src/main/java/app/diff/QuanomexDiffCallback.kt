/*
 * Gives DiffUtil old and new Quanomex snapshots. It pairs rows that share an id, then compares
 * each pair to tell whether that row needs rebinding.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex

class QuanomexDiffCallback(
    private val oldList: List<Quanomex>,
    private val newList: List<Quanomex>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity rests on id alone, so an item whose id changes is handled as one removal plus
        // one insertion, not as a move.
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses equals of Quanomex, so every field it compares decides whether the row is rebound.
        return (oldList[oldItemPosition] == newList[newItemPosition])
    }
}
