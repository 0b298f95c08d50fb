/*
 * Shows one helmet's detail screen, with its comments in a list, backed by HelmetViewModel.
 * onCreate reads the helmet id from the intent, wires up the views and starts the lifecycle-bound
 * collectors, and only then asks the view model to load. The collectors push list items, title
 * text, refresh state and mute state into the UI. Adapter callbacks and menu actions call suspend
 * view-model methods on lifecycleScope, and any failure is shown through showActivityThrowable.
 * The options menu depends on ownership and mute state, so it is rebuilt whenever base info or
 * mute state emits.
 */
package com.ixrivik.ui.helmet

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
import app.binding.SwipeListBinding
import app.datasource.EntityRef
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.repository.Resource
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.usertracking.userevents.GarageHelmetShow
import com.ixrivik.ui.PhotoViewerActivity
import com.ixrivik.ui.garage.GarageAddHelmetBottomSheet
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.hideKeyboard
import com.ixrivik.util.createProgressDialogFromRes
import com.ixrivik.util.showConfirmDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment
import timber.log.Timber

class HelmetActivity : AppCompatActivity(), HelmetAdapter.ActionListener {

    companion object {

        private const val KEY_ID = "KEY_ID"

        fun start(context: Context, id: Long) {
            context.startActivity(createIntent(context, id))
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context, such as an
         * application context.
         */
        fun createIntent(context: Context, id: Long) = Intent(context, HelmetActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(KEY_ID, id)
        }
    }

    private lateinit var binding: SwipeListBinding
    /**
     * Falls back to -1 when the extra is missing, which onCreate treats as invalid.
     */
    private val helmetId by lazy { intent.getLongExtra(KEY_ID, -1) }
    /**
     * Holds the runtime-generated id of the mute item added in onCreateOptionsMenu, so
     * onOptionsItemSelected can recognise it; it stays 0 until that item has been added once.
     */
    private var muteMenuItemId: Int = 0

    private val adapter by lazy {
        HelmetAdapter()
    }

    private val viewModel: HelmetViewModel by viewModels {
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // A missing or negative id closes the screen before binding is set, which is why onDestroy
        // checks whether binding is initialized.
        if (helmetId < 0) {
            finish()
            return
        }

        ensureLoggedIn()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_helmet)

        setupViews()
        // The collectors are started before update so that the first loading and result emissions
        // reach the UI.
        observeState()
        viewModel.update(helmetId)

        EventTracker.track(GarageHelmetShow.INSTANCE)
    }

    /**
     * Shows a progress dialog while viewModel.refreshHelmet runs, and closes the screen only if
     * that call returns normally; on an exception the screen stays open, and the dialog is hidden
     * in both cases.
     */
    private fun deleteHelmet() {
        val dialog = createProgressDialogFromRes(R.string.Delete)
        lifecycleScope.launch {
            try {
                viewModel.refreshHelmet()
                finish()
            } catch(ex: Exception) {
                Timber.e(ex, "delete helmet failed ")
                showActivityThrowable(ex)
            } finally {
                dialog.hide()
            }
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the activity drops below STARTED and starts
            // again on return, so the UI is not touched while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an older emission when a newer one arrives, so
                // only the latest item list is submitted.
                viewModel.itemsFlow.collectLatest {
                    adapter.submitItems(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.baseInfoFlow.collectLatest { info ->
                    invalidateOptionsMenu()
                    binding.emptyText.text = info.model
                    binding.titleText.text = info.brand
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The refresh spinner follows the load state: Loading turns it on, Success turns
                // it off, and Error turns it off and also shows the error.
                viewModel.updateFlow.collectLatest {
                    when(it) {
                        is Resource.ErrorResource -> {
                            binding.swipeRefresh.isRefreshing = false
                            showActivityThrowable(it.throwable)
                        }
                        is Resource.LoadingResource -> binding.swipeRefresh.isRefreshing = true
                        is Resource.SuccessResource -> binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.muteStateFlow.collectLatest {
                    invalidateMenu()
                }
            }
        }
    }

    private fun sendComment() {
        // The text is read before the coroutine starts, so the comment sent is what was typed at
        // the moment of the tap.
        val comment = binding.searchInput.text.toString()

        lifecycleScope.launch {
            // Hiding the send button during the request keeps it from being tapped a second time
            // while the first send is in flight.
            binding.actionButton.visibility = View.GONE
            binding.progressIndicator.visibility = View.VISIBLE

            try {
                viewModel.addComment(comment)

                // The input is cleared only after addComment succeeds, so a failed send leaves the
                // typed text in place for a retry.
                binding.searchInput.setText(null)
                binding.searchInput.clearFocus()
                hideKeyboard(binding.searchInput)

            } catch (ex: Exception) {
                Timber.w(ex, "Failed to send comment to helmet $helmetId: '$comment'")
                showActivityThrowable(ex)
            } finally {
                binding.progressIndicator.visibility = View.GONE
                binding.actionButton.visibility = View.VISIBLE
            }
        }
    }

    private fun setupViews() {
        setupToolbar(binding.toolbar, true)
        supportActionBar?.title = null
        binding.list.layoutManager = LinearLayoutManager(binding.list.context)
        binding.list.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.update(helmetId)
        }
        binding.actionButton.setOnClickListener {
            sendComment()
        }
        // The button starts disabled and dimmed, and updateSendButton changes it only when the
        // input text changes.
        binding.actionButton.alpha = 0.5f
        binding.actionButton.isEnabled = false
        binding.searchInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
            }
        })
        adapter.setListener(this)
        // Applies the window inset as bottom padding and consumes the insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, 0, 0, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }

    }

    private fun confirmDeleteHelmet() {
        showConfirmDialog(
            getString(R.string.Delete),
            getString(R.string.Are_you_sure_you_want_to_delete_your_helmet),
            getString(R.string.Delete),
            { deleteHelmet() }
        )
    }

    private fun updateSendButton() {
        val text = binding.searchInput.text
        // Sending is allowed only for non-blank text once a helmet has loaded; for example, three
        // spaces keeps the button disabled.
        val newEnabled = text != null && text.isNotBlank() && viewModel.helmetFlow.value != null
        binding.actionButton.isEnabled = newEnabled
        binding.actionButton.alpha = if (newEnabled) 1f else 0.5f
    }

    private fun deleteComment(commentId: Long) {
        lifecycleScope.launch {
            try {
                viewModel.deleteComment(commentId)
            } catch (ex: Exception) {
                Timber.w(ex, "Failed to delete comment to helmet $helmetId")
                showActivityThrowable(ex)
            }
        }
    }

    /**
     * A long press asks for confirmation, and only a confirmed delete reaches the view model.
     */
    override fun onCommentLongPress(commentId: Long) {
        showConfirmDialog(
            getString(R.string.Delete_this_comment),
            positiveText = getString(R.string.Delete),
            action = { deleteComment(commentId) }
        )
    }

    override fun onUserIconClick(userId: Long) = ProfileActivity.start(this, userId)

    /**
     * Only the new like value is passed to the view model; errors are logged and shown to the
     * user.
     */
    override fun onLikeChanged(like: Boolean, currentLikeCommentData: LikeCommentData) {
        lifecycleScope.launch {
            try {
                viewModel.changeLikedByUser(like)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to toggle like")
                showActivityThrowable(ex)
            }
        }
    }

    override fun onLikeListOpened() {
        LikeListBottomSheetFragment.show(this, EntityRef.HelmetRef(helmetId))
    }

    override fun onImageClick(imgUrl: String?) {
        // A null URL is ignored, so tapping an image without a URL does nothing.
        imgUrl?.let {
            PhotoViewerActivity.start(this, imgUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener and detaching the adapter drops the references that the lazily
        // created adapter and the list hold back to this activity.
        adapter.setListener(null)
        if (::binding.isInitialized) {
            binding.list.adapter = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Edit and delete items are inflated only for the owner; the mute item is added only once
        // mute state is known, with a label that reflects the current state.
        if (viewModel.isOwnedByCurrentUser) {
            menuInflater.inflate(R.menu.helmet_detail, menu)
        }

        viewModel.muteStateFlow.value?.let {
            muteMenuItemId = menu.add(if (it) R.string.Unmute_notifications else R.string.Mute_notifications).itemId
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        if (item.itemId == R.id.delete) {
            confirmDeleteHelmet()

            return true
        }

        if (item.itemId == R.id.edit) {
            // Edit is consumed even when no helmet has loaded yet; otherwise it opens the edit
            // sheet, and the sheet's callback reloads the helmet.
            val helmet = viewModel.helmetFlow.value ?: return true
            GarageAddHelmetBottomSheet.show(this, helmet) {
                viewModel.update(helmetId)
            }
            return true
        }

        // The mute toggle does not return early, so it falls through to the superclass handler.
        if (item.itemId == muteMenuItemId) {
            viewModel.changeMuteState()
        }

        return super.onOptionsItemSelected(item)
    }
}
