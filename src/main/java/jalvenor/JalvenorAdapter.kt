/*
 * Shows one list made of three item kinds: statistics headers, trip cards and a become-pro entry.
 * Each view type is the item's layout id, so onCreateViewHolder inflates that id directly, and
 * onBindViewHolder picks its branch by the generated binding class. submitItems swaps the list and
 * dispatches a DiffUtil result. Clicks are forwarded to the optional OnTripActionListener. Trip
 * cards load images through Coil and fetch friend avatars asynchronously. A tag token keeps a late
 * avatar result from landing on a reused card, and onViewRecycled cancels pending image loads.
 */
package jalvenor

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BecomeProBinding
import app.binding.FeedItemBinding
import app.binding.StatisticsGridBinding
import app.datasource.GetawayApi
import app.diff.ListItemDiffCallback
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import jalvenor.JalvenorTripViewModel.TripListItem as JalvenorTripItem
import com.ixrivik.ui.tripphoto.TripPhotoDetailActivity
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.ColorOverlayTransformation
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.UiBindings
import coil3.SingletonImageLoader
import coil3.dispose
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import java.util.Date
import timber.log.Timber

/**
 * RecyclerView adapter for the jalvenor: a statistics header, trip cards and the become-pro entry.
 */
class JalvenorAdapter(context: Context, private val onlineDataSource: GetawayApi)
    : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * onMapClicked is fired by the become-pro view. onDateChanged is fired by both the header's
     * show-all button and its statistics grid, each passing the header's startDate.
     */
    interface OnTripActionListener {
        fun onLikeListRequested(tripId: Long)
        fun onLikeToggled(tripId: Long, likeCommentData: LikeCommentData)
        fun onMapClicked()
        fun onTripOpened(tripId: Long)
        fun onDateChanged(date: Date)
    }

    /**
     * Every forwarder calls through ?., so clicks are silently ignored until setListener supplies
     * a listener or after it is reset to null.
     */
    private var listener: OnTripActionListener? = null
    /**
     * This list is replaced only in submitItems, and every position-based method indexes into it.
     */
    private var items: List<JalvenorTripItem> = emptyList()

    // Size of the friend-rider avatars on a trip card, read from dimens.
    private val photoSizePx: Int by lazy {
        context.resources.getDimension(R.dimen.adapter_photo_friend_riders).toInt()
    }

    init {
        // Stable ids come from each item's itemId, so two items sharing an id would confuse
        // RecyclerView's change tracking.
        setHasStableIds(true)
    }

    // Corner radius (5dp) of the trip photo thumbnails.
    private val spacingPx: Float by lazy { DensityUtils.dpToPx(5).toFloat() }

    /**
     * Loads a trip photo thumbnail with rounded corners and opens the photo detail on tap.
     * Hidden when there is no URL.
     */
    private fun loadTripPhoto(imageView: ImageView, tripId: Long, url: String?) {
        // A null from getOrNull past the end of the image list counts as no image, just like a
        // blank URL.
        val hasImage = !url.isNullOrBlank()
        if (hasImage) {
            val loader = SingletonImageLoader.get(imageView.context)
            val builder = ImageRequest.Builder(imageView.context).data(url).target(imageView)
            builder.transformations(RoundedCornersTransformation(spacingPx, spacingPx, spacingPx, spacingPx))
            builder.allowHardware(false)
            loader.enqueue(builder.build())
            // The tap handler is set only when an image exists. A hidden view keeps any handler
            // from an earlier bind, but being GONE it cannot be tapped.
            imageView.setOnClickListener {
                openTripPhoto(imageView, tripId, it)
            }
        }
        imageView.visibility = if (hasImage) View.VISIBLE else View.GONE
    }

    /**
     * The anchor view is ignored. The detail screen always opens with showOpenTrip set to true.
     */
    private fun openTripPhoto(imageView: ImageView, tripId: Long, @Suppress("UNUSED_PARAMETER") anchor: View) {
        TripPhotoDetailActivity.start(
            context = imageView.context,
            tripId = tripId,
            showOpenTrip = true
        )
    }

    private fun onMapClicked() {
        listener?.onMapClicked()
    }

    private fun onTripClicked(item: JalvenorTripItem.TripItem) {
        listener?.onTripOpened(item.tripId)
    }

    private fun onLikeClicked(item: JalvenorTripItem.TripItem) {
        listener?.onLikeToggled(item.tripId, item.likeCommentData)
    }

    private fun onLikeListClicked(item: JalvenorTripItem.TripItem) {
        listener?.onLikeListRequested(item.tripId)
    }

    /**
     * The error object is dropped; only a fixed message is logged, and the card simply shows no
     * friend avatars.
     */
    private fun onFriendsError(it: Error) {
        Timber.e("failed to fetch friends")
    }

    private fun onHeaderClicked(item: JalvenorTripItem.Header) {
        listener?.onDateChanged(item.startDate)
    }

    private fun onStatisticsClicked(item: JalvenorTripItem.Header) {
        listener?.onDateChanged(item.startDate)
    }

    /**
     * Inflates the binding for the view-type (= layout id) supplied by [getItemViewType].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The viewType value is a layout resource id returned by getItemViewType, so it is passed
        // directly as the layout to inflate.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * Cancels pending image loads and clears the trip card before the holder is reused.
     */
    override fun onViewRecycled(holder: BindingViewHolder) {
        val binding = holder.binding
        // Only trip cards start image requests and add child views, so the other bindings need no
        // cleanup.
        if (binding is FeedItemBinding) {
            binding.unbind()
            // Disposing cancels in-flight Coil requests, so a slow load cannot paint into a holder
            // already rebound to another trip. The drawables are cleared afterwards so old
            // pictures do not flash on reuse.
            binding.itemProfileTripMap.dispose()
            binding.itemTripImage1.dispose()
            binding.itemTripImage2.dispose()
            binding.itemTripImage3.dispose()
            binding.itemFriends.removeAllViews()
            binding.itemTripImage1.setImageDrawable(null)
            binding.itemTripImage2.setImageDrawable(null)
            binding.itemTripImage3.setImageDrawable(null)
            binding.itemProfileTripMap.setImageDrawable(null)
        }
        super.onViewRecycled(holder)
    }

    fun setListener(listener: OnTripActionListener?) {
        this.listener = listener
    }

    fun submitItems(items: List<JalvenorTripItem>) {
        // The callback captures the old and new lists before the field is swapped. calculateDiff
        // runs synchronously on the calling thread, so its cost grows with list size.
        val diffCallback = ListItemDiffCallback(this.items, items)
        this.items = items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].itemId

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is JalvenorTripItem.Header -> R.layout.adapter_jalvenor_trip_header
        is JalvenorTripItem.TripItem -> R.layout.item_profile_trip
        is JalvenorTripItem.OfferItem -> R.layout.adapter_list_become_pro
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // The casts below depend on getItemViewType pairing item_profile_trip with TripItem and
        // the header layout with Header; a mismatch would throw ClassCastException.
        when (binding) {
            is BecomeProBinding -> {
                binding.becomeProView.setOnClickListener { onMapClicked() }
            }
            is FeedItemBinding -> {
                val trip = item as JalvenorTripItem.TripItem
                val builder = ImageRequest.Builder(binding.itemProfileTripMap.context)
                                .data(if (trip.mapImage.isNullOrBlank()) R.drawable.placeholder_trip else trip.mapImage)
                        .target(binding.itemProfileTripMap)
                builder.transformations(ColorOverlayTransformation(Color.parseColor("#32000000")))
                builder.placeholder(R.drawable.placeholder_trip)
                SingletonImageLoader.get(binding.itemProfileTripMap.context).enqueue(builder.build())
                binding.itemProfileTripTitle.text = trip.title
                binding.itemProfileTripDate.text = trip.tripDate
                binding.itemProfileTripsTvClimb.text = trip.climb
                binding.itemProfileTripsTvDistance.text = trip.distance
                binding.itemProfileTripsTvDuration.text = trip.duration
                binding.root.setOnClickListener { onTripClicked(trip) }
                binding.itemProfileTripLikeView.setLike(trip.likeCommentData)
                binding.itemProfileTripLikeView.likeClicked = { onLikeClicked(trip) }
                binding.itemProfileTripLikeView.likeListClicked = { onLikeListClicked(trip) }

                // At most three thumbnails are shown, taken by index. With two images, the third
                // view gets null and is hidden.
                loadTripPhoto(binding.itemTripImage1, trip.tripId, trip.images.getOrNull(0))
                loadTripPhoto(binding.itemTripImage2, trip.tripId, trip.images.getOrNull(1))
                loadTripPhoto(binding.itemTripImage3, trip.tripId, trip.images.getOrNull(2))
                // A null additionalCount hides the label; otherwise the text is shown as given.
                binding.itemTripAdditional.visibility = if (trip.additionalCount == null) View.GONE else View.VISIBLE
                binding.itemTripAdditional.text = trip.additionalCount
                binding.itemFriends.removeAllViews()
                // Each bind creates a fresh token and stores it as the tag. The fetch callback
                // compares by identity, so if the holder is rebound before fetchUsers answers, the
                // stale user list is discarded.
                val friendsToken = Any()
                binding.itemFriends.tag = friendsToken
                onlineDataSource.fetchUsers(trip.friends, { users ->
                        if (binding.itemFriends.tag === friendsToken) {
                            UiBindings.bindUserIcons(binding.itemFriends, users, photoSizePx)
                        }
                }, { onFriendsError(it) })
            }
            is StatisticsGridBinding -> {
                val header = item as JalvenorTripItem.Header
                val statistics = header.statistics
                binding.titleText.text = header.header
                // When statistics is null the grid is hidden and the setters below are skipped, so
                // the hidden views keep their old values.
                binding.statistics.visibility = if (statistics == null) View.GONE else View.VISIBLE
                binding.showAllStatistics.visibility = if (header.isCurrentUserList) View.VISIBLE else View.GONE
                // Only the current user's list gets clickable statistics. Otherwise the listeners
                // are cleared, because a reused holder could still carry them from an earlier
                // current-user header.
                if (header.isCurrentUserList) {
                    binding.showAllStatistics.setOnClickListener { onHeaderClicked(header) }
                    binding.statistics.setOnClickListener { onStatisticsClicked(header) }
                } else {
                    binding.showAllStatistics.setOnClickListener(null)
                    binding.statistics.setOnClickListener(null)
                }
                if (statistics != null) {
                    binding.statisticView3.setStatisticText(statistics.durationString, R.string.Duration, statistics.durationRise)
                    binding.statisticView2.setStatistic(statistics.distanceValue, R.string.Distance, statistics.distanceRise)
                    binding.statisticView6.setStatisticText(statistics.numberOfTrips.toString(), R.string.Trips, statistics.numberOfTripsRise)
                    binding.statisticView5.setStatisticText(statistics.numberOfLikes.toString(), R.string.Likes, statistics.numberOfLikesRise)
                    binding.statisticView1.setStatisticText(statistics.numberOfComments.toString(), R.string.Comments, statistics.numberOfCommentsRise)
                    binding.statisticView4.setStatistic(statistics.highestPointValue, R.string.Max_Altitude, statistics.highestPointRise)
                }
            }
        }
    }
}
