/*
 * Renders one user's profile as a compound LinearLayout: the constructor inflates view_profile
 * into this view and caches the label strings and avatar border width, and bindProfile then fills
 * in the name, stats, membership badge, friend status, images, social links and note. Clicks go
 * one of three ways: to activities started with the bound user's id, to the Listener for avatar or
 * cover edits, or to ProfileSocialEditActivity when the profile belongs to the current user. The
 * view also serves as the ProfileFriendsStatusView callback. It forwards friend actions to the
 * optional FriendsStatusDataSource and writes each returned status back into that child view.
 * mUser is assigned only in bindProfile, and the handlers that read it are attached there, so
 * bindProfile with a non-null user must run before any of them can fire.
 */
package com.ixrivik.customeview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.usertracking.Event
import com.ixrivik.ui.FriendsActivity
import com.ixrivik.ui.GarageActivity
import com.ixrivik.ui.PhotoViewerActivity
import com.ixrivik.ui.ProfilePhotoActivity
import com.ixrivik.ui.ProfileSocialEditActivity
import com.ixrivik.ui.jalvenor.JalvenorActivity
import com.ixrivik.util.CircleTransformation
import com.ixrivik.util.OverlayTransformation
import com.squareup.picasso.Picasso
import app.environment.RiserKitEnvironment
import datasource.FriendsStatusDataSource
import datasource.LocalImageDataSource
import dialogs.alert
import imageloader.ImageLoadCallback
import userinfo.ProfileUtils

/**
 * JvmOverloads generates the two- and three-argument constructors, so the view can be built from
 * XML. defStyle defaults to 0.
 */
class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), ProfileFriendsStatusView.Callback {

    /**
     * Gets avatar and cover edit requests, which are raised only on the current user's own
     * profile. When it is null, those requests are dropped.
     */
    var listener: Listener? = null
    /**
     * Must be set before bindProfile so the friend status can be fetched. While it is null, no
     * status is fetched and the friend callbacks send nothing.
     */
    var friendsStatusDataSource: FriendsStatusDataSource? = null
    /**
     * Assigned only in bindProfile. The click handlers and friend callbacks read it when they run,
     * so they always act on the most recently bound user.
     */
    private lateinit var mUser: User
    /**
     * Border width in pixels, passed to CircleTransformation for both the placeholder and the
     * loaded avatar. It is filled by loadLabels during construction.
     */
    private var photoBorderWidth = 0

    // Labels
    private lateinit var mStTotalDistance: String
    /**
     * These labels are resolved once, when the view is constructed. bindProfile passes them as
     * captions to the detail item views.
     */
    private lateinit var mStTotalTime: String
    private lateinit var mStTotalClimb: String
    private lateinit var mStTrips: String
    private lateinit var mStRank: String



    /**
     * Inflating and loading labels here makes the child views and the lateinit labels ready before
     * any bindProfile call.
     */
    init {
        inflateLayout(this.context)
    }


    /**
     * Reads all captions and the border width from resources. It must run before bindProfile reads
     * the lateinit labels.
     */
    private fun loadLabels() {

        run {
            mStTotalDistance = resources.getString(R.string.Distance)
            mStTotalTime = resources.getString(R.string.Time)
            mStTotalClimb = resources.getString(R.string.Climb)
            mStTrips = resources.getString(R.string.Trips)
            mStRank = resources.getString(R.string.Rank)
            // getDimension returns pixels as a float, and toInt truncates it, so 2.75 becomes 2.
            photoBorderWidth = resources.getDimension(R.dimen.profile_photo_boarder_width).toInt()

        }
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated children are added to this view. That is why
        // findViewById on this view finds them later.
        val layout = inflater.inflate(R.layout.view_profile, this, true) as LinearLayout
        loadLabels()
    }

    /**
     * A blank url only dims the row to 20% opacity; the row stays clickable. In editable mode, a
     * click always opens the social editor, whatever the url holds.
     */
    private fun bindSocialLink(layout: LinearLayout, url: String?, editable: Boolean) {
        layout.alpha = if (url.isNullOrBlank()) 0.2f else 1f

        // Any exception from parsing leaves uri null, and a click in view mode then does nothing.
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            null
        }

        layout.setOnClickListener {
            if (editable) startEditSocial()
            else {
                uri?.let {
                    try {
                        // Opens the link in whichever app handles ACTION_VIEW for it. If no app
                        // can, the ActivityNotFoundException is printed and the click has no
                        // further effect.
                        ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, uri), null)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun startEditSocial() {
        ProfileSocialEditActivity.start(context)
    }

    /**
     * An empty url skips the request, so the placeholder shown just before stays in place.
     */
    private fun loadCover(url: String) {
        if (url.isNotEmpty()) {
            Picasso.get()
                .load(url)
                .fit()
                .transform(OverlayTransformation(Color.parseColor("#32000000")))
                .centerCrop()
                .noFade()
                .into(findViewById<ImageView>(R.id.profile_iv_cover))
        }
    }

    /**
     * Uses the same overlay, fit and crop as loadCover, so the placeholder and the real cover look
     * alike.
     */
    private fun showCoverPlaceholder() {
        Picasso.get()
            .load(R.drawable.section_explanation_screen_bg)
            .fit()
            .transform(OverlayTransformation(Color.parseColor("#32000000")))
            .centerCrop()
            .noFade()
            .into(findViewById<ImageView>(R.id.profile_iv_cover))
    }

    /**
     * Shown before each load and again when the avatar load fails, cropped to the same circle as
     * the real photo.
     */
    private fun showAvatarPlaceholder() {
        Picasso.get()
            .load(R.drawable.ic_avatar_placeholder)
            .fit()
            .transform(CircleTransformation(photoBorderWidth))
            .noFade()
            .into(findViewById<ImageView>(R.id.profile_iv_profile_picture))
    }

    /**
     * An empty url skips loading. A failed load calls onError, which restores the placeholder,
     * while a successful load needs no extra work.
     */
    private fun loadAvatar(url: String) {
        if (url.isNotEmpty()) {
            Picasso.get()
                .load(url)
                .fit()
                .transform(CircleTransformation(photoBorderWidth))
                .noFade()
                .into(findViewById<ImageView>(R.id.profile_iv_profile_picture), object : ImageLoadCallback {
                    override fun onSuccess() {}
                    override fun onError(e: Exception) {
                        showAvatarPlaceholder()
                    }
                })
        }
    }

    /**
     * Each of the four listed types shows the label and badge with its own colour and icon. The
     * label text is the enum constant name, so PRO displays "PRO" in red.
     */
    private fun setUserMembership(type: UserType) {
        when (type) {
            UserType.BASIC -> {
                findViewById<TextView>(R.id.profile_membership).visibility = VISIBLE
                findViewById<ImageView>(R.id.profile_membership_badge).visibility = VISIBLE
                findViewById<TextView>(R.id.profile_membership).setTextColor(ContextCompat.getColor(context, R.color.grey_light_1))
                findViewById<ImageView>(R.id.profile_membership_badge).setImageResource(R.drawable.ic_membership_basic)
                findViewById<TextView>(R.id.profile_membership).text = type.name
            }
            UserType.PRO -> {
                findViewById<TextView>(R.id.profile_membership).visibility = VISIBLE
                findViewById<ImageView>(R.id.profile_membership_badge).visibility = VISIBLE
                findViewById<TextView>(R.id.profile_membership).setTextColor(ContextCompat.getColor(context, R.color.red))
                findViewById<ImageView>(R.id.profile_membership_badge).setImageResource(R.drawable.ic_pro_badge)
                findViewById<TextView>(R.id.profile_membership).text = type.name
            }
            UserType.TEST -> {
                findViewById<TextView>(R.id.profile_membership).visibility = VISIBLE
                findViewById<ImageView>(R.id.profile_membership_badge).visibility = VISIBLE
                findViewById<TextView>(R.id.profile_membership).setTextColor(ContextCompat.getColor(context, R.color.yellow))
                findViewById<ImageView>(R.id.profile_membership_badge).setImageResource(R.drawable.ic_membership_test)
                findViewById<TextView>(R.id.profile_membership).text = type.name
            }

            UserType.AMBASSADOR -> {
                findViewById<TextView>(R.id.profile_membership).visibility = VISIBLE
                findViewById<ImageView>(R.id.profile_membership_badge).visibility = VISIBLE
                findViewById<TextView>(R.id.profile_membership).setTextColor(ContextCompat.getColor(context, R.color.orange_ambassador))
                findViewById<TextView>(R.id.profile_membership).text = type.name
                findViewById<ImageView>(R.id.profile_membership_badge).setImageResource(R.drawable.ic_membership_amabassador)
            }
            else -> {
                findViewById<TextView>(R.id.profile_membership).visibility = View.GONE
                findViewById<ImageView>(R.id.profile_membership_badge).visibility = View.GONE
            }
        }
    }

    /**
     * The tracking event is sent before the request, even when no data source is set. onComplete
     * runs on success and on failure alike, and only success updates the status view.
     */
    override fun sendFriendRequest(onComplete: () -> Unit) {
        RiserKitEnvironment.current.userTracker.trackEvent(Event.RequestFriendship("Profile"))
        friendsStatusDataSource?.sendRequest(mUser.id, {
            findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).friendStatus = it
            onComplete()
        }, { onComplete() })
    }

    /**
     * The request is identified by the id of the status the child view currently holds. When it
     * holds none, nothing is sent. A successful cancel clears the status to null.
     */
    override fun cancelFriendRequest(onComplete: () -> Unit) {
        findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).friendStatus?.let {
            friendsStatusDataSource?.cancelRequest(it.id, {
                findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).friendStatus = null
                onComplete()
            }, { onComplete() })
        }
    }

    /**
     * On success, the status view takes whatever value the data source passes back, which replaces
     * the old status.
     */
    override fun removeFriend(onComplete: () -> Unit) {
        findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).friendStatus?.let {
            friendsStatusDataSource?.removeFriend(it.id, {
                findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).friendStatus = it
                onComplete()
            }, { onComplete() })
        }
    }

    /**
     * A null user is ignored, so the views keep whatever an earlier call bound.
     */
    fun bindProfile(user: User?, localImageDataSource: LocalImageDataSource) {
        user?.let { mUser = user
            // Name & Units
            val units = RiserKitEnvironment.current.unitSettings
            // The name row is hidden only when both first and last name are null or blank.
            // Otherwise the two are joined with a space.
            val isNickname = user.lastname.isNullOrBlank() && user.firstname.isNullOrBlank()
            if (isNickname) {
                findViewById<TextView>(R.id.profile_name).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.profile_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.profile_name).text = "${user.firstname} ${user.lastname}"
            }

            // ProfileUtils formats the totals using the current unit settings. The trips count is
            // shown as a raw integer.
            findViewById<ProfileDetailItemView>(R.id.profile_total_distance).setValue(mStTotalDistance, ProfileUtils.distance(user, units))
            findViewById<ProfileDetailItemView>(R.id.profile_total_time).setValue(mStTotalTime, ProfileUtils.time(user, units))
            findViewById<ProfileDetailItemView>(R.id.profile_total_climb).setValue(mStTotalClimb, ProfileUtils.climb(user, units))
            findViewById<ProfileDetailItemView>(R.id.profile_trips).setValue(mStTrips, user.tripsCount.toString())
            findViewById<ProfileDetailItemView>(R.id.profile_rank).setBadge(mStRank, user.badge)

            // Menu shortcuts
            if ((user.id == 1L) && !RiserKitEnvironment.current.isCurrentUser(1L)) {
                findViewById<ImageView>(R.id.profile_friends).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.profile_friends_header).visibility = View.INVISIBLE
            } else {
                findViewById<ImageView>(R.id.profile_friends).setOnClickListener { FriendsActivity.start(context, mUser.id) }
            }
            findViewById<ImageView>(R.id.profile_photos).setOnClickListener { ProfilePhotoActivity.start(context, mUser.id) }
            findViewById<ImageView>(R.id.profile_jalvenor).setOnClickListener { JalvenorActivity.start(context, mUser.id) }
            findViewById<LinearLayout>(R.id.profile_garage).setOnClickListener { GarageActivity.start(context, mUser.id) }

            // A missing account type is reported instead of crashing
            try {
                // Only a NullPointerException is caught and reported. The membership views then
                // keep their previous state, and any other exception propagates.
                setUserMembership(ProfileUtils.membership(user))
            } catch (e: NullPointerException) {
                RiserKitEnvironment.current.userTracker.trackEvent(Event.Error("account type null => " + e.localizedMessage, "ProfileView"))
            }

            // Friend status
            val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(user.id)
            if (isCurrentUser) {
                findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).visibility = View.INVISIBLE
            } else {
                findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).visibility = View.VISIBLE
                // The status arrives asynchronously through the callback and is written into the
                // status view.
                friendsStatusDataSource?.fetchStatus(user.id) {
                    findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).friendStatus = it
                }
            }
            findViewById<ProfileFriendsStatusView>(R.id.profile_friend_status_view).callback = this

            // Photo actions

            findViewById<ImageView>(R.id.profile_iv_profile_picture).setOnClickListener {
                val avatarUrl = ProfileUtils.avatarUrl(user, localImageDataSource)
                when {
                    isCurrentUser -> {
                        if (avatarUrl.isNullOrEmpty()) {
                            listener?.onAvatarEditRequested()
                        } else {
                            context.alert("", context.getString(R.string.Edit_Photo)) {
                                positiveButton(context.getString(R.string.Edit_Photo)) {
                                    listener?.onAvatarEditRequested()
                                }
                                neutralButton(context.getString(R.string.Show_Photo)) {
                                    PhotoViewerActivity.start(context, avatarUrl) // Show photo
                                }
                                negativeButton(context.getString(R.string.Cancel)) { }
                            }.show()
                        }
                    }
                    avatarUrl == null -> {}
                    else -> PhotoViewerActivity.start(context, avatarUrl)
                }
            }

            // Follows the same rules as the avatar click. Only the dialog title differs: it uses
            // the Photo string.
            findViewById<ImageView>(R.id.profile_iv_cover).setOnClickListener {
                val coverUrl = ProfileUtils.coverUrl(user, localImageDataSource)
                when {
                    isCurrentUser -> {
                        if (coverUrl.isNullOrEmpty()) {
                            listener?.onCoverEditRequested()
                        } else {
                            context.alert(R.string.Photo, R.string.Edit_Photo) {
                                positiveButton(context.getString(R.string.Edit_Photo)) {
                                    listener?.onCoverEditRequested()
                                }
                                neutralButton(context.getString(R.string.Show_Photo)) {
                                    PhotoViewerActivity.start(context, coverUrl) // Show photo
                                }
                                negativeButton(context.getString(R.string.Cancel)) { }
                            }.show()
                        }
                    }
                    coverUrl == null -> {}
                    else -> PhotoViewerActivity.start(context, coverUrl)
                }
            }

            // User Avatar and Cover Photo
            showCoverPlaceholder()
            // Placeholders are drawn first. A null url becomes an empty string, and the loaders
            // skip empty strings, so the placeholders stay visible.
            showAvatarPlaceholder()
            loadCover(ProfileUtils.coverUrl(user, localImageDataSource) ?: "")
            loadAvatar(ProfileUtils.avatarUrl(user, localImageDataSource) ?: "")

            // Social Media & Note
            bindSocialLink(findViewById(R.id.profile_social_media_facebook), user.facebookUrl, isCurrentUser)
            bindSocialLink(findViewById(R.id.profile_social_media_instagram), user.instagramUrl, isCurrentUser)
            bindSocialLink(findViewById(R.id.profile_social_media_youtube), user.youtubeUrl, isCurrentUser)
            bindSocialLink(findViewById(R.id.profile_social_media_web), user.websiteUrl, isCurrentUser)

            // A null or blank note hides the note view, but its text is set in either case.
            findViewById<TextView>(R.id.profile_social_media_note).visibility =
                if (user.note.isNullOrBlank()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.profile_social_media_note).text = user.note
            // Only the owner gets a click handler on the note, and it opens the same social editor
            // as the links.
            if (isCurrentUser) {
                findViewById<TextView>(R.id.profile_social_media_note).setOnClickListener { startEditSocial() }
            }
        }
    }

    /**
     * Called only from the owner's avatar and cover click flows.
     */
    interface Listener {
        fun onAvatarEditRequested()
        fun onCoverEditRequested()
    }

}
