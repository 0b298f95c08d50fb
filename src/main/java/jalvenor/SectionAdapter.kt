/*
 * Binds a list of section items into data-bound rows, giving each row a SectionItemViewModel built
 * from the shared image and user repositories. Like and like-list taps on a row are relayed to the
 * listener with that item's id. Assigning sections redraws the whole list, and item ids come from
 * the section ids.
 */
package jalvenor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeedLikeItemBinding2
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.viewmodel2.SectionItemViewModel
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.util.BindingViewHolder

class SectionAdapter(private val localImageDataSource: LocalImageRepository2, private val userDataSource: UserRepository2) :
        RecyclerView.Adapter<BindingViewHolder>() {

    interface OnSectionActionListener {
        fun onLikeClicked(id: Long, likeCommentData: LikeCommentData)
        fun onLikeListClicked(id: Long)
    }

    var listener: OnSectionActionListener? = null

    init {
        // With stable ids on, getItemId returns the section id, so ids should be distinct within a
        // list.
        setHasStableIds(true)
    }

    var sections: List<JalvenorSectionViewModel.SectionItem> = listOf()
        set(value) {
            field = value
            // Every assignment redraws all rows; there is no diffing.
            notifyDataSetChanged()
        }

    /**
     * With no listener set, the tap does nothing.
     */
    private fun notifyLikeClicked(item: JalvenorSectionViewModel.SectionItem) {
        listener?.onLikeClicked(item.id, item.likeCommentData)
    }

    private fun notifyLikeListClicked(item: JalvenorSectionViewModel.SectionItem) {
        listener?.onLikeListClicked(item.id)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only makes holders around
        // FeedLikeItemBinding2.
        val item: FeedLikeItemBinding2 = holder.binding as FeedLikeItemBinding2
        val entity: JalvenorSectionViewModel.SectionItem = sections[position]
        item.setViewModel(SectionItemViewModel(entity, localImageDataSource, userDataSource))
        item.likeView.setLike(entity.likeCommentData)
        // The callbacks capture the item bound at this moment, and rebinding the holder replaces
        // them, so a tap always reports the item currently shown.
        item.likeView.likeClicked = {
            notifyLikeClicked(entity)
        }
        item.likeView.likeListClicked = {
            notifyLikeListClicked(entity)
        }
    }

    override fun getItemCount() = sections.size

    override fun getItemId(position: Int) = sections[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: FeedLikeItemBinding2 = DataBindingUtil
                .inflate(LayoutInflater.from(parent.context), R.layout.adapter_section, parent, false)
        return BindingViewHolder(binding)
    }
}
