/*
 * Lets DiffUtil compare two lists of pack members. Rows match on id, and a matched row counts as
 * unchanged only while its bikeId also stays the same.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember

class PackMemberDiffCallback(
    private val oldMembers: List<PackMember>,
    private val newMembers: List<PackMember>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldMembers.size
    }

    override fun getNewListSize(): Int {
        return newMembers.size
    }

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldMembers[oldPosition].id == newMembers[newPosition].id
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // Only id and bikeId are checked, so changes to any other PackMember field leave the row
        // as it is.
        return (oldMembers[oldPosition].id == newMembers[newPosition].id) &&
                (oldMembers[oldPosition].bikeId == newMembers[newPosition].bikeId)
    }

}
