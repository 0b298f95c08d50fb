/*
 * Supplies DiffUtil with two snapshots of trip list items, so that it matches rows by itemId and
 * then decides by equality whether a matched row's content has changed.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import jalvenor.JalvenorTripViewModel

class ListItemDiffCallback(
    private val oldList: List<JalvenorTripViewModel.TripListItem>,
    private val newList: List<JalvenorTripViewModel.TripListItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].itemId == newList[newItemPosition].itemId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses equals of TripListItem, so every field it compares decides whether the row is
        // rebound.
        return (oldList[oldItemPosition] == newList[newItemPosition])
    }
}
