/*
 * Shows a single intercom's detail screen, identified by a Long id passed in the launching Intent,
 * with a comment list, a text box for posting comments, and menu actions for editing, deleting and
 * muting notifications. onCreate rejects a negative id, binds the layout and starts four
 * lifecycle-bound collectors on the view model's flows, then asks the view model to load. Those
 * collectors feed the adapter, the title texts, the pull-to-refresh spinner and the options menu.
 * Comment sends, deletions and like changes each run as a coroutine in lifecycleScope that awaits
 * a view model call and reports any exception with showActivityThrowable.
 */
package com.ixrivik.ui.intercom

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerRefreshBinding
import app.datasource.EntityRef
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.usertracking.userevents.GarageIntercomShow
import com.ixrivik.ui.PhotoViewerActivity
import com.ixrivik.ui.garage.GarageAddIntercomBottomSheet
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.hideKeyboard
import com.ixrivik.util.createProgressDialogFromRes
import com.ixrivik.util.showConfirmDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment
import logging.Logger2
import app.repository.Resource

/**
 * Also serves as the adapter's ActionListener; it registers itself in setupViews and unregisters
 * in onDestroy, so adapter callbacks only reach a live activity.
 */
class IntercomActivity : AppCompatActivity(), IntercomAdapter.ActionListener {

    private val viewModel: IntercomViewModel by viewModels { createViewModelFactory() }

    private lateinit var binding: RecyclerRefreshBinding

    /**
     * Read once from the Intent; -1 when the extra is absent, which onCreate treats as invalid.
     */
    private val intercomId: Long by lazy { readIntercomId() }

    private val adapter: IntercomAdapter by lazy { createAdapter() }

    /**
     * Holds the id returned by menu.add for the mute entry so onOptionsItemSelected can recognise
     * it; it is rewritten on each menu rebuild.
     */
    private var muteMenuItemId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and the bottom system-bar inset is then
        // applied as padding in setupViews.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Any negative id, including the -1 default, closes the screen before a layout or
        // observers are set up.
        if (intercomId < 0) {
            finish()
            return
        }

        ensureLoggedIn()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_intercom)

        setupViews()
        observer()

        // The load starts after observer() so the collectors are in place for the flows'
        // emissions.
        viewModel.update(intercomId)
        EventTracker2.track(GarageIntercomShow.INSTANCE)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.setListener(null)
        // binding is never set when onCreate finished early without a valid id
        if (::binding.isInitialized) {
            binding.recyclerView.adapter = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (viewModel.isUserMuted()) {
            menuInflater.inflate(R.menu.intercom_detail, menu)
        }

        // The mute entry is added only once muted has a non-null value, and its title shows the
        // action that a tap would perform.
        viewModel.muted.value?.let { isMuted ->
            muteMenuItemId = menu
                .add(if (isMuted) R.string.Unmute_notifications else R.string.Mute_notifications)
                .itemId
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                finish()
                return true
            }
            item.itemId == R.id.delete -> {
                confirmDeleteIntercom()
                return true
            }
            item.itemId == R.id.edit -> {
                // Editing does nothing until the intercom has loaded; after the sheet's callback
                // runs, the same update call reloads the screen.
                val intercom = viewModel.intercom.value ?: return true
                GarageAddIntercomBottomSheet.show(this, intercom) {
                    viewModel.update(intercomId)
                }
                return true
            }
            // Mute toggling does not return early, so the result comes from the superclass call
            // below.
            item.itemId == muteMenuItemId -> {
                viewModel.changeMuteState()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun createAdapter() = IntercomAdapter()

    private fun readIntercomId(): Long {
        return intent.getLongExtra(KEY_ID, -1)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    /**
     * Each collector restarts whenever the activity reaches STARTED and stops below it, and
     * collectLatest drops unfinished handling when a newer value arrives.
     */
    private fun observer() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.details.collectLatest { adapter.submitItems(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.baseInfo.collectLatest {
                    // Rebuilds the options menu so onCreateOptionsMenu re-runs with the new state.
                    invalidateOptionsMenu()
                    binding.emptyText.setText(it.model)
                    binding.titleText.setText(it.brand)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Maps load state to the spinner: Loading shows it, Success hides it, and Error
                // hides it and shows the throwable.
                viewModel.bikePageFlow.collectLatest { status ->
                    when (status) {
                        is Resource.ErrorResource -> {
                            binding.refreshLayout.isRefreshing = false
                            showActivityThrowable(status.throwable)
                        }
                        is Resource.LoadingResource -> binding.refreshLayout.isRefreshing = true
                        is Resource.SuccessResource -> binding.refreshLayout.isRefreshing = false
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.muted.collectLatest {
                    invalidateMenu()
                }
            }
        }
    }

    private fun setupViews() {
        setupToolbar(binding.toolbar, true)
        supportActionBar?.title = null
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.update(intercomId) }

        binding.actionButton.setOnClickListener { sendComment() }
        // Starts in the same disabled, half-transparent state that updateSendButtonState gives for
        // blank text.
        binding.actionButton.alpha = 0.5f
        binding.actionButton.isEnabled = false

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateSendButtonState()
            }
        })
        adapter.setListener(this)

        // Only the bottom inset is applied as padding, and returning CONSUMED stops the insets
        // from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, 0, 0, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun updateSendButtonState() {
        // Both conditions must hold: for example, "   " is blank and disables the button, and "hi"
        // enables it only when the intercom has loaded.
        val isEnabled = binding.searchInput.text?.isNotBlank() == true &&
            viewModel.intercom.value != null
        binding.actionButton.isEnabled = isEnabled
        binding.actionButton.alpha = if (isEnabled) 1.0f else 0.5f
    }

    private fun sendComment() {
        // The text is captured before the coroutine starts, so the logged and sent comment is what
        // was in the box at the tap.
        val comment = binding.searchInput.text.toString()
        lifecycleScope.launch {
            // Hiding the button while the call is pending blocks a second tap from sending the
            // same text twice.
            binding.actionButton.visibility = View.GONE
            binding.progressIndicator.visibility = View.VISIBLE

            try {
                viewModel.addComment(comment)
                // The input is cleared only after addComment returns without throwing, so a failed
                // send keeps the text for a retry.
                binding.searchInput.setText(null)
                binding.searchInput.clearFocus()
                hideKeyboard(binding.searchInput)
            } catch (e: Exception) {
                Logger2.w(e, "Failed to send comment to intercom $intercomId: '$comment'")
                showActivityThrowable(e)
            } finally {
                // Runs on success and failure alike, so the button always comes back.
                binding.progressIndicator.visibility = View.GONE
                binding.actionButton.visibility = View.VISIBLE
            }
        }
    }

    private fun confirmDeleteIntercom() {
        showConfirmDialog(
            getString(R.string.Delete),
            getString(R.string.Are_you_sure_you_want_to_delete_your_intercom),
            getString(R.string.Delete),
            ::deleteIntercom
        )
    }

    private fun deleteIntercom() {
        // The progress dialog is created before the coroutine and hidden in finally whatever the
        // outcome.
        val dialog = createProgressDialogFromRes(R.string.Delete)
        lifecycleScope.launch {
            try {
                viewModel.refreshIntercom()
                // The screen closes only when the awaited call returns normally; an exception
                // leaves it open with an error shown.
                finish()
            } catch (e: Exception) {
                Logger2.e(e, "delete intercom failed ")
                showActivityThrowable(e)
            } finally {
                dialog.hide()
            }
        }
    }

    /**
     * A long press only opens a confirmation; the comment is deleted if the Delete button is
     * chosen.
     */
    override fun onCommentLongPress(commentId: Long) {
        showConfirmDialog(
            getString(R.string.Delete_this_comment),
            null,
            getString(R.string.Delete),
            { deleteBikeComment(commentId) }
        )
    }

    private fun deleteBikeComment(commentId: Long) {
        lifecycleScope.launch {
            try {
                viewModel.deleteComment(commentId)
            } catch (e: Exception) {
                Logger2.w(e, "Failed to delete comment to intercom $intercomId")
                showActivityThrowable(e)
            }
        }
    }

    override fun onUserIconClick(userId: Long) {
        ProfileActivity.start(this, userId)
    }

    override fun onLikeChanged(liked: Boolean, currentLikeCommentData: LikeCommentData) {
        lifecycleScope.launch {
            try {
                // Only the liked flag is passed on; failures are logged and shown without
                // reverting any UI state here.
                viewModel.changeLikedByUser(liked)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to toggle like")
                showActivityThrowable(e)
            }
        }
    }

    override fun onLikeListOpened() {
        LikeListBottomSheetFragment.show(this, EntityRef.IntercomRef(intercomId))
    }

    /**
     * A null url is ignored, so no viewer opens.
     */
    override fun onImageClick(url: String?) {
        url?.let { PhotoViewerActivity.start(this, it) }
    }

    companion object {

        private const val KEY_ID = "KEY_ID"

        fun start(context: Context, id: Long) {
            with(context) {
                startActivity(createIntent(this, id))
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity Context, such as the
         * application context.
         */
        fun createIntent(context: Context, id: Long) = Intent(context, IntercomActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(KEY_ID, id)
        }
    }
}
