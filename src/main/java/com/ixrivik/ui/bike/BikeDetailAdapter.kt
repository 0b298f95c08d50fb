/*
 * Shows a bike's detail screen as one RecyclerView list that mixes rows of five kinds: an image
 * carousel, a stats and like row, service info, an add-service button and comments. Items arrive
 * through submitItems into an AsyncListDiffer, which computes the diff off the main thread and
 * then sends change notifications to this adapter. Each item's sealed subtype picks a layout
 * resource ID, and that ID is also the view type that onCreateViewHolder inflates with
 * DataBinding. bindItem casts the binding to the matching generated class and wires clicks to
 * private handlers, which pass IDs on to the optional Listener. On recycling, the carousel's pager
 * adapter is cleared, and the nested ImagesAdapter cancels any pending Picasso load.
 */
package com.ixrivik.ui.bike

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.util.BindingViewHolder2
import com.squareup.picasso.Picasso
import app.binding.AbstractActionTextBinding
import app.binding.ButtonMessageBinding
import app.binding.FeedItemBinding2
import app.binding.ImageBinding
import app.binding.PagerTabsBinding
import app.binding.PostingCommentOtherBinding
import com.google.android.material.color.MaterialColors

/**
 * The context is kept only so the two tint colors can be read from the theme when they are first
 * used.
 */
class BikeDetailAdapter(context: Context) : RecyclerView.Adapter<BindingViewHolder2>() {
    /**
     * Every callback receives IDs or flags rather than view objects, so whoever implements it can
     * act without holding adapter state.
     */
    interface Listener {
        fun onImageClicked(images: List<String>, position: Int)
        fun onServiceInfoClicked(bikeId: Long)
        fun onLikeListClicked(bikeId: Long)
        fun onCommentLongPressed(commentId: Long)
        fun onUserClicked(userId: Long)
        fun onLikeClicked(likedByMe: Boolean, likeCommentData: LikeCommentData)
        fun onServiceClicked(bikeId: Long)
        fun onAddServiceClicked(bikeId: Long)
    }

    /**
     * While this is null, every click handler does nothing because of the safe calls.
     */
    var listener: Listener? = null

    init {
        // Stable IDs come from item.id in getItemId, so IDs must be unique across all item types
        // in one list, or RecyclerView can pair holders with the wrong rows.
        setHasStableIds(true)
    }

    /**
     * This is the only copy of the list: item count, IDs, view types and binding all read
     * differ.currentList.
     */
    private val differ = AsyncListDiffer(
        this@BikeDetailAdapter,
        ItemDiffCallback()
    )

    /**
     * A shared id marks the same row, and equality of the whole item decides whether that row must
     * be bound again.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<BikeViewModel.BikeListItem>() {
        override fun areContentsTheSame(
            oldItem: BikeViewModel.BikeListItem,
            newItem: BikeViewModel.BikeListItem
        ): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(
            oldItem: BikeViewModel.BikeListItem,
            newItem: BikeViewModel.BikeListItem
        ): Boolean =
            oldItem.id == newItem.id
    }


    /**
     * Lazy, so the theme is read only when a ServiceInfo row is first bound; if the attribute is
     * not found, the fallback color 0 gives a fully transparent tint.
     */
    private val primaryTint: ColorStateList by lazy {createPrimaryTint(context)}
    private fun createPrimaryTint(context: Context):ColorStateList{
        return ColorStateList.valueOf(
            MaterialColors.getColor(
                context,
                R.attr.colorPrimary,
                0
            )
        )
    }

    /**
     * Resolved the same way as primaryTint; this tint is used only for overdue service.
     */
    private val warningTint: ColorStateList by lazy{createWarningTint(context)}
    private fun createWarningTint(context: Context):ColorStateList{
        return ColorStateList.valueOf(
            MaterialColors.getColor(
                context,
                R.attr.colorWarning,
                0
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindItem(position: Int, binding: ViewDataBinding) {
        // Each cast below relies on getItemViewType having picked the matching layout for the same
        // item, so a mismatch would throw a ClassCastException.
        when (val item = differ.currentList[position]) {
            is BikeViewModel.BikeListItem.BikeImages -> {
                val simpleBinding = (binding as PagerTabsBinding)
                // A new ImagesAdapter is made on each bind; tapping the third photo reports
                // position 2 together with the full image list.
                simpleBinding.pager.adapter = ImagesAdapter(item.images){
                    listener?.onImageClicked(item.images, it)
                }
                // The tabs act only as page dots, so they are hidden when there is a single image
                // or none.
                simpleBinding.tripShareTabLayout.visibility =
                    if (item.images.size > 1)
                        View.VISIBLE
                    else
                        View.GONE

                // attach must come after pager.adapter is set, because TabLayoutMediator throws if
                // the pager has no adapter yet.
                TabLayoutMediator(
                    simpleBinding.tripShareTabLayout,
                    simpleBinding.pager,
                    this@BikeDetailAdapter::configureTab
                )
                    .attach()
                simpleBinding.sold.visibility =
                    if (item.sold)
                        View.VISIBLE
                    else
                        View.GONE
            }

            is BikeViewModel.BikeListItem.BikeState -> {
                val bikeBinding = (binding as FeedItemBinding2)


                // The view names do not match the data they show: timeText holds distance,
                // dateText duration, statusText trips, distanceText build year, typeText horse
                // power and likesText the brand/model name.
                bikeBinding.timeText.text = item.distance
                bikeBinding.dateText.text = item.duration
                bikeBinding.statusText.text = item.trips
                // A null build year or horse power shows "-" instead of an empty field.
                bikeBinding.distanceText.text = item.buildYear?.toString()?:"-"
                bikeBinding.typeText.text = item.horsePower?.toString()?:"-"
                // The nickname view is hidden when the nickname is null or blank, but its text is
                // still set on every bind.
                bikeBinding.bikeTvNickname.visibility =
                    if (item.nickname.isNullOrBlank())
                        View.GONE
                    else
                        View.VISIBLE
                bikeBinding.bikeTvNickname.text = item.nickname
                bikeBinding.likesText.text = item.brandModelName

                // Both lambdas are set again on each bind, so they always capture the item now
                // shown in this reused holder.
                bikeBinding.likeView.setLike(item.likeCommentData)
                bikeBinding.likeView.likeClicked = {
                    onLikeClicked(item)
                }
                bikeBinding.likeView.likeListClicked = {
                    onLikeListClicked(item)
                }
            }

            is BikeViewModel.BikeListItem.CommentInfo -> {
                val commentBinding = (binding as PostingCommentOtherBinding)
                // The holder may have shown another comment before, so its state is reset before
                // new listeners and data go in.
                commentBinding.commentView.reset()
                commentBinding.commentView.setUserIconClicked{
                    onUserIconClicked(item)
                }
                // Only the user's own comments get a long-press action; the null branch clears a
                // listener left over from an earlier bind.
                if(item.isMyComment)
                    commentBinding.commentView.setLongPressListener{
                        onCommentLongPressed(item)
                    }
                else
                    commentBinding.commentView.setLongPressListener(null)

                commentBinding.commentView.bindComment(
                    item.isMyComment,
                    item.commentText,
                    item.userName,
                    item.userType,
                    item.userImage,
                    item.createdDate,
                    false,
                    ""
                )
            }

            is BikeViewModel.BikeListItem.ServiceInfo -> {
                val actionBinding = (binding as AbstractActionTextBinding)

                // An overdue service shows the "Now" string in place of the next-service text.
                actionBinding.messageView.text =
                    if(item.isOverDue)
                        actionBinding.messageView.context.getString(R.string.Now)
                    else
                        item.nextService
                // Both branches assign a tint, so a recycled holder never keeps the previous row's
                // color.
                actionBinding.actionButton.backgroundTintList =
                    if(item.isOverDue)
                        warningTint
                    else
                        primaryTint
                // The action button and the title lead to different callbacks:
                // onServiceInfoClicked and onServiceClicked.
                actionBinding.actionButton.setOnClickListener {
                    onServiceInfoPrimaryClick(item)
                }
                actionBinding.titleView.setOnClickListener {
                    onServiceInfoSecondaryClick(item)
                }
            }

            is BikeViewModel.BikeListItem.AddService -> {
                val buttonBinding = (binding as ButtonMessageBinding)
                // The button asks to add a service, while the message text goes to
                // onServiceClicked, just as the ServiceInfo title does.
                buttonBinding.btnPrimary.setOnClickListener {
                    onAddServicePrimaryClick(item)
                }
                buttonBinding.tvMessage.setOnClickListener {
                    onAddServiceSecondaryClick(item)
                }
            }
        }
    }

    // Tabs only act as page indicators, so there is nothing to configure.
    private fun configureTab(tab: TabLayout.Tab, position: Int) {

    }

    private fun onServiceInfoPrimaryClick(item: BikeViewModel.BikeListItem.ServiceInfo) {
        listener?.onServiceInfoClicked(item.bikeId)
    }

    private fun onServiceInfoSecondaryClick(item: BikeViewModel.BikeListItem.ServiceInfo) {
        listener?.onServiceClicked(item.bikeId)
    }

    private fun onAddServicePrimaryClick(item: BikeViewModel.BikeListItem.AddService) {
        listener?.onAddServiceClicked(item.bikeId)
    }

    private fun onAddServiceSecondaryClick(item: BikeViewModel.BikeListItem.AddService) {
        listener?.onServiceClicked(item.bikeId)
    }

    /**
     * The liked state is passed on its own, alongside the data it was taken from, so the listener
     * can tell whether this tap likes or unlikes.
     */
    private fun onLikeClicked(item: BikeViewModel.BikeListItem.BikeState) {
        listener?.onLikeClicked(item.likeCommentData.likedByMe, item.likeCommentData)
    }

    private fun onLikeListClicked(item: BikeViewModel.BikeListItem.BikeState) {
        listener?.onLikeListClicked(item.bikeId)
    }

    private fun onUserIconClicked(item: BikeViewModel.BikeListItem.CommentInfo) {
        listener?.onUserClicked(item.userId)
    }

    private fun onCommentLongPressed(item: BikeViewModel.BikeListItem.CommentInfo) {
        listener?.onCommentLongPressed(item.commentId)
    }


    /**
     * Pending bindings are flushed first; then the carousel's pager drops its ImagesAdapter, and
     * the next bind makes a new one.
     */
    private fun unbindItem(binding: ViewDataBinding) {
        binding.executePendingBindings()
        if (binding is PagerTabsBinding) {
            binding.pager.adapter = null
        }
    }

    /**
     * The update is applied asynchronously, so getItemCount shows the new list only after the diff
     * finishes, and submitting the same list instance again is ignored.
     */
    fun submitItems(newItems: List<BikeViewModel.BikeListItem>) {
        differ.submitList(newItems)
    }

    override fun getItemCount(): Int =
        differ.currentList.size

    override fun getItemId(position: Int): Long =
        differ.currentList[position].id

    /**
     * Layout resource IDs serve as view types, which lets onCreateViewHolder pass viewType
     * straight to the inflater.
     */
    override fun getItemViewType(position: Int): Int =
        when (differ.currentList[position]) {
            is BikeViewModel.BikeListItem.BikeState -> R.layout.adapter_bike_detail
            is BikeViewModel.BikeListItem.CommentInfo -> R.layout.adapter_posting_comment
            is BikeViewModel.BikeListItem.BikeImages -> R.layout.adapter_bike_detail_carousel
            is BikeViewModel.BikeListItem.ServiceInfo -> R.layout.adapter_bike_detail_service
            is BikeViewModel.BikeListItem.AddService -> R.layout.adapter_bike_detail_add_service
        }

    /**
     * The position is used only to fetch the item; the click lambdas capture the item itself, not
     * the position.
     */
    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        holder.bind { bindItem(position, this) }
    }

    /**
     * Cleanup runs before the superclass call, while the binding still holds the old row's views.
     */
    override fun onViewRecycled(holder: BindingViewHolder2) {
        holder.bind { unbindItem(this) }
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 =
        BindingViewHolder2(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        )

    /**
     * Shows one page per image URL in the carousel pager and reports taps by page index.
     */
    class ImagesAdapter(
        private val images: List<String>,
        private val onImageClicked: (Int) -> Unit
    ):RecyclerView.Adapter<BindingViewHolder2>(){
        override fun onViewRecycled(holder: BindingViewHolder2) {
            holder.bind{unbindImage(this)}
            super.onViewRecycled(holder)
        }
        override fun getItemCount(): Int =
            images.size

        override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
            holder.bind { bindImage(this, position) }
        }

        private fun bindImage(binding: ViewDataBinding, position: Int){
            val imageBinding = (binding as ImageBinding)

            // fit waits for the view to be measured and then resizes the image, centerCrop fills
            // the view, and noFade skips the fade-in animation.
            Picasso.get()
                .load(images[position])
                .fit()
                .noFade()
                .centerCrop()
                .into(
                    imageBinding.image
                )
            // Reports the page index; the outer adapter adds the image list before calling the
            // Listener.
            imageBinding.image.setOnClickListener{
                onImageClicked(position)
            }
        }

        private fun unbindImage(binding: ViewDataBinding){
            // Cancelling stops a late load from landing in a reused view, and clearing the
            // drawable keeps the old photo from showing while the next one loads.
            if(binding is ImageBinding) {
                binding.executePendingBindings()
                Picasso.get().cancelRequest(binding.image)
                binding.image.setImageDrawable(null)
            }
        }

        // There is one view type here, so every page inflates the same photo layout.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 =
            BindingViewHolder2(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.adapter_bike_photo_item,
                    parent,
                    false
                )
            )
    }
}
