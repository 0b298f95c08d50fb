package com.ixrivik.ui.profile

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.ProfileShow
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.PhotoViewerActivity
import com.ixrivik.ui.addbike.AddEditBikeActivity
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.follower.FollowerOverviewActivity
import com.ixrivik.ui.follower.RequestsFragment
import com.ixrivik.ui.garage.GarageActivity
import com.ixrivik.ui.garage.GarageAddHelmetBottomSheet
import com.ixrivik.ui.garage.GarageAddIntercomBottomSheet
import com.ixrivik.ui.helmet.HelmetActivity
import com.ixrivik.ui.intercom.IntercomActivity
import com.ixrivik.ui.profile.ProfileViewModel.FollowerAction
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.GarageState.GarageItem.LatestItem
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.GarageState.GarageType
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.ProfileHeader.FollowOptions
import com.ixrivik.ui.jalvenor.JalvenorActivity
import com.ixrivik.ui.settings.ProfileSocialEditActivity
import com.ixrivik.ui.statistics.StatisticsActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.ui.tripphoto.UserTripPhotosActivity
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.PhotoManager
import com.ixrivik.util.showConfirmDialog
import com.ixrivik.util.showThreeButtonDialog
import app.binding.CardProfileBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.environment.RiserKitEnvironment
import app.environment.EventTracker2
import app.datasource.RiserClient
import app.datasource.EntityRef
import likelist.LikeListBottomSheetFragment
import app.repository.Resource
import users.displayName
import app.ui.ensureLoggedIn
import app.ui.showActivityThrowable
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory
import app.format.getDisplayName
import factories.ProfileViewModelFactory
import logging.Logger2
import share.ShareProfileSheet

class ProfileActivity : AppCompatActivity(), PhotoManager.PhotoCallback,
    ProfileAdapter.Listener, SeasonGoalBottomSheet.SeasonGoalChangeListener {

    companion object {
        fun start(context: Context, userId: Long) {
            // Negative ids are dropped without any notice. Zero passes this check and is rejected
            // later, inside onCreate.
            if (userId < 0) return

            context.startActivity(createIntent(context, userId))
        }

        fun createIntent(context: Context, userId: Long): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            // NEW_TASK lets callers pass a non-activity context, such as an application context,
            // without a crash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("KEYUSER", userId)
            return intent
        }
    }

    private lateinit var binding: CardProfileBinding
    lateinit var adapter: ProfileAdapter
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher
    private var editable: Boolean = true
    private val photoManager = PhotoManager(this, false, this)

    private fun createProfileFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }

    private fun createPaywallFactory(): ViewModelProvider.Factory {
        return PaywallViewModelFactory(
            app = this.application,
            riserKitEnvironment = RiserKitEnvironment.current,
        )
    }

    private val profileViewModel: ProfileViewModel by viewModels(factoryProducer = { createProfileFactory() })
    private val paywallViewModel: PaywallCallbackViewModel by viewModels(factoryProducer = { createPaywallFactory() })

    private var userId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the window is configured before any
        // content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // A missing extra yields -1, which the check below rejects, so a profile is never loaded
        // without a real user id.
        userId = intent.getLongExtra("KEYUSER", -1)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        setupToolbar()
        // The inset listener is installed after setContentView, because binding.toolbar must
        // already exist.
        setupEdgeToEdge()

        // The adapter is created before the invalid-id exit because onDestroy still runs after
        // finish() and dereferences both adapter and binding. Both must already be initialised at
        // that point.
        this.adapter = ProfileAdapter(this)
        ensureLoggedIn()

        // Ids below 1 are treated as invalid, although start() only filters out negative ids. An
        // id of 0 still launches this screen, and the screen then records the error and closes
        // here.
        if (userId < 1) {
            RiserKitEnvironment.current.eventTracker.trackEvent(
                InternalTracker.Error(
                    "User ID was below $userId",
                    "Profile"
                )
            )
            // Return right after finish() so that no recycler, observers or view model load are
            // set up for a screen that is closing.
            finish()
            return
        }

        setupRecycler()
        observer()

        profileViewModel.init(userId)

        EventTracker2.track(ProfileShow.INSTANCE)

        paywallActivityLauncher = PaywallActivityLauncher(this, paywallViewModel)
        paywallViewModel.listener = (object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                ProWelcomeDialog.show(this@ProfileActivity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(this@ProfileActivity)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clear the adapter's listener and detach it from the list so neither keeps a reference to
        // this activity after it is destroyed.
        adapter.setListener(null)
        binding.list.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupEdgeToEdge() {
        Logger2.info("transparentStatusBar")
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the status bar inset is used. The bottom navigation inset is ignored and consumed
        // below.
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())

        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        // Push the toolbar below the status bar by the inset height.
        lp.topMargin = systemBars.top
        view.layoutParams = lp


        // The refresh spinner starts at the status bar edge and settles 64dp lower. With a 24px
        // inset and a 64dp-to-168px conversion at 2.625 density, it would travel from 24px to
        // 192px.
        binding.swipeRefresh.setProgressViewOffset(
            true,
            systemBars.top,
            systemBars.top + DensityUtils.dpToPx(64)
        )

        // Consume the insets to prevent them from being passed to child views
        return WindowInsetsCompat.CONSUMED
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
            title = null

            // The left card acts as the back button because the action bar's own home/up
            // affordance is turned off above.
            binding.leftCard.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun setupRecycler() {
        binding.list.layoutManager = LinearLayoutManager(binding.list.context)
        binding.list.adapter = adapter
        // A pull-to-refresh only asks the view model to reload. The spinner state is then driven
        // by userActionFlow, not by this listener.
        binding.swipeRefresh.setOnRefreshListener { profileViewModel.refresh() }
    }

    private fun observer() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on return,
            // so the adapter never receives items while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops an in-flight submit when a newer list arrives, so only the
                // latest items are shown.
                profileViewModel.items.collectLatest { items ->
                    adapter.submitItems(items)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileViewModel.userActionFlow.collectLatest { resource ->
                    when (resource) {
                        is Resource.ErrorResource -> {
                            // Errors stop the spinner before the message is shown, so a failed
                            // refresh never leaves it spinning.
                            binding.swipeRefresh.isRefreshing = false
                            showActivityThrowable(resource.throwable)
                        }
                        is Resource.LoadingResource -> binding.swipeRefresh.isRefreshing = true
                        is Resource.SuccessResource -> binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileViewModel.showFollowRequest.distinctUntilChanged().collectLatest { action ->
                    if (action == null) {
                        binding.rightCard.visibility = View.GONE
                        binding.followButton.setOnClickListener(null)
                        binding.rightCard.setOnClickListener(null)
                    } else {
                        // The banner is made visible right away, then reset to zero scale when the
                        // delayed animation starts.
                        binding.rightCard.visibility = View.VISIBLE
                        ViewCompat.setElevation(
                            binding.rightCard,
                            DensityUtils.dpToPx(3).toFloat()
                        )
                        // The avatar, name and click handlers are rebound on every emission, so
                        // they always reflect the latest request.
                        binding.userIcon.setUser(action.userIcon, null)

                        binding.followButton.setOnClickListener {
                            showFollowerRequestOptions(action.name, action.userIcon)
                        }
                        binding.rightCard.setOnClickListener {
                            showFollowerRequestOptions(action.name, action.userIcon)
                        }

                        // Scale the view up from zero; it is reset to zero scale
                        // and shown when the animation starts

                        val root =
                            AnimatorInflater.loadAnimator(
                                this@ProfileActivity,
                                R.animator.follow_request_animation
                            ) as AnimatorSet
                        // Each non-null emission builds and starts a fresh animator, so repeated
                        // emissions replay the entrance animation.
                        root.startDelay = 300
                        root.setTarget(binding.rightCard)
                        root.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                // Scale is set to zero on start rather than before start(). During
                                // the 300ms delay the banner stays at its current scale.
                                binding.rightCard.scaleX = 0f
                                binding.rightCard.scaleY = 0f
                                binding.rightCard.visibility = View.VISIBLE
                            }

                            override fun onAnimationEnd(animation: Animator) {}

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}

                        })
                        root.start()

                    }
                }
            }
        }
    }


    private fun showFollowerRequestOptions(name: String?, userIcon: String?) {
        // All three buttons act on the user whose profile is shown, through the view model. The
        // name and icon are only for display.
        val root = RequestsFragment.create(this@ProfileActivity, name, userIcon)

        root.setPositiveButton(R.string.Accept) { _, _ ->
            profileViewModel.acceptRequest()
        }

        root.setNegativeButton(R.string.Decline) { _, _ ->
            profileViewModel.declineRequest()
        }
        root.setNeutralButton(R.string.Block) { _, _ ->
            profileViewModel.blockUser()
        }
        root.show()
    }

    private fun showDeleteFollowerRequestDialog() {
        val message = getString(R.string.Delete_follower_request)
        val okText = getString(R.string.Delete)
        // A pending request is withdrawn through the same unfollow call used for an accepted
        // follow.
        showConfirmDialog(message, positiveText = okText, action = {
            profileViewModel.unfollowUser()
        })
    }

    private fun showRemoveFollowerDialog(name: String) {
        val message = getString(R.string.Are_you_sure_you_want_to_remove_XY, name)
        val okText = getString(R.string.Remove)
        showConfirmDialog(message, positiveText = okText, action = {
            profileViewModel.removeFollower()
        })
    }

    private fun showUnfollowDialog(name: String) {
        val title = getString(R.string.Unfollow)
        val message = getString(R.string.Are_you_sure_you_want_to_unfollow, name)
        val okText = getString(R.string.Unfollow)
        showConfirmDialog(title, message, okText, action = {
            profileViewModel.unfollowUser()
        })
    }

    private fun disableEditing() {
        // The cover photo path passes editable = false to updatePhoto, and the profile photo path
        // passes true. This flag is what tells the view model which image a picked photo replaces.
        editable = false
        // The flag must be set before the picker opens, since onPhotosPicked reads it later.
        photoManager.openDialogForActivity(this)
    }

    private fun enableEditing() {
        editable = true
        photoManager.openDialogForActivity(this)
    }

    override fun onPhotosPicked(photos: List<Photo>) {
        // Only the first picked photo is used. An empty list is ignored.
        val photo = photos.firstOrNull() ?: return
        profileViewModel.updatePhoto(editable, photo)
    }

    override fun onIntentRequested(intent: Intent) {
        ContextCompat.startActivity(this, intent, null)
    }

    override fun openGarage() {
        GarageActivity.start(this, userId)
    }

    override fun openSocialEdit() {
        startActivity(ProfileSocialEditActivity.createIntent(this))
    }

    override fun openFollowing() {
        FollowerOverviewActivity.start(this, userId, FollowerOverviewActivity.Companion.StartScreen.FOLLOWING)
    }

    /**
     * This userId parameter shadows the activity's field. Statistics open for whatever id the
     * adapter passes in.
     */
    override fun openStatistics(userId: Long) {
        StatisticsActivity.launch(this, userId, onPaywallRequested = {
            openPaywall()
        })
    }

    override fun openPhotoViewer(photoList: List<Photo>, startPosition: Int) {
        PhotoViewerActivity.startWithPhotos(this, photoList, startPosition)
    }

    override fun onPermissionDenied() {
        PhotoManager.notifyPermissionDenied(this)
    }

    override fun onAddGarageItem(item: GarageType) {
        when (item) {
            GarageType.BIKE -> AddEditBikeActivity.startForSource(this, GarageUserEvent.Companion.SOURCE.profile)
            GarageType.HELMET -> GarageAddHelmetBottomSheet.show(this)
            GarageType.INTERCOM -> GarageAddIntercomBottomSheet.show(this)
        }
    }

    override fun onLikeChanged(tripId: Long, currentLikeCommentData: LikeCommentData) {
        profileViewModel.updateTripLikes(tripId, currentLikeCommentData)
    }

    override fun onSeasonGoalChanged(goalPickerValues: SeasonGoalBottomSheet.GoalPickerValues) {
        profileViewModel.updateSeasonGoal(goalPickerValues)
    }


    /**
     * The owner with no cover goes straight to the picker. With a cover, the owner chooses between
     * editing and viewing it.
     */
    override fun onCoverPhotoClick(isLoggedInUser: Boolean, url: String?) {
        if (isLoggedInUser) {
            if (url.isNullOrEmpty()) {
                disableEditing()
            } else {
                val message = getString(R.string.Edit_cover_photo)
                val editText = getString(R.string.Edit_Photo)
                showThreeButtonDialog(
                    title = message,
                    positiveText = editText,
                    positiveCallback = {
                        disableEditing()
                    },
                    neutralText = getString(R.string.Show_Photo),
                    neutralCallback = {
                        PhotoViewerActivity.start(this, url)
                    }
                )

            }
        } else {
            // Visitors can only view. A null url does nothing, but an empty string is still passed
            // to the viewer.
            if (url != null) {
                PhotoViewerActivity.start(this, url)
            }
        }
    }

    override fun onProfilePhotoClick(isLoggedInUser: Boolean, url: String?) {
        if (isLoggedInUser) {
            // Same flow as the cover photo, but editable = true targets the profile photo.
            if (url.isNullOrEmpty()) {
                enableEditing()
            } else {
                val message = getString(R.string.Edit_profile_photo)
                val editText = getString(R.string.Edit_Photo)
                showThreeButtonDialog(
                    title = message,
                    positiveText = editText,
                    positiveCallback = {
                        enableEditing()
                    },
                    neutralText = getString(R.string.Show_Photo),
                    neutralCallback = {
                        PhotoViewerActivity.start(this, url)
                    }
                )

            }
        } else {
            if (url != null) {
                PhotoViewerActivity.start(this, url)
            }
        }
    }

    override fun openPaywall() {
        paywallViewModel.showPaywall(IapUserEvent.Companion.SOURCE.profile, paywallActivityLauncher)
    }

    override fun openTrip(tripId: Long) {
        TripActivity.launch(
            this,
            tripId,
            TripUserEvent.Companion.SOURCE.profile
        )
    }

    override fun onPhotoEditRequested() {
        photoManager.openDialogForActivity(this)
    }

    override fun openTripLikes(tripId: Long) {
        LikeListBottomSheetFragment.show(this, EntityRef.TripRef(tripId))
    }

    override fun openProfileMenu() {
        val listener = object : ProfileSettingsSheet.ProfileSettingsListener {

            override fun onSecondOption() {
                startActivity(ProfileSocialEditActivity.createIntent(this@ProfileActivity))
            }

            override fun onThirdOption() {
                // Sharing is skipped while no user has loaded yet.
                val user = profileViewModel.currentUser ?: return

                ShareProfileSheet(user.id, user.getDisplayName(), user.photoUrlThumb).show(this@ProfileActivity)
            }

            override fun onFirstOption() {
                setOrUpdateSeasonGoal()
            }

        }

        ProfileSettingsSheet(listener).showInActivity(this)
    }

    override fun openJalvenor() {
        JalvenorActivity.start(this, userId)
    }

    override fun openFollowers() {
        FollowerOverviewActivity.start(
            this,
            startScreen = FollowerOverviewActivity.Companion.StartScreen.FOLLOWERS,
            userId = userId,
        )
    }

    override fun openUserTripPhotos() {
        UserTripPhotosActivity.start(this, userId)
    }


    /**
     * This userId parameter shadows the field and is not used. Every action targets the displayed
     * profile through the view model.
     */
    override fun showFollowOptions(userName: String, userId: Long, followOptions: FollowOptions) {
        val listener = object : FollowOptionsSheet.FollowOptionsListener {
            override fun onRemove() {
                showRemoveFollowerDialog(userName)
            }

            override fun onUnfollow() {
                showUnfollowDialog(userName)
            }

            // Blocking runs immediately, with no confirmation dialog, unlike remove and unfollow.
            override fun onFollow() {
                profileViewModel.blockUser()
            }

        }

        FollowOptionsSheet(followOptions, listener).showInActivity(this)
    }

    override fun onFollowAction(followAction: FollowerAction, userName: String) {
        when (followAction) {
            // HIDE has no action on tap.
            FollowerAction.HIDE -> {
            }
            // FOLLOW and FOLLOW_BACK both send the same follow call.
            FollowerAction.FOLLOW -> {
                profileViewModel.followUser()
            }
            FollowerAction.FOLLOW_BACK -> {
                profileViewModel.followUser()
            }
            // Tapping an outstanding request asks for confirmation before withdrawing it.
            FollowerAction.REQUESTED -> {
                showDeleteFollowerRequestDialog()
            }
            // Unfollowing always asks for confirmation. Unblocking happens without a prompt.
            FollowerAction.FOLLOWING -> {
                showUnfollowDialog(userName)
            }
            FollowerAction.UNBLOCK -> {
                profileViewModel.unblockUser()
            }
        }
    }

    override fun onGarageItemClick(item: LatestItem) {
        when (item.type) {
            GarageType.BIKE -> BikeActivity.start(this, item.itemId)
            GarageType.HELMET -> HelmetActivity.start(this, item.itemId)
            GarageType.INTERCOM -> IntercomActivity.start(this, item.itemId)
        }
    }

    override fun setOrUpdateSeasonGoal() {
        // Runs on lifecycleScope, so it is cancelled if the activity is destroyed while loading
        // the goal state.
        lifecycleScope.launch {
            val currentState: SeasonGoalBottomSheet.GoalPickerValues?

            try {
                // A failure is logged and shown to the user, and the sheet is not opened.
                currentState = profileViewModel.currentSeasonGoalState()
            } catch (e: Exception) {
                Logger2.error(e, "Failed to get current season goal")
                showActivityThrowable(e)
                return@launch
            }

            // A null state is passed through as-is, so the sheet opens without a prefilled goal.
            SeasonGoalBottomSheet.show(this@ProfileActivity, currentState)
        }
    }
}
