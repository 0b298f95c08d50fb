/*
 * Fills a getaway summary form with title, note, dates, meeting point, privacy, cover photo and a
 * single row of participant avatars. In edit mode it lets the host activity pick the end date and
 * privacy. newInstance sets editMode before attach. onCreate opens a realm and builds a user
 * repository on it, and onActivityCreated applies edit mode to the inflated views. bindGetaway,
 * the GetawayListener entry point, fills the fields and calls renderGetaway. The first
 * renderGetaway waits for layout to learn how many avatars fit and then draws an add button plus
 * avatars. Users not in the cache are fetched asynchronously and cached in usersById. onDestroy
 * closes the repository, then the disposables, then the realm.
 */
package com.ixrivik.ui.getaway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixrivik.R
import com.ixrivik.customeview.ClearableTextView
import com.ixrivik.customeview.ParticipantAvatarView
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.follower.FollowerPickerActivity
import com.ixrivik.util.getDurationLabel
import com.ixrivik.util.getPrivacyIcon
import com.ixrivik.util.getPrivacyLabel
import com.ixrivik.util.getStyleLabel
import com.squareup.picasso.Picasso
import app.location2.Privacy
import app.binding.ProfileFormBinding
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import io.realm.Realm
import kotlin.properties.Delegates
import app.getaway.GetawayListener

class GetawaySummaryFragment : Fragment(), GetawayListener {
    private var binding: ProfileFormBinding? = null

    /**
     * Taken from the environment when the fragment is constructed.
     */
    private val dateFormatter = RiserKitEnvironment.current.getUnitFormatter()

    /**
     * Read on first use in renderGetaway; the dimension is truncated to whole pixels.
     */
    private val avatarSizePx: Int by lazy { readAvatarSizeDimen() }

    private val spacingPx: Int by lazy { readSpacingDimen() }

    private var editMode: Boolean = false

    /**
     * Zero means the row has not been measured yet; measureAndRender sets it from the container
     * width.
     */
    private var maxAvatarsPerRow: Int = 0

    /**
     * Users already fetched, keyed by id, so later renders skip the fetch; only bindUserAvatar
     * adds entries and nothing here removes them.
     */
    private val usersById = LinkedHashMap<Long, User>()

    /**
     * Throws IllegalStateException if read before onCreate assigns it.
     */
    private var realm: Realm by Delegates.notNull()

    private val disposables = RiserKitEnvironment.current.usageRepository

    private var userDataSource: UserRepository2 by Delegates.notNull()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = RiserKitEnvironment.current.openRealm()
        userDataSource = UserRepository2(disposables, RiserKitEnvironment.current.createRealmDatasource(realm))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_create_getaway_summary,
            container,
            false
        )
        return binding().root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupEditMode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The repository is closed before the realm it was built on.
        userDataSource.close()
        disposables.destroy()
        realm.close()
        binding = null
    }

    /**
     * Returns whatever the input holds now, including user edits, not the bound getaway's title.
     */
    fun getTitleText(): String {
        return binding().titleInput.text.toString()
    }

    fun getNoteText(): String {
        return binding().noteInput.text.toString()
    }

    override fun bindGetaway(getaway: Getaway) {
        binding().durationText.text = getaway.getDurationLabel(RiserKitEnvironment.current.context)
        binding().styleText.text = getaway.getStyleLabel(RiserKitEnvironment.current.context)
        binding().startDateText.text = dateFormatter.formatDayTime(getaway.startTime)

        binding().titleInput.setText(getaway.title)
        binding().noteInput.setText(getaway.note)

        // Clears the field when there is no end time, so a rebind does not keep the previous date.
        getaway.endTime?.let {
            binding().endDateView.text = dateFormatter.formatDayTime(it)
        } ?: run {
            binding().endDateView.text = null
        }

        getaway.meetingPointName?.let {
            binding().meetingPointText.text = it
        } ?: run {
            binding().meetingPointText.text = null
        }

        val privacyIcon = Privacy.getPrivacyIcon(getaway.privacy)
        val privacyLabel = Privacy.getPrivacyLabel(getaway.privacy, RiserKitEnvironment.current.context)

        binding().privacyText.setCompoundDrawablesWithIntrinsicBounds(privacyIcon, 0, 0, 0)
        binding().privacyText.text = privacyLabel

        renderGetaway(getaway)

        // A local path is preferred and given a "file:" prefix so Picasso loads it as a file, e.g.
        // "/x/a.jpg" becomes "file:/x/a.jpg"; a path that already has the prefix is kept as is,
        // and without a local path photoLargeUrl is used.
        val displayPhotoUrl: String? = (getaway.localePhotoUrl?.let { if (!it.startsWith("file:")) "file:$it" else it }
            ?: getaway.photoLargeUrl)

        displayPhotoUrl?.let {
            Picasso.get()
                .load(it)
                .fit()
                .centerCrop()
                .noFade()
                .into(binding().coverImage)
        } ?: run {
            // With no URL at all, the previous cover is cleared.
            binding().coverImage.setImageDrawable(null)
        }

        // Both listeners send the user to the host activity's privacy picker.
        binding().privacyText.setOnClickListener { onContinueClick(it) }
        binding().editPrivacyButton.setOnClickListener { onSubmitClick(it) }
    }

    fun renderGetaway(getaway: Getaway) {
        // The getaway is captured in the posted call and rendered again once the width is known.
        if (maxAvatarsPerRow == 0) {
            // Defer until the container has been laid out and its width is known.
            val measureInterval = avatarSizePx + spacingPx
            binding().participantsContainer.postDelayed({ measureAndRender(measureInterval, getaway) }, 1L)
            return
        }

        userDataSource.onlineDataSource.reset()
        // Removes the previous render so repeated calls do not stack views.
        binding().participantsContainer.removeAllViews()

        val allInvolved = mutableListOf<Long>()
        allInvolved.addAll(getaway.attendees)
        allInvolved.addAll(getaway.invited)

        // The count is attendees plus invited, so a user in both lists counts twice.
        binding().invitedCountText.text = getString(R.string.Invited__0025d, allInvolved.size)

        // One slot is kept for the add button; with 7 per row and 10 involved, 10 > 6, so the
        // first 6 are shown with "see all 10", while 6 involved are all shown and see-all is
        // hidden.
        val listedInvolved = if (allInvolved.size > maxAvatarsPerRow - 1) {
            binding().seeAllText.text = getString(R.string.see_all__0025d_bikers, allInvolved.size)
            binding().seeAllText.visibility = View.VISIBLE
            allInvolved.subList(0, maxAvatarsPerRow - 1) // Leave room for the add button.
        }
        else {
            binding().seeAllText.visibility = View.GONE
            allInvolved.toList()
        }

        // Width is fixed to the avatar size, so each view takes exactly one measured slot.
        val layoutParams = LinearLayout.LayoutParams(
            avatarSizePx, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val addButton = ImageView(binding().participantsContainer.context)
        addButton.layoutParams = layoutParams
        addButton.setBackgroundResource(R.drawable.bg_round_orange)
        addButton.setImageResource(R.drawable.ic_add_plus)
        addButton.setOnClickListener { onAddAttendeesClick(getaway, it) }
        binding().participantsContainer.addView(addButton)

        layoutParams.marginStart = spacingPx

        for (userId in listedInvolved) {
            val participantAvatarView = ParticipantAvatarView(binding().participantsContainer.context)
            participantAvatarView.layoutParams = layoutParams
            participantAvatarView.userId = userId

            // A cached user fills the view at once; otherwise a fetch starts and a User built from
            // the id alone stands in until the callback fills this view.
            val user = usersById[userId] ?: run {
                userDataSource.getUser(userId, { bindUserAvatar(participantAvatarView, userId, it) }, { onUserFetchError(it) })
                User(userId)
            }

            participantAvatarView.userIcon = user.photoUrlThumb
            participantAvatarView.setName(user.firstname)

            binding().participantsContainer.addView(participantAvatarView)
        }
    }

    private fun measureAndRender(measureInterval: Int, getaway: Getaway) {
        // Integer division, e.g. width 1000 with a 130 px slot (120 avatar + 10 spacing) gives 7.
        maxAvatarsPerRow = binding().participantsContainer.width / measureInterval
        renderGetaway(getaway)
    }

    /**
     * Updates the view made for this id and caches the user for later renders.
     */
    private fun bindUserAvatar(participantAvatarView: ParticipantAvatarView, userId: Long, user: User) {
        participantAvatarView.userIcon = user.photoUrlThumb
        participantAvatarView.setName(user.firstname)
        usersById[userId] = user
    }

    /**
     * Only logs; the avatar keeps the placeholder.
     */
    private fun onUserFetchError(error: Error) {
        timber.log.Timber.e("Fetching user for getaway failed => ${error.localizedMessage}")
    }

    private fun onAddAttendeesClick(getaway: Getaway, clickedView: View?) {
        openFollowerPicker(getaway)
    }

    /**
     * Only stores the flag; it is applied in setupEditMode during onActivityCreated, so it must be
     * set before that, as newInstance does.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    private fun setupEditMode() {
        binding().endDateView.editMode = editMode
        binding().endDateView.setOnClickListener { onEndDateClick(it) }

        binding().titleInput.isEnabled = editMode
        binding().noteInput.isEnabled = editMode
        binding().titleInput.isFocusable = editMode
        binding().noteInput.isFocusable = editMode

        binding().editPrivacyButton.visibility =
                if (editMode)
                    View.VISIBLE
                else
                    View.GONE
        // In edit mode the host activity must implement ClearableTextView.Listener, or the cast
        // throws ClassCastException.
        if (editMode && activity != null) {
            binding().endDateView.listener =  activity as ClearableTextView.Listener
        }
    }

    private fun onEndDateClick(clickedView: View?) {
        // Both hosts pick the end date; other hosts ignore the click.
        clickedView?.let { view ->
            activity?.let { activity ->
                if (activity is CreateGetawayActivity) {
                    activity.pickEndDate(view)
                }
                if (activity is EditGetawayActivity) {
                    activity.pickEndDate(view)
                }
            }
        }
    }

    /**
     * Routes to the privacy picker of whichever of the two host activities is attached; other
     * hosts do nothing.
     */
    private fun onContinueClick(clickedView: View?) {
        activity?.let { activity ->
            if (activity is CreateGetawayActivity) {
                activity.showPrivacyPicker()
            }
            if (activity is EditGetawayActivity) {
                activity.pickPrivacy()
            }
        }
    }

    private fun onSubmitClick(clickedView: View?) {
        activity?.let { activity ->
            if (activity is CreateGetawayActivity) {
                activity.showPrivacyPicker()
            }
            if (activity is EditGetawayActivity) {
                activity.pickPrivacy()
            }
        }
    }

    /**
     * Preselects everyone already involved: attendees first, then invited.
     */
    private fun openFollowerPicker(getaway: Getaway) {
        val attendees = getaway.attendees
        val invited = getaway.invited
        val preselectedUserIds: MutableList<Long> = ArrayList()
        preselectedUserIds.addAll(attendees)
        preselectedUserIds.addAll(invited)

        activity?.let { activity ->
            FollowerPickerActivity.start(activity, preselectedUserIds.toLongArray(), false)
        }
    }

    /**
     * Throws NullPointerException before onCreateView or after onDestroy.
     */
    private fun binding(): ProfileFormBinding = binding!!

    private fun readAvatarSizeDimen(): Int {
        return RiserKitEnvironment.current.context.resources.getDimension(R.dimen.adapter_photo_comment).toInt()
    }

    private fun readSpacingDimen(): Int {
        return RiserKitEnvironment.current.context.resources.getDimension(R.dimen.dimen4dp).toInt()
    }

    companion object {

        fun newInstance(editMode: Boolean): GetawaySummaryFragment {
            val instance = GetawaySummaryFragment()
            instance.setEditMode(editMode)
            return instance
        }
    }

}
