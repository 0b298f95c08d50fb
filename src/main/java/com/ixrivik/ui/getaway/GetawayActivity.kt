/*
 * Shows one getaway in a two-page pager of details and conversation, and keeps it fresh by
 * reloading it every 20 seconds while the screen is started. onCreate reads the id and optional
 * invite token from the intent, builds the pager and starts watching the mute state. onStart
 * registers for new-comment callbacks and calls loadGetaway, whose success path fills the fields
 * that the menu and click handlers read, fetches comments and schedules the next reload. Join,
 * decline, leave, remove and invite actions go through the repository, then rewrite the invited
 * and attendee lists locally, save them with RealmDatasource and rebind the details fragment.
 */
package com.ixrivik.ui.getaway

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.GetawayComment
import com.ixrivik.riserkit.usertracking.userevents.GetawayDelete
import com.ixrivik.riserkit.usertracking.userevents.GetawayDetailCommentsShow
import com.ixrivik.riserkit.usertracking.userevents.GetawayDetailShow
import com.ixrivik.riserkit.usertracking.userevents.GetawayLeave
import com.ixrivik.riserkit.usertracking.userevents.GetawayParticipate
import com.ixrivik.riserkit.usertracking.userevents.GetawayShare
import com.ixrivik.ui.DetailLocationActivity
import com.ixrivik.ui.PhotoViewerActivity
import com.ixrivik.ui.follower.FollowerPickerActivity
import com.ixrivik.util.ApiEndpoint
import com.ixrivik.util.DeepLinkDescription
import com.ixrivik.util.FirebaseDeepLinkCreator
import com.ixrivik.util.createProgressDialog
import com.ixrivik.util.showConfirmDialog
import app.location2.CommentListener
import app.location2.Privacy
import app.binding.GetawayFragmentBinding
import app.datasource.GetawayDatasource
import app.datasource.RealmDatasource
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.environment.track as trackEvent
import extensions.applyWindowInsets
import app.ui.setupToolbar
import app.ui.showError
import app.viewmodel.ViewModelFactory
import io.realm.Realm
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.adapters.SectionPagerAdapter
import app.getaway.GetawayMuteViewModel
import kotlin.properties.Delegates

class GetawayActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, CommentListener.CommentSubscriber {

    /**
     * Despite the name, this holds the pager adapter. It is lazy and reads getawayId, so it must
     * first be touched only after onCreate has set the id; setupViewPager is the first use.
     */
    val detailViewModel by lazy { SectionPagerAdapter(applicationContext, supportFragmentManager, getawayId) }
    /**
     * Reading realm before onCreate assigns it throws, because of the notNull delegate.
     */
    private var realm: Realm by Delegates.notNull()
    private lateinit var binding: GetawayFragmentBinding

    // State
    private val repository by lazy {
        GetawayDatasource(
            RiserKitEnvironment.current.createSyncConfig(RiserKitEnvironment.current.createRealmDatasource(realm)),
            null
        )
    }
    /**
     * A value of -1 means no id was passed, and onCreate then closes the screen.
     */
    var getawayId: Long = -1
        private set
    /**
     * This is read once, when the activity is constructed, and falls back to -1 if no user id is
     * cached.
     */
    private val currentUserId: Long = RiserKitEnvironment.current.cachedUserId ?: -1
    private val connectionManager by lazy { CommentListener(applicationContext) }
    private val viewModel: GetawayMuteViewModel by viewModels { createViewModelFactory() }
    /**
     * This posts the periodic reloads. onStop clears it, so no reload fires while the screen is
     * stopped.
     */
    private val handler = Handler()

    private var startPoint: Location? = null
    private var photoUrl: String? = null
    private var inviteToken: String? = null
    /**
     * This starts as an empty Getaway until the first load, so sharing before then uses empty
     * fields.
     */
    private var getaway: Getaway = Getaway()
    private var isOwner = false
    private var isPublic = false
    /**
     * This holds the item id returned when the mute item is added, and onOptionsItemSelected
     * compares clicks against it.
     */
    private var muteMenuItemId = 0

    /**
     * type and id tell CommentListener which conversation this subscriber wants new-comment
     * callbacks for.
     */
    override val type: CommentListener.Companion.CommentType = CommentListener.Companion.CommentType.GETAWAY
    private var joinToken: String? = null

    override val id: Long
        get() = getawayId
    private val objectId: Long
        get() = getawayId

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_getaway)
        // The Realm must be opened before anything touches repository, whose initializer depends
        // on it.
        realm = RiserKitEnvironment.current.openRealm()
        applyWindowInsets()
        setupToolbar(binding.toolbar, true)

        getawayId = intent.getLongExtra("KEY_ID", -1)
        // A missing or negative id ends the screen at once. The return skips pager and observer
        // setup for a screen that is closing.
        if (objectId < 0) {
            finish()
            return
        }
        if (intent.hasExtra("KEY_INVITE_TOKEN")) {
            joinToken = intent.getStringExtra("KEY_INVITE_TOKEN")
        }

        // This flag picks the starting page: true opens page 1, false opens page 0.
        val shouldShowComment = intent.getBooleanExtra("KEY_SHOW_COMMENT_SCREEN", false)
        setupViewPager(shouldShowComment)
        observe()
        viewModel.fetchMuteState(getawayId)
    }

    private fun setupViewPager(showComment: Boolean) {
        binding.viewPager.adapter = detailViewModel
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(this)
        // The matching show event is tracked here directly for the starting page. onPageSelected
        // tracks the later page switches.
        binding.viewPager.currentItem = if (showComment) 1 else 0
        if (showComment) {
            trackEvent(GetawayDetailCommentsShow.INSTANCE)
        } else {
            trackEvent(GetawayDetailShow.INSTANCE)
        }
    }

    private fun observe() {
        lifecycleScope.launch {
            // The flow is collected only while started and restarts on each start. Each emission
            // just rebuilds the menu, which reads muteState.value.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.muteState.collectLatest { invalidateMenu() }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (connectionManager.getComments() as MutableList<CommentListener.CommentSubscriber>).add(this)
        // Each start begins a new load, and that load schedules the next one, which restarts the
        // reload chain that onStop cleared.
        lifecycleScope.launch { loadGetaway() }
    }

    override fun onStop() {
        super.onStop()
        // Removing the pending callbacks breaks the 20-second reload chain.
        handler.removeCallbacksAndMessages(null)
        (connectionManager.getComments() as MutableList<CommentListener.CommentSubscriber>).remove(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt from scratch on every invalidation, so stale items are cleared
        // first.
        menu.clear()
        // An owner gets the full detail menu. A non-owner sees only share, and only on a public
        // getaway. Otherwise no inflated items appear.
        if (isOwner) {
            menuInflater.inflate(R.menu.getaway_detail, menu)
        } else if (isPublic) {
            menuInflater.inflate(R.menu.share_menu, menu)
        }

        // The mute item is added only after the view model has a mute state. Its title flips
        // between mute and unmute.
        viewModel.muteState.value?.let { isMute ->
            val resId = if (isMute) R.string.Unmute_notifications else R.string.Mute_notifications
            val item = menu.add(resId)
            muteMenuItemId = item.itemId
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        if (item.itemId == R.id.delete_getaway) {
            confirmDelete()
            return true
        }
        if (item.itemId == R.id.edit_getaway) {
            EditGetawayActivity.start(this, getawayId)
            return true
        }
        if (item.itemId == R.id.share_getaway) {
            // With no invite token yet, because the getaway is not loaded or has none, the click
            // is consumed and nothing happens.
            val token = inviteToken ?: return true
            val ownerId = RiserKitEnvironment.current.cachedUserId?.toString()
            val deepLink = DeepLinkDescription(token, getaway.id, ownerId, getaway.title, getaway.note, getaway.photoLargeUrl)
            // The callback gets a null uri on failure and shows a generic error. Otherwise it
            // opens a plain-text share chooser holding the link.
            FirebaseDeepLinkCreator().resolveDeepLink(ApiEndpoint.GETAWAY, deepLink, "GetawayDetail", isOwner) { uri: Uri? ->
                if (uri == null) {
                    showError(Error())
                } else {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, uri.toString())
                    shareIntent.type = "text/plain"
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.Share)))
                }
            }
            // The share event is tracked when the link request starts, not when the user actually
            // shares.
            trackEvent(GetawayShare.INSTANCE)
            return true
        }
        // Toggling mute updates muteState, which the observer turns into a menu rebuild.
        if (item.itemId == muteMenuItemId) { viewModel.changeMuteState(getawayId) }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        connectionManager.stop()
        // The repository is closed before the Realm it was built on.
        repository.close()
        binding.viewPager.removeOnPageChangeListener(this)
        realm.close()
    }

    @Suppress("UNUSED_PARAMETER")
    fun showAll(v: View) {
        GetawayParticipantsActivity.start(this, getawayId)
    }

    @Suppress("UNUSED_PARAMETER")
    fun accept(v: View) {
        trackEvent(GetawayParticipate.INSTANCE)
        // An empty token counts as no token, so the code falls back to acceptInvite.
        val token = joinToken?.let { if (it.isEmpty()) null else it }
        if (token != null) {
            // On success, the current user is moved into the attendee list locally.
            repository.joinWithToken(token, currentUserId, { updateAttendance(objectId, currentUserId, true) }, { showError(it) })
        } else {
            repository.acceptInvite(objectId, currentUserId, { updateAttendance(objectId, currentUserId, true) }, { showError(it) })
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun decline(v: View) {
        // A successful decline removes the user from both lists, and on a private getaway this
        // closes the screen.
        repository.declineInvite(objectId, currentUserId, { updateAttendance(objectId, currentUserId, false) }, { showError(it) })
    }

    @Suppress("UNUSED_PARAMETER")
    fun askToLeave(v: View) {
        // The leave runs only if the user confirms the dialog.
        showConfirmDialog(title = getString(R.string.Leave_Getaway), positiveText = getString(R.string.Leave), action = ::leaveGetaway)
    }

    @Suppress("UNUSED_PARAMETER")
    fun showStartPoint(v: View) {
        // This does nothing until a load has produced a meeting point with both coordinates.
        startPoint?.let { DetailLocationActivity.start(this, it.latitude, it.longitude) }
    }

    @Suppress("UNUSED_PARAMETER")
    fun showBigPreview(v: View) {
        photoUrl?.let { PhotoViewerActivity.start(this, it) }
    }

    /**
     * After confirmation, a progress dialog is shown and the repository declines the invite on the
     * given user's behalf. The success path strips that user from the getaway and passes it to
     * addParticipants. Either path hides the dialog.
     */
    fun removeParticipant(user: User, getaway: Getaway, addParticipants: (Getaway) -> Unit) {
        val title = getString(R.string.Remove_user)
        val text = getString(R.string.Do_you_want_to_remove__0025_0040_from_the_getaway, "${user.firstname} ${user.lastname}")
        val positive = getString(R.string.Remove)
        showConfirmDialog(title = title, message = text, positiveText = positive, action = {
            val dialog = createProgressDialog(getString(R.string.Processing), null)
            repository.declineInvite(
                getaway.id,
                user.id,
                { onParticipantRemoved(getaway, addParticipants, dialog, user) },
                { onRemoveError(dialog, this, it) }
            )
        })
    }

    fun loadGetaway() {
        // The join token, which may be null, is sent with the id, and the results go to
        // onGetawayLoaded or onLoadError.
        repository.fetchGetaway(objectId, joinToken, ::onGetawayLoaded, ::onLoadError)
    }

    private fun onGetawayLoaded(getaway: Getaway) {
        this.getaway = getaway
        this.photoUrl = getaway.photoLargeUrl
        this.inviteToken = getaway.inviteToken
        // A getaway with no title shows the generic getaway label instead.
        supportActionBar?.title = getaway.title ?: getString(R.string.Getaway)
        detailViewModel.detailsFragment.bindGetaway(getaway)
        // Comments are refetched after every load, and failures here are ignored silently.
        repository.fetchComments(getaway.id, { onCommentsLoaded(getaway, it) }, this::ignoreCommentsError)
        isOwner = RiserKitEnvironment.current.isCurrentUser(getaway.userId)
        isPublic = getaway.privacy == Privacy.PUBLIC
        // A start point exists only when both latitude and longitude are present. Otherwise it is
        // cleared, and showStartPoint does nothing.
        startPoint = if (getaway.meetingPointLat != null && getaway.meetingPointLon != null) {
            Location(
                latitude = getaway.meetingPointLat?.toDouble() ?: 0.0,
                longitude = getaway.meetingPointLon?.toDouble() ?: 0.0
            )
        } else null
        // This rebuilds the menu so that the new isOwner and isPublic values take effect.
        invalidateOptionsMenu()
        // Reload the getaway periodically while the screen is shown
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Each successful load schedules exactly one more, 20000 ms later, which forms a
            // chain. No reload is scheduled if the load finishes after the screen has stopped.
            handler.postDelayed({ runOnUiThread { loadGetaway() } }, 20000)
        }
    }

    private fun onCommentsLoaded(getaway: Getaway, comments: List<Comment>) {
        detailViewModel.conversationFragment.showGetaway(getaway, comments)
    }

    private fun onLoadError(error: Error) {
        showError(error)
    }

    private fun confirmDelete() {
        showConfirmDialog(title = getString(R.string.Delete_Getaway), message = getString(R.string.Are_you_sure_you_want_to_delete_this_getaway), positiveText = getString(R.string.Delete), action = ::deleteGetaway)
    }

    private fun deleteGetaway() {
        trackEvent(GetawayDelete.INSTANCE)
        val dialog = createProgressDialog(getString(R.string.Processing), null)
        // Both outcomes hide the progress dialog, and a successful delete also closes the screen.
        repository.removeGetaway(objectId, { onDeleteSuccess(dialog) }, { onDeleteError(dialog, it) })
    }

    private fun onDeleteSuccess(dialog: Dialog) {
        dialog.hide()
        finish()
    }

    private fun onDeleteError(dialog: Dialog, error: Error) {
        dialog.hide()
        showError(error)
    }

    private fun leaveGetaway() {
        trackEvent(GetawayLeave.INSTANCE)
        // Leaving uses the same decline call as refusing an invite, followed by the same local
        // update.
        repository.declineInvite(objectId, currentUserId, ::onLeaveSuccess, ::onLeaveError)
    }

    private fun onLeaveSuccess() {
        updateAttendance(objectId, currentUserId, false)
    }

    private fun onLeaveError(error: Error) {
        showError(error)
    }

    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                // When the user goes back to page 0, any open soft keyboard is hidden from the
                // focused view.
                val view = currentFocus;
                if (view != null) {
                    val input = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    input.hideSoftInputFromWindow(view.windowToken, 0);
                }
                trackEvent(GetawayDetailShow.INSTANCE)
            }
            1 -> trackEvent(GetawayDetailCommentsShow.INSTANCE)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onNewComment() {
        // A new-comment notice triggers a full comment refetch, and errors are ignored.
        repository.fetchComments(getawayId, ::updateComments, ::ignoreLoadError)
    }

    fun addComment(text: String, userId: Long, commentAdded: (Comment) -> Unit, error: (Error) -> Unit) {
        trackEvent(GetawayComment.INSTANCE)
        // The comment is posted for this getaway, and the userId argument is not sent.
        repository.postComment(getawayId, text, commentAdded, error)
    }

    /**
     * This works on the getaway held by the participants view model and stops if there is none.
     * Given invited [5,7], attendees [9] and userId 7, the result with true is invited [5] and
     * attendees [9,7]; with false it is invited [5] and attendees [9].
     */
    private fun updateAttendance(getawayId: Long, userId: Long, invited: Boolean) {
        val getaway = detailViewModel.detailsFragment.participantsViewModel.getaway ?: return
        val newInvited = getaway.invited.filter { it != userId }
        val attending = mutableListOf<Long>()
        attending.addAll(getaway.attendees.filter { it != userId })
        getaway.invited = newInvited
        if (invited) {
            attending.add(userId)
        }
        getaway.attendees = attending
        // The save's success and failure callbacks are empty, so its outcome does not affect the
        // screen.
        RealmDatasource.saveAsync(getaway, { }, { })
        // A user who stops attending a private getaway is sent off the screen. Any other change
        // just rebinds the details.
        if (!invited && getaway.privacy == Privacy.PRIVATE) {
            finish()
        } else {
            detailViewModel.detailsFragment.bindGetaway(getaway)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    companion object {
        fun newIntent(context: Context, getawayId: Long, inviteToken: String?, showComment: Boolean): Intent {
            val intent = Intent(context, GetawayActivity::class.java)
            // These extra keys must match the ones onCreate reads.
            intent.putExtra("KEY_ID", getawayId)
            if (inviteToken != null) {
                intent.putExtra("KEY_INVITE_TOKEN", inviteToken)
            }
            intent.putExtra("KEY_SHOW_COMMENT_SCREEN", showComment)
            // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent;
        }

        fun start(context: Context, id: Long, inviteToken: String?, showComment : Boolean = false) {
            context.startActivity(newIntent(context, id, inviteToken, showComment))
        }
    }

    private fun updateComments(comments: List<Comment>) {
        // The refreshed comments are shown only if the conversation fragment already holds a
        // getaway.
        val getaway = detailViewModel.conversationFragment.getaway ?: return
        detailViewModel.conversationFragment.showGetaway(getaway, comments)
    }

    private fun ignoreCommentsError(error: Error) {
        // null implementation
    }

    private fun ignoreLoadError(error: Error) {
        // null implementation
    }

    private fun onFollowersAdded(getaway: Getaway) {
        // The getaway returned by the invite call is saved locally and rebound into the details
        // page.
        RealmDatasource.saveAsync(getaway, { }, { })
        detailViewModel.detailsFragment.bindGetaway(getaway)
    }

    private fun addFollowers(invited: List<Long>) {
        // An empty pick sends no invite request.
        if (invited.isEmpty()) {
            return
        }
        repository.inviteUsers(objectId, invited, this::onFollowersAdded, this::onFollowersError)
    }

    private fun onFollowersError(error: Error) {
        showError(error)
    }

    private fun onParticipantRemoved(
        getaway: Getaway,
        addParticipants: (Getaway) -> Unit,
        dialog: Dialog,
        participant: User
    ) {
        // The removed participant is dropped from both the invited and attendee lists before the
        // getaway is saved and handed to the caller.
        val newInvited = getaway.invited.filter { it != participant.id }
        val newAttending = getaway.attendees.filter { it != participant.id }
        getaway.invited = newInvited
        getaway.attendees = newAttending
        RealmDatasource.saveAsync(getaway, { }, { })
        addParticipants(getaway)
        dialog.hide()
    }

    private fun onRemoveError(dialog: Dialog, activity: GetawayActivity, error: Error) {
        dialog.hide()
        activity.showError(error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with request code 20, RESULT_OK and non-null data is read as picked followers,
        // who are then invited.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null) {
            addFollowers(FollowerPickerActivity.getFriendsFrom(data).toList())
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
