/*
 * Shows one posting with its photo, likes and comments, and lets the user comment, like, mute,
 * delete and report. onCreate builds the views, starts the collectors and then asks the view model
 * to fetch the posting whose id came in the intent. Every change in the view model's posting-info
 * resource (loading, success or error) drives the refresh spinner and rebinds the screen. User
 * actions launch coroutines on lifecycleScope that call suspending view model methods, and
 * failures are logged and shown to the user. The posting options sheet and the comment long-press
 * sheet share one callback object, which routes mute, confirmed delete and report.
 */
package com.ixrivik.ui.posting

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.size.Size
import coil3.util.CoilUtils
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.PostingCommentDelete
import com.ixrivik.riserkit.usertracking.userevents.PostingCommentFail
import com.ixrivik.riserkit.usertracking.userevents.PostingCommentSuccess
import com.ixrivik.riserkit.usertracking.userevents.PostingDelete
import com.ixrivik.riserkit.usertracking.userevents.PostingDetailShow
import com.ixrivik.ui.PhotoViewerActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.hideKeyboard
import com.ixrivik.util.showConfirmDialog
import app.binding.ToolbarRecyclerBinding
import app.datasource.EntityRef
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.environment.track
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment
import app.repository.Resource
import timber.log.Timber
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory

/**
 * Also serves as the comment adapter's listener, so like, long-press and avatar taps on a comment
 * row come back here carrying the comment or user id.
 */
class PostingDetailActivity : AppCompatActivity(),CommentAdapter.CommentListener {

    /**
     * Assigned in onCreate by setContentView and used by every other method, so nothing may touch
     * it before then.
     */
    private lateinit var binding: ToolbarRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so content draws behind the system bars. The insets
        // listener in setupViews then pads the bottom bar back above them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        ensureLoggedIn()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_posting_detail)
        setupToolbar(binding.toolbar, true)

        // setupViews must run before the fetch because it attaches the adapter that
        // bindPostingInfo fills.
        setupViews()
        observeState()

        // The user name and date appear in the header's own text views, so the action bar title is
        // cleared.
        supportActionBar?.title = null
        viewModel.fetchPostingInfo(postingId)
        track(PostingDetailShow.INSTANCE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter so the RecyclerView lets go of it, since the adapter keeps this
        // activity as its listener.
        binding.recyclerView.adapter =null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupViews() {
        // Turned on at once because onCreate starts a fetch. Only the success or error branch in
        // observeState turns it off.
        binding.refreshLayout.isRefreshing  =true
        binding.refreshLayout.setOnRefreshListener {
            viewModel.fetchPostingInfo(postingId)
        }

        binding.postingBtnSendComment.setOnClickListener { sendComment() }
        // The button starts disabled and dimmed. updateSendButton is the only place that enables
        // it again.
        binding.postingBtnSendComment.alpha = 0.5f
        binding.postingBtnSendComment.isEnabled =false

        // Each edit re-checks whether sending is allowed.
        binding.postingEtComment.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
            }
        })

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager= LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled=false
        recyclerView.adapter=commentAdapter

        // Loads more comments. Whether this control shows is driven by observeHasMoreComments.
        binding.itemPostShowAll.setOnClickListener { viewModel.showMorePostingComments() }

        // Pads only the comment input bar by the system bar height at the bottom. Returning
        // CONSUMED stops the insets from reaching its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomLayout) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, 0, 0, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Starts three independent collectors, each in its own coroutine. repeatOnLifecycle cancels
     * them when the activity stops and restarts them, from the current values, when it starts
     * again.
     */
    private fun observeState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observePostingInfo().collectLatest {
                    when(it){
                        is Resource.SuccessResource ->{
                            binding.refreshLayout.isRefreshing =false
                            bindPostingInfo(it.value)
                        }
                        is Resource.LoadingResource ->{
                            binding.refreshLayout.isRefreshing =true
                        }
                        is Resource.ErrorResource ->{
                            binding.refreshLayout.isRefreshing =false
                            Timber.e(it.throwable," Failed to refresh posting detail $postingId")
                            showActivityThrowable(it.throwable)
                        }
                    }
                    // Runs after every state because the send button also depends on whether a
                    // posting is loaded.
                    updateSendButton()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observeHasMoreComments().collectLatest {
                    // Fading in sets the view visible at the start so the alpha change can be
                    // seen. Fading out hides it only at the end. Each call replaces the animator's
                    // listener, so only the latest direction's visibility change applies.
                    if(it) binding.itemPostShowAll.animate()
                        .alpha(1f)
                        .setDuration(100)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                binding.itemPostShowAll.isVisible = true
                            }
                        })
                    else binding.itemPostShowAll.animate()
                        .alpha(0f)
                        .setDuration(100)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binding.itemPostShowAll.isVisible = false
                            }
                        })
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observeMuteState().collectLatest {
                   // A mute change rebuilds the options menu so it shows the new state.
                   invalidateMenu()
                }
            }
        }
    }

    /**
     * Runs on every successful emission. A null value is ignored and the previous binding stays.
     * Click listeners are set again each time so they capture the latest postingInfo.
     */
    private fun bindPostingInfo(postingInfo: PostingDetailViewModel.PostingInfo?) {
        if (postingInfo == null) return
        binding.secondaryButton.setOnClickListener {
            // The sheet reads the mute state when it is clicked, not at bind time. A null comment
            // id asks for posting-level options.
            PostingOptionsSheet(postingId,null,viewModel.observeMuteState().value,postingInfo.myPosting,optionsListener)
                .show(supportFragmentManager, "PostingOptions")
        }
        binding.postingDetailIcon.setUser(postingInfo.userImage,postingInfo.userType)
        binding.postingDetailIcon.userId = postingInfo.userId

        binding.detailText.text = postingInfo.userName
        binding.headerText.text = postingInfo.postingDate

        binding.postingTvNote.isVisible =!postingInfo.postingText.isNullOrBlank()
        binding.postingTvNote.text = postingInfo.postingText

        val postingImage = postingInfo.postingImage
        // When there is no image, the else branch cancels any pending image request and clears the
        // drawable and click handler. This is needed because the view may still hold a photo from
        // an earlier bind.
        binding.postingIvPhoto.isVisible =!postingImage.isNullOrBlank()
        if (!postingImage.isNullOrBlank()) {
            val imageView = binding.postingIvPhoto
            SingletonImageLoader.get(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(postingImage)
                    .target(imageView)
                    .size(Size.ORIGINAL)
                    .build()
            )
            binding.postingIvPhoto.setOnClickListener {
                PhotoViewerActivity.start(this,postingImage)
            }
        } else {
            CoilUtils.dispose(binding.postingIvPhoto)
            binding.postingIvPhoto.setImageDrawable(null)
            binding.postingIvPhoto.setOnClickListener(null)
        }

        binding.titleText.text = postingInfo.commentCount
        binding.subtitleText.text = postingInfo.likeCount
        binding.likeView.setLiked(postingInfo.isLikedByMe)
        setupLikeClick(postingId)

        commentAdapter.submitComments(postingInfo.postingComments)

        // The likers sheet opens from both the like count and the footer, and only when the
        // posting has likes. Otherwise both clicks are removed.
        if (postingInfo.hasLikes) {
            binding.subtitleText.setOnClickListener {
                LikeListBottomSheetFragment.show(this,EntityRef.PostingRef(postingId))
            }
            binding.footerText.setOnClickListener {
                LikeListBottomSheetFragment.show(this,EntityRef.PostingRef(postingId))
            }
        } else {
            binding.subtitleText.setOnClickListener(null)
            binding.footerText.setOnClickListener(null)
        }
    }

    /**
     * The text is read before launching, so edits made during the request don't change what is
     * sent. The field is cleared only on success, so text that failed to send stays for a retry.
     * The finally block restores the button in both outcomes.
     */
    private fun sendComment() {
        val comment = binding.postingEtComment.text.toString()
        lifecycleScope.launch {
            binding.postingBtnSendComment.isVisible = false
            binding.postingCommentProgressIndicator.isVisible = true
            try {
                viewModel.addPostingComment(postingId, comment)
                binding.postingEtComment.text = null
                binding.postingEtComment.clearFocus()
                hideKeyboard(binding.postingEtComment)
                track(PostingCommentSuccess.INSTANCE)
            } catch (e: Exception) {
                Timber.w(e, "Failed to send comment to $postingId: '$comment'")
                track(PostingCommentFail.INSTANCE)
                showActivityThrowable(e)
            }finally {
                binding.postingCommentProgressIndicator.isVisible = false
                binding.postingBtnSendComment.isVisible = true
            }
        }

    }

    /**
     * For example, text of "  " is blank and leaves the button disabled at alpha 0.5. "Hi" with no
     * posting value in the current resource also leaves it disabled.
     */
    private fun updateSendButton(){
        // Sending needs a non-blank comment and a loaded posting
        val buttonEnabled = !binding.postingEtComment.text.isNullOrBlank() &&
                viewModel.observePostingInfo().value.value != null
        binding.postingBtnSendComment.isEnabled = buttonEnabled
        binding.postingBtnSendComment.alpha = if (buttonEnabled) 1f else 0.5f
    }

    /**
     * Errors are logged and shown. Nothing here resets the like view on failure.
     */
    private fun toggleLike(postingId: Long){
        lifecycleScope.launch {
            try {
                viewModel.toggleLikeForPosting(postingId)
            } catch (e: Exception) {
                Timber.e(e,"Failed to like posting $postingId")
                showActivityThrowable(e)
            }
        }
    }

    private fun setupLikeClick(postingId: Long) {
        binding.rightLayout.setOnClickListener {
            toggleLike(postingId)
        }
    }

    private fun toggleCommentLike(postingId: Long,commentId: Long){
        lifecycleScope.launch {
            try {
                viewModel.toggleLikeForPostingComment(postingId,commentId)
            } catch (e: Exception) {
                Timber.e(e,"Failed to like posting $postingId comment $commentId")
                showActivityThrowable(e)
            }
        }
    }

    /**
     * The activity finishes only after a successful delete. On failure it stays open and shows the
     * error.
     */
    private fun deletePosting(postingId: Long) {
        Timber.d("Delete posting($postingId)")
        lifecycleScope.launch {
            try {
                viewModel.deletePosting(postingId)
                track(PostingDelete.INSTANCE)
                finish()
            } catch (e: Exception) {
                Timber.e(e,"Failed to delete posting($postingId)")
                showActivityThrowable(e)
            }
        }
    }

    /**
     * On success only the tracking event fires. Nothing here changes the list directly.
     */
    private fun deletePostingComment(postingId: Long,commentId: Long) {
        Timber.d("Delete posting($postingId) comment($commentId)")
        lifecycleScope.launch {
            try {
                viewModel.deletePostingComment(postingId,commentId)
                track(PostingCommentDelete.INSTANCE)
            } catch (e: Exception) {
                Timber.e(e,"Failed to delete posting($postingId) comment($commentId)")
                showActivityThrowable(e)
            }
        }
    }

    /**
     * The factory is built with the shared client and the current environment.
     */
    private val viewModel: PostingDetailViewModel by viewModels(factoryProducer = { ViewModelFactory(RiserClient.instance,RiserKitEnvironment.current) })

    /**
     * Falls back to -1 when the extra is missing. Lazy because the intent is only available once
     * the activity exists.
     */
    private val postingId: Long by lazy { intent.getLongExtra("KEY_POSTING_ID",-1) }

    /**
     * Lazy so it reads postingId only after the intent is available. It passes this activity as
     * the CommentListener.
     */
    private val commentAdapter by lazy { CommentAdapter(postingId,this) }

    /**
     * Shared by both options sheets. A null commentId means the action targets the posting itself.
     */
    private val optionsListener by lazy {
        object : PostingOptionsSheet.PostingOptionsCallback{
            override fun onMute(postingId: Long) {
                viewModel.changeMuteState(postingId)
            }

            override fun onDelete(postingId: Long,commentId: Long?) {
                // Picks the comment or posting wording for the confirmation title. The matching
                // delete runs only if the user confirms.
                val nameRes = if(commentId!=null) R.string.Delete_this_comment else R.string.Delete_this_postings
                val text = getString(nameRes)
                this@PostingDetailActivity.showConfirmDialog(title = text, positiveText = getString(R.string.Delete), action = {
                    if(commentId!=null) deletePostingComment(postingId,commentId)
                    else deletePosting(postingId)
                }, cancelable = false)
            }

            override fun onReport(postingId: Long,commentId: Long?) {
                // Opens the comment report screen when a comment id is given, and the posting
                // report otherwise.
                commentId?.let {
                    ReportPostingActivity.startWithComment(this@PostingDetailActivity,postingId,commentId)
                } ?: ReportPostingActivity.start(this@PostingDetailActivity, postingId)
            }

        }
    }

    override fun onLikeChanged(commentId: Long) {
        toggleCommentLike(postingId,commentId)
    }

    override fun onLongPress(commentId: Long,isMine:Boolean) {
        // Passes null for the mute state, since muting is offered through the posting-level sheet.
        PostingOptionsSheet(postingId,commentId,null,isMine,optionsListener)
            .show(supportFragmentManager, "PostingOptions")
    }

    override fun onUserIconClicked(userId: Long) {
        ProfileActivity.start(this,userId)
    }

    /**
     * Both builders create the same intent. FLAG_ACTIVITY_NEW_TASK lets start be called from a
     * context that is not an activity.
     */
    companion object Launcher {
        fun start(context: Context, postingId: Long) {
            val intent = Intent(context, PostingDetailActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("KEY_POSTING_ID", postingId)
                }
            context.startActivity(intent)
        }

        fun createIntent(context: Context,postingId: Long): Intent {
            val intent = Intent(context, PostingDetailActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("KEY_POSTING_ID", postingId)
                }

            return intent
        }
    }

}
