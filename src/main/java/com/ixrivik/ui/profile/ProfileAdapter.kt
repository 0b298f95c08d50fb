package com.ixrivik.ui.profile

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding2
import app.binding.ItemProfileBinding
import app.binding.ListHeaderBindingImpl
import app.binding.ProfileMenuBinding
import app.binding.ProfilePhotosBinding2
import app.binding.ProfileStatisticBinding
import app.binding.ProfileStatisticBindingImpl
import app.binding.ProfileTripItemBinding
import app.binding.SeasonGoalItemBinding
import coil3.load
import com.ixrivik.R
import com.ixrivik.customeview.EmptyView
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.ui.profile.ProfileViewModel.FollowerAction
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.GarageState.GarageItem
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.GarageState.GarageItem.LatestItem
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.GarageState.GarageType
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.ProfileHeader.FollowOptions

/**
 * The rows of ProfileActivity: header, statistics, menu, season goal, photos, garage, pro banner
 * and trips, in the order the view model emits them.
 */
class ProfileAdapter(private var listener: Listener?) :
    ListAdapter<ProfileItem, ProfileAdapter.ProfileViewHolder>(ProfileItemDiff()) {

    interface Listener {
        fun onIntentRequested(intent: Intent)
        fun openGarage()
        fun openSocialEdit()
        fun openFollowing()
        fun openStatistics(userId: Long)
        fun openPhotoViewer(photoList: List<Photo>, startPosition: Int)
        fun onAddGarageItem(item: GarageType)
        fun onLikeChanged(tripId: Long, currentLikeCommentData: LikeCommentData)
        fun onCoverPhotoClick(isLoggedInUser: Boolean, url: String?)
        fun onProfilePhotoClick(isLoggedInUser: Boolean, url: String?)
        fun openPaywall()
        fun openTrip(tripId: Long)
        fun onPhotoEditRequested()
        fun openTripLikes(tripId: Long)
        fun openProfileMenu()
        fun openJalvenor()
        fun openFollowers()
        fun openUserTripPhotos()
        fun showFollowOptions(userName: String, userId: Long, followOptions: FollowOptions)
        fun onFollowAction(followAction: FollowerAction, userName: String)
        fun onGarageItemClick(item: LatestItem)
        fun setOrUpdateSeasonGoal()
    }

    class ProfileViewHolder(val view: View, val binding: ViewDataBinding?) : RecyclerView.ViewHolder(view)

    init {
        setHasStableIds(true)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun submitItems(items: List<ProfileItem>) {
        submitList(items)
    }

    override fun getItemId(position: Int): Long = getItem(position).itemId

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ProfileItem.ProfileHeader -> R.layout.item_profile_header
        is ProfileItem.Statistics -> R.layout.item_profile_statistics
        is ProfileItem.Menu -> R.layout.item_profile_menu
        is ProfileItem.Photos -> R.layout.item_profile_photos
        is ProfileItem.BecomePro -> R.layout.adapter_list_become_pro
        is ProfileItem.GarageState -> R.layout.item_profile_garage
        is ProfileItem.TripObject -> R.layout.item_profile_trip
        is ProfileItem.EmptySeasonGoal -> R.layout.item_profile_season_goal_placeholder
        is ProfileItem.SeasonGoal -> R.layout.item_profile_season_goal
        is ProfileItem.EmptyTrips -> TYPE_EMPTY_TRIPS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        if (viewType == TYPE_EMPTY_TRIPS) {
            val view = EmptyView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return ProfileViewHolder(view, null)
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return ProfileViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ProfileItem.ProfileHeader -> bindHeader(item, holder.binding as ItemProfileBinding)
            is ProfileItem.Statistics -> bindStatistics(item, holder.binding as ProfileStatisticBinding)
            is ProfileItem.Menu -> bindMenu(item, holder.binding as ProfileMenuBinding)
            is ProfileItem.Photos -> bindPhotos(item, holder.binding as ProfilePhotosBinding2)
            is ProfileItem.BecomePro -> holder.view.setOnClickListener { listener?.openPaywall() }
            is ProfileItem.GarageState -> bindGarage(item, holder.binding as ListHeaderBindingImpl)
            is ProfileItem.TripObject -> bindTrip(item, holder.binding as ProfileTripItemBinding)
            is ProfileItem.EmptySeasonGoal -> {
                val binding = holder.binding as SeasonGoalItemBinding
                binding.actionButton.setOnClickListener { listener?.setOrUpdateSeasonGoal() }
            }
            is ProfileItem.SeasonGoal -> bindSeasonGoal(item, holder.binding as ProfileStatisticBindingImpl)
            is ProfileItem.EmptyTrips -> (holder.view as EmptyView).setEmptyInfo(
                holder.view.context.getString(R.string.No_trips_recorded)
            )
        }
        holder.binding?.executePendingBindings()
    }

    private fun bindHeader(item: ProfileItem.ProfileHeader, binding: ItemProfileBinding) {
        val name = item.name.orEmpty()
        binding.firstImage.load(item.coverPhotoUrl)
        binding.secondImage.load(item.profilePhotoUrl)
        binding.firstImage.setOnClickListener { listener?.onCoverPhotoClick(item.isLoggedInUser, item.coverPhotoUrl) }
        binding.secondImage.setOnClickListener { listener?.onProfilePhotoClick(item.isLoggedInUser, item.profilePhotoLargeUrl) }
        binding.valueText.text = name
        binding.subtitleText.text = item.homebase
        binding.subtitleText.visibility = if (item.homebase.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.titleText.text = item.note
        binding.titleText.visibility = if (item.note.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The owner gets the profile menu; visitors get the follow button and its options.
        binding.thirdButton.visibility = if (item.isLoggedInUser) View.VISIBLE else View.GONE
        binding.thirdButton.setOnClickListener { listener?.openProfileMenu() }
        binding.contentLayout.visibility =
            if (item.isLoggedInUser || item.followerAction == FollowerAction.HIDE) View.GONE else View.VISIBLE
        binding.firstButton.setText(followActionText(item.followerAction))
        binding.firstButton.setOnClickListener { listener?.onFollowAction(item.followerAction, name) }
        val options = item.followOptions
        binding.secondButton.visibility =
            if (options.showBlockedOption || options.showUnFollowOption || options.showRemoveFollowerOption) View.VISIBLE else View.GONE
        binding.secondButton.setOnClickListener { listener?.showFollowOptions(name, userId(), options) }

        bindSocialLink(binding.footerLayout, item.facebookUrl)
        bindSocialLink(binding.actionLayout, item.instagramUrl)
        bindSocialLink(binding.detailLayout, item.webUrl)
        bindSocialLink(binding.bottomLayout, item.youtubeUrl)
        val hasLinks = listOf(item.facebookUrl, item.instagramUrl, item.webUrl, item.youtubeUrl).any { !it.isNullOrEmpty() }
        binding.headerLayout.visibility = if (hasLinks) View.VISIBLE else View.GONE
    }

    private fun bindSocialLink(view: View, url: String?) {
        view.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.setOnClickListener {
            if (!url.isNullOrEmpty()) listener?.onIntentRequested(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun followActionText(action: FollowerAction): Int = when (action) {
        FollowerAction.HIDE, FollowerAction.FOLLOW -> R.string.Follow
        FollowerAction.FOLLOW_BACK -> R.string.Follow_back
        FollowerAction.FOLLOWING -> R.string.Following
        FollowerAction.REQUESTED -> R.string.Requested
        FollowerAction.UNBLOCK -> R.string.Unblock
    }

    private fun userId(): Long =
        currentList.filterIsInstance<ProfileItem.Statistics>().firstOrNull()?.userId ?: -1L

    private fun bindStatistics(item: ProfileItem.Statistics, binding: ProfileStatisticBinding) {
        binding.captionText.text = item.trips
        binding.subtitleText.text = item.distance
        binding.valueText.text = item.duration
        binding.titleText.text = item.climb
        binding.footerText.text = item.rank
        binding.cardView.setOnClickListener { listener?.openStatistics(item.userId) }
        binding.actionButton.setOnClickListener { listener?.openStatistics(item.userId) }
    }

    private fun bindMenu(item: ProfileItem.Menu, binding: ProfileMenuBinding) {
        binding.subtitleText.text = item.followersCount
        binding.titleText.text = item.followingCount
        binding.optionOne.setOnClickListener { listener?.openFollowers() }
        binding.optionTwo.setOnClickListener { listener?.openFollowing() }
        binding.optionThree.setOnClickListener { listener?.openGarage() }
        binding.optionFour.setOnClickListener { listener?.openJalvenor() }
    }

    private fun bindPhotos(item: ProfileItem.Photos, binding: ProfilePhotosBinding2) {
        val views = listOf(
            binding.imageView1, binding.imageView2, binding.imageView3, binding.imageView4,
            binding.imageView5, binding.imageView6, binding.imageView7, binding.imageView8
        )
        views.forEachIndexed { index, view ->
            val photo = item.photoList.getOrNull(index)
            view.visibility = if (photo == null) View.GONE else View.VISIBLE
            if (photo != null) {
                view.load(photo.thumb)
                view.setOnClickListener { listener?.openPhotoViewer(item.photoList, index) }
            }
        }
        binding.actionButton.visibility = if (item.hideShowMoreButton) View.GONE else View.VISIBLE
        binding.actionButton.setOnClickListener { listener?.openUserTripPhotos() }
    }

    private fun bindGarage(item: ProfileItem.GarageState, binding: ListHeaderBindingImpl) {
        binding.showAllText.setOnClickListener { listener?.openGarage() }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = GarageAdapter(item.items)
    }

    private inner class GarageAdapter(private val items: List<GarageItem>) : RecyclerView.Adapter<ProfileViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
            val binding = DataBindingUtil.inflate<ItemCardBinding2>(
                LayoutInflater.from(parent.context), R.layout.adapter_profile_garage_item, parent, false
            )
            return ProfileViewHolder(binding.root, binding)
        }

        override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
            val item = items[position]
            val binding = holder.binding as ItemCardBinding2
            binding.trailingIcon.setImageResource(item.type.icon)
            when (item) {
                is LatestItem -> {
                    binding.leadingIcon.load(item.coverUrl)
                    binding.titleText.text = item.description
                    binding.subtitleText.text = item.name
                    binding.detailText.visibility = View.GONE
                    binding.actionButton.visibility = View.GONE
                    holder.view.setOnClickListener { listener?.onGarageItemClick(item) }
                }
                is GarageItem.NotAdded -> {
                    binding.leadingIcon.setImageDrawable(null)
                    binding.titleText.text = null
                    binding.subtitleText.text = null
                    binding.detailText.visibility = View.VISIBLE
                    binding.detailText.setText(item.type.notAddedInfo)
                    // Only the owner can add an item from the profile.
                    binding.actionButton.visibility = if (item.isCurrentUser) View.VISIBLE else View.GONE
                    binding.actionButton.setOnClickListener { listener?.onAddGarageItem(item.type) }
                    holder.view.setOnClickListener(null)
                }
            }
            binding.executePendingBindings()
        }
    }

    private fun bindTrip(item: ProfileItem.TripObject, binding: ProfileTripItemBinding) {
        binding.itemProfileTripTitle.text = item.title
        binding.itemProfileTripDate.text = item.tripDate
        binding.itemProfileTripsTvDistance.text = item.distance
        binding.itemProfileTripsTvDuration.text = item.duration
        binding.itemProfileTripsTvClimb.text = item.climb
        binding.itemProfileTripMap.load(item.mapImage)
        val images = listOf(binding.itemTripImage1, binding.itemTripImage2, binding.itemTripImage3)
        images.forEachIndexed { index, view ->
            val url = item.images.getOrNull(index)
            view.visibility = if (url == null) View.GONE else View.VISIBLE
            if (url != null) view.load(url)
        }
        binding.itemTripAdditional.text = item.additionalCount
        binding.itemTripAdditional.visibility = if (item.additionalCount == null) View.GONE else View.VISIBLE
        binding.itemProfileTripLikeView.setLike(item.likeCommentData)
        binding.itemProfileTripLikeView.likeClicked = { listener?.onLikeChanged(item.tripId, item.likeCommentData) }
        binding.itemProfileTripLikeView.likeListClicked = { listener?.openTripLikes(item.tripId) }
        binding.tripCard.setOnClickListener { listener?.openTrip(item.tripId) }
    }

    private fun bindSeasonGoal(item: ProfileItem.SeasonGoal, binding: ProfileStatisticBindingImpl) {
        binding.fourthText.text = item.duration
        binding.progressBar.progress = item.percentageNumber
        binding.thirdText.text = item.completedPercentage
        binding.secondText.text = item.completed.toDisplayString(true)
        binding.sixthText.text = item.goal.toDisplayString(true)
        binding.seventhText.text = item.left?.toDisplayString(true)
        binding.seventhText.visibility = if (item.left == null) View.GONE else View.VISIBLE
        binding.cardView.setOnClickListener { listener?.setOrUpdateSeasonGoal() }
    }

    private class ProfileItemDiff : DiffUtil.ItemCallback<ProfileItem>() {
        override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean =
            oldItem.itemId == newItem.itemId

        override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean =
            oldItem == newItem
    }

    companion object {
        private const val TYPE_EMPTY_TRIPS = 1
    }
}
