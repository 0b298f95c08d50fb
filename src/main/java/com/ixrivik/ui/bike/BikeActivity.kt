/*
 * Shows one bike's detail page: a list of items with comments, a box for writing new comments, and
 * an options menu that lets the owner manage the bike. BikeViewModel holds the data, and its flows
 * are collected only while the screen is started. Those flows feed the adapter, the header views,
 * the refresh spinner and the menu. The adapter reports taps through the Listener callbacks below,
 * which either open another screen or launch a suspend view-model call in lifecycleScope that logs
 * and shows any failure. The screen needs the "KEYBIKE" long extra, which createIntent puts into
 * the intent, and it finishes at once if the extra is absent.
 */
package com.ixrivik.ui.bike

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bikeservice.ui.ServiceFinishedBottomSheet
import app.binding.ListScreenBinding
import app.datasource.EntityRef
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.repository.Resource
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeDelete
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeShow
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent
import com.ixrivik.ui.PhotoViewerActivity
import com.ixrivik.ui.addbike.AddEditBikeActivity
import com.ixrivik.ui.bikeservice.BikeServiceHistoryActivity
import com.ixrivik.ui.bikeshare.BikeShareActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.hideKeyboard
import com.ixrivik.util.createProgressDialogFromRes
import com.ixrivik.util.showConfirmDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment
import logging.Logger2

class BikeActivity : AppCompatActivity(), BikeDetailAdapter.Listener {

    private lateinit var binding: ListScreenBinding
    /**
     * Set from the base info's currentUserBike flag, and read by onCreateOptionsMenu to decide
     * whether the owner menu is inflated.
     */
    private var isOwner = false
    private var bikeId = 0L
    /**
     * Lazy, so the adapter is built on first use in setupViews, after the activity exists as its
     * Context.
     */
    private val adapter by lazy { BikeDetailAdapter(this) }
    /**
     * Holds the item id that menu.add returned for the mute entry, so onOptionsItemSelected can
     * recognise that entry among the resource-defined ids.
     */
    private var muteMenuItemId = 0

    private val viewModel: BikeViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Returning here leaves binding uninitialised, which is why onDestroy checks isInitialized
        // before touching it.
        if (!intent.hasExtra("KEYBIKE")) {
            finish()
            return
        }
        // The -1L default is never used in practice, because hasExtra has already confirmed that
        // the key exists.
        bikeId = intent.getLongExtra("KEYBIKE", -1L)
        EventTracker2.track(GarageBikeShow.INSTANCE)
        ensureLoggedIn()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bike)
        setupViews()
        // The collectors are started before init so that the first values the view model emits for
        // this bike reach the adapter and the header.
        observeState()
        viewModel.init(bikeId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter stops the RecyclerView from holding on to it once the activity is
        // gone.
        if (::binding.isInitialized) binding.comments.adapter = null
    }

    private fun setupViews() {
        setupToolbar(binding.materialToolbar, true)
        supportActionBar?.title = null
        val lm = LinearLayoutManager(this)
        binding.comments.layoutManager = lm
        binding.comments.adapter = adapter
        binding.commentsRefresh.setOnRefreshListener { viewModel.update() }
        adapter.listener = this
        binding.buttonNew.setOnClickListener { sendComment() }
        // The send button starts dimmed and disabled, and updateSendButton enables it once the
        // text and the base info allow it.
        binding.buttonNew.alpha = 0.5F
        binding.buttonNew.isEnabled = false
        binding.comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSendButton()
            }
            override fun beforeTextChanged(cs: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(cs: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomAppBarContainer) { v, insets ->
            applyWindowInsets(v, insets)
        }
    }


    /**
     * Pads the bottom bar by the system-bar height so the input stays above the navigation bar
     * under edge-to-edge drawing. Returning CONSUMED stops the insets from reaching the bar's
     * children, so they are not padded twice.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(0, 0, 0, systemBars.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    private fun observeState() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection when the screen stops and restarts it when
            // the screen starts again, so the UI is not updated while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.bikeItems.collectLatest {
                    adapter.submitItems(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.baseInfoFlow.collectLatest { postInfo ->
                    val info = postInfo
                    isOwner = info?.currentUserBike == true
                    // The menu depends on isOwner, so it is rebuilt each time the base info
                    // changes.
                    invalidateOptionsMenu()
                    if (info != null) {
                        binding.topBarPhoto.setUser(info.userImage, info.userType)
                        binding.topBarPhoto.userId = info.userId
                        binding.topBarTitle.text = info.userName
                        info.createdDate.also { binding.title.text = it }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pageStateFlow.collectLatest { pageState ->
                    when (pageState) {
                        is Resource.ErrorResource -> {
                            // An error ends the pull-to-refresh spinner before the throwable is
                            // shown, so the spinner does not stay on screen.
                            binding.commentsRefresh.isRefreshing = false
                            showActivityThrowable(pageState.throwable)
                        }

                        is Resource.LoadingResource -> binding.commentsRefresh.isRefreshing = true
                        is Resource.SuccessResource -> binding.commentsRefresh.isRefreshing = false
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.muteStateFlow.collectLatest {
                    // The mute entry's title depends on the current mute state, so the menu is
                    // rebuilt on every change.
                    invalidateMenu()
                }
            }
        }
    }

    private fun sendComment() {
        // The text is read before launching, so the comment that is sent is the one present at the
        // tap.
        val content = binding.comment.text.toString()
        lifecycleScope.launch {
            // The button is swapped for a progress bar while the request runs, which blocks a
            // second send. The finally block restores the button whether the request succeeds or
            // fails.
            binding.buttonNew.visibility = View.GONE
            binding.buttonNewProgressIndicatorBar.visibility = View.VISIBLE
            try {
                viewModel.addComment(content)
                // Clearing the text fires the TextWatcher, which disables the send button again.
                binding.comment.setText(null)
                binding.comment.clearFocus()
                hideKeyboard(binding.comment)
            } catch (e: Exception) {
                Logger2.logger.warning(
                    e, "Failed to send comment to bike $bikeId: '$content'"
                )
                showActivityThrowable(e)
            } finally {
                binding.buttonNewProgressIndicatorBar.visibility = View.GONE
                binding.buttonNew.visibility = View.VISIBLE
            }
        }
    }

    private fun confirmDeleteBike() {
        showConfirmDialog(
            title = getString(R.string.Delete_Bike),
            message = getString(R.string.Are_you_sure_you_want_to_delete_your_bike),
            positiveText = getString(R.string.Delete),
            action = { deleteBike() }
        )
    }

    private fun updateSendButton() {
        // Both conditions must hold for the button to be enabled. For example, "  " counts as
        // blank, so the button stays disabled with alpha 0.5. Text such as "hi" is still refused
        // while baseInfoFlow is null.
        val nonEmpty = !binding.comment.text.isNullOrBlank() && viewModel.baseInfoFlow.value != null
        binding.buttonNew.isEnabled = nonEmpty
        binding.buttonNew.alpha = if (nonEmpty) 1.0F else 0.5F
    }

    private fun deleteBike() {
        // The progress dialog is hidden in finally. The screen closes only when the delete
        // succeeds, and a failure leaves the user on the page with the error shown.
        val dialog = createProgressDialogFromRes(R.string.Delete_Bike)
        lifecycleScope.launch {
            try {
                viewModel.deleteBike()
                EventTracker2.track(GarageBikeDelete.INSTANCE)
                finish()
            } catch (e: Exception) {
                Logger2.logger.error(e, "delete bike failed ")
                showActivityThrowable(e)
            } finally {
                dialog.hide()
            }
        }
    }

    private fun deleteBikeComment(commentId: Long) {
        lifecycleScope.launch {
            try {
                viewModel.deleteComment(commentId)
            } catch (e: Exception) {
                Logger2.logger.warning(
                    e, "Failed to delete comment to bike $bikeId"
                )
                showActivityThrowable(e)
            }
        }
    }

    override fun onImageClicked(photos: List<String>, index: Int) {
        // The index is checked against the list so the viewer only opens on a valid position. For
        // example, with 3 photos, index 3 or -1 is ignored.
        if (photos.isNotEmpty() && index >= 0 && index <= photos.lastIndex) {
            // The list is copied into an ArrayList because PhotoViewerActivity.open takes that
            // type.
            PhotoViewerActivity.open(this@BikeActivity, ArrayList(photos), index)
        }
    }

    override fun onServiceInfoClicked(bikeId: Long) {
        ServiceFinishedBottomSheet.show(this, bikeId)
    }

    override fun onLikeListClicked(bikeId: Long) {
        LikeListBottomSheetFragment.show(this@BikeActivity, EntityRef.BikeRef(bikeId))
    }

    /**
     * A long press only asks for confirmation, and the comment is deleted only through the
     * dialog's action.
     */
    override fun onCommentLongPressed(commentId: Long) {
        showConfirmDialog(
            title = getString(R.string.Delete_this_comment),
            positiveText = getString(R.string.Delete),
            action = { deleteBikeComment(commentId) }
        )
    }

    override fun onUserClicked(userId: Long) {
      ProfileActivity.start(this, userId)
    }

    override fun onLikeClicked(newLikeState: Boolean, currentLikeCommentData: LikeCommentData) {
        lifecycleScope.launch {
            try {
                viewModel.changeLikedByUser(newLikeState, currentLikeCommentData)
            } catch (e: Exception) {
                Logger2.logger.error(e, "Failed to toggle like")
                showActivityThrowable(e)
            }
        }
    }

    override fun onServiceClicked(bikeId: Long) {
        BikeServiceHistoryActivity.start(this@BikeActivity, bikeId)
    }

    override fun onAddServiceClicked(bikeId: Long) {
        AddEditBikeActivity.edit(this, bikeId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isOwner) {
            // The owner entries are inflated right away, but their visibility is set later, once
            // the first base info value arrives.
            menuInflater.inflate(R.menu.bike_detail, menu)
            lifecycleScope.launch {
                val postInfo = viewModel.baseInfoFlow.first()
                // Elvis binds tighter than ==, so this reads (sold ?: false) == false. A sold bike
                // hides "mark sold" and shows "revoke sold", while missing info shows "mark sold".
                val showMarkSold = postInfo?.sold ?: false == false
                val showServiceOption = postInfo?.hasServiceInterval ?: false
                menu.findItem(R.id.mark_sold).isVisible = showMarkSold
                menu.findItem(R.id.revoke_sold).isVisible = !showMarkSold
                menu.findItem(R.id.log_service).isVisible = showServiceOption
                menu.findItem(R.id.share_bike).isVisible = postInfo?.hasImage == true
            }
        }
        val muted = viewModel.muteStateFlow.value
        // The mute entry is added only once the mute state is known, and its title offers the
        // opposite of the current state.
        if (muted != null) {
            muteMenuItemId = menu.add(
                if (muted) R.string.Unmute_notifications else R.string.Mute_notifications
            ).itemId
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when {
            id == android.R.id.home -> {
                finish()
                true
            }

            id == R.id.delete_bike -> {
                confirmDeleteBike()
                true
            }

            id == R.id.mark_sold -> {
                viewModel.updateSold(bikeId, true)
                true
            }

            id == R.id.revoke_sold -> {
                viewModel.updateSold(bikeId, false)
                true
            }

            id == R.id.log_service -> {
                ServiceFinishedBottomSheet.show(this, bikeId)
                true
            }

            id == R.id.edit_bike -> {
                AddEditBikeActivity.edit(this, bikeId)
                true
            }

            id == R.id.share_bike -> {
                BikeShareActivity.start(this, bikeId, GarageUserEvent.Companion.SOURCE.bike)
                true
            }

            // After toggling mute, the result of super is returned rather than true.
            id == muteMenuItemId -> {
                viewModel.changeMuteState()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun start(context: Context, postId: Long) {
            context.startActivity(createIntent(context, postId))
        }

        fun createIntent(context: Context, postId: Long): Intent {
            val intent = Intent(context, BikeActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows start to be called with a non-activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The key must match the one onCreate checks, or the activity finishes immediately.
            intent.putExtra("KEYBIKE", postId)
            return intent
        }
    }
}
