/*
 * Runs the screen for reporting a posting, or one comment on it, using the ids the companion
 * starters put into the launch intent. A report-type fragment is shown first, and the view model's
 * report state then switches the container between that fragment and a message fragment. A second
 * collector turns validation events into the look and enabled state of the submit button. The
 * button's click listener carries the chosen reason and message into sendRequest, which closes the
 * screen on success and shows the error otherwise.
 */
package com.ixrivik.ui.posting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.FragmentContainerBinding2
import app.datasource.PostingRepository
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import app.posting.PostingMessageReportFragment
import app.posting.ReportPostingTypeFragment
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.ui.showMessageForActivity
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.PostingReportOpen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Both keys are written by the companion starters and read by the lazy properties below, so they
 * must stay in step.
 */
private const val KEY_POSTING_ID = "KEY_POSTING_ID"
private const val KEY_COMMENT_ID = "KEY_COMMENT_ID"

class ReportPostingActivity: AppCompatActivity() {

    private lateinit var binding: FragmentContainerBinding2

    private val viewModel: PostDetailViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    /**
     * Reads -1 when the extra is absent.
     */
    private val postingId by lazy {
        intent.getLongExtra(KEY_POSTING_ID, -1L)
    }

    // Null when only the posting itself is reported
    private val commentId by lazy {
        // hasExtra tells an absent comment id apart from a stored value, since getLongExtra alone
        // would give the default in both cases.
        if (intent.hasExtra(KEY_COMMENT_ID)) intent.getLongExtra(KEY_COMMENT_ID, -1L) else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        ensureLoggedIn()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_posting)
        setupToolbar(binding.toolbar, true)

        // After recreation the fragment manager restores the shown fragment itself, so the first
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) showReportType()

        observe()

        // Logs true when a comment is reported and false when the posting is.
        EventTracker.track(PostingReportOpen(commentId != null))
    }

    private fun showReportType() {
        replaceFragment(ReportPostingTypeFragment(), "report")
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // Skips the swap when the shown fragment already has this tag, so a repeated state such as
        // Empty does not rebuild the screen or replay the slide.
        if (tag == binding.fragmentContainer.getFragment<Fragment>()?.tag) return
        supportFragmentManager.commit(allowStateLoss = true) {
            setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            replace(binding.fragmentContainer.id, fragment, tag)
            setReorderingAllowed(true)
        }
    }

    private fun observe() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle stops collecting below STARTED and restarts on return, so the
                // current state is delivered again; the tag check above keeps that from replacing
                // the fragment.
                viewModel.state.collectLatest { state ->
                    when (state) {
                        is PostDetailViewModel.ReportState.AddMessage -> replaceFragment(PostingMessageReportFragment(), "message")
                        PostDetailViewModel.ReportState.Empty -> replaceFragment(ReportPostingTypeFragment(), "report")
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { event ->
                    when (event) {
                        // Alpha 0 hides the disabled button entirely, while ShowDisabled leaves it
                        // half visible.
                        PostDetailViewModel.ValidationEvent.HideSubmit -> {
                            binding.btnBack.isEnabled = false
                            binding.btnBack.alpha = 0f
                        }
                        PostDetailViewModel.ValidationEvent.ShowDisabled -> {
                            binding.btnBack.isEnabled = false
                            binding.btnBack.alpha = 0.5f
                        }
                        is PostDetailViewModel.ValidationEvent.ShowEnabled -> {
                            binding.btnBack.isEnabled = true
                            binding.btnBack.alpha = 1f
                            // The listener is replaced on every ShowEnabled event, so a click
                            // always sends the reason and message from the latest event.
                            binding.btnBack.setOnClickListener { sendRequest(event.reportType, event.message) }
                        }
                    }
                }
            }
        }
    }

    private fun sendRequest(reason: PostingRepository.PostingReportReason, message: String) {
        // The coroutine belongs to the activity's lifecycle scope and is cancelled if the activity
        // is destroyed mid-request.
        lifecycleScope.launch {
            try {
                viewModel.sendComplaint(postingId, commentId, reason, message)

                showMessageForActivity(R.string.Thank_you_for_your_feedback)
                // The screen closes only after sendComplaint returns; on an exception it stays
                // open so the button can be pressed again.
                finish()
            } catch (e: Exception) {
                Logger.e(e, "Failed to send posting report ($postingId) and comment ($commentId)")
                showActivityThrowable(e)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Makes the toolbar's up arrow behave like the system back action.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {
        fun start(context: Context, postingId: Long) {
            val intent = Intent(context, ReportPostingActivity::class.java)
            // NEW_TASK lets these starters be called with a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(KEY_POSTING_ID, postingId)
            context.startActivity(intent)
        }

        fun startWithComment(context: Context, postingId: Long, commentId: Long) {
            val intent = Intent(context, ReportPostingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(KEY_POSTING_ID, postingId)
            intent.putExtra(KEY_COMMENT_ID, commentId)
            context.startActivity(intent)
        }
    }

}
