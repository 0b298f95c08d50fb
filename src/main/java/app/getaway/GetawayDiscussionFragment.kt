/*
 * Shows a getaway's comment thread in a list and posts new comments typed into the input. The host
 * activity pushes the getaway and its comments in through showGetaway. Pressing the send icon
 * hands the text to GetawayActivity.addComment, whose success callback appends the comment to the
 * adapter and clears the input, while either outcome hides the progress indicator. A Realm opened
 * in onCreate backs the user and image repositories that the adapter reads from.
 */
package app.getaway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.DiscussionAdapter
import app.binding.EmptyListBinding
import app.datasource.LocalImageRepository2
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.ui.getaway.GetawayActivity
import io.realm.Realm
import kotlin.properties.Delegates

class GetawayDiscussionFragment : Fragment() {
    private var _binding: EmptyListBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, because the adapter needs userDataSource and localImageDataSource, which exist only
     * after initDependencies runs in onCreate.
     */
    val commentAdapter by lazy { createCommentAdapter() }
    /**
     * Set by newInstance as a plain field rather than through fragment arguments; -1 means no id
     * was given.
     */
    var getawayId: Long = -1L

    lateinit var realmDataSource: RealmDatasource
    private var realm: Realm by Delegates.notNull()

    /**
     * Read from the environment when the fragment is constructed and shared with UserRepository2
     * in initDependencies.
     */
    private val commentSocket = RiserKitEnvironment.current.usageRepository
    lateinit var userDataSource: UserRepository2
    lateinit var localImageDataSource: LocalImageRepository2

    var getaway: Getaway? = null
        private set

    companion object {
        fun newInstance(getawayId: Long): GetawayDiscussionFragment {
            val fragment = GetawayDiscussionFragment()
            fragment.getawayId = getawayId
            return fragment
        }
    }

    /**
     * getString needs an attached context, so the adapter must not be read before onCreate.
     */
    private fun createCommentAdapter(): DiscussionAdapter {
        val currentUserId = RiserKitEnvironment.current.cachedUserId ?: -1L
        val meTitle = getString(R.string.Me)
        return DiscussionAdapter(currentUserId, meTitle, userDataSource, localImageDataSource)
    }

    private fun setSubmitting(submitting: Boolean) {
        // Posting to the UI thread lets the send callbacks call this from any thread; with no
        // activity attached, nothing changes.
        activity?.runOnUiThread {
            binding.iconImage.isGone = submitting
            binding.progressIndicator.isVisible = submitting
        }
    }

    private fun applyBottomInset(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Puts the system bars' bottom inset into the header's bottom padding and clears its other
        // sides, so a 48 px inset gives padding (0, 0, 0, 48); the insets are returned unconsumed.
        val paddingBottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        v.setPadding(0, 0, 0, paddingBottom)
        return windowInsets
    }

    private fun onSendClicked(view: View) {
        // Taps before showGetaway has set a getaway do nothing.
        getaway?.let {
            setSubmitting(true)
            val comment = binding.searchInput.text.toString()
            (activity as? GetawayActivity)?.let { activity ->
                activity.addComment(comment, RiserKitEnvironment.current.cachedUserId ?: -1L, ::onCommentPosted, ::onSendError)
            }
        }
    }

    private fun onCommentPosted(comment: Comment) {
        // Scrolling waits for the adapter's completion callback, so the item count already
        // includes the new comment.
        commentAdapter.addComment(comment) { onCommentPostDone() }
    }

    private fun onCommentPostDone() {
        setSubmitting(false)
        binding.emptyView.visibility = View.GONE
        // The input is cleared only on success; onSendError keeps the typed text.
        binding.searchInput.setText("")

        scrollToBottom()
    }

    private fun onSendError(error: Error) {
        setSubmitting(false)
    }

    private fun scrollToBottom() {
        // The last index is itemCount minus one, so five comments scroll to position 4.
        binding.recyclerView.scrollToPosition(commentAdapter.itemCount - 1)
    }

    fun showGetaway(getaway: Getaway, comments: List<Comment>) {
        // Skips the update when the fragment is detached or its activity is finishing.
        val activity = activity ?: return
        if (activity.isFinishing) return

        if (comments.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }

        this.getaway = getaway

        // The scroll runs only after the adapter has applied the new list.
        commentAdapter.setComments(comments) {
            scrollToBottom()
        }
    }

    fun initDependencies() {
        // The realm opened here is closed in onDestroy, so the adapter's sources stay usable when
        // the view is recreated.
        realm = RiserKitEnvironment.current.openRealmWithTag()
        realmDataSource = RealmDatasource(realm)
        userDataSource = UserRepository2(commentSocket, realmDataSource)
        localImageDataSource = LocalImageRepository2(realm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_getaway_discussion, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // The datasource is checked before the realm it wraps is closed.
        realmDataSource.checkClosed()
        realm.close()
    }

    /**
     * The socket is released with the view, while the realm and the binding are only released in
     * onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        commentSocket.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The lazy adapter belongs to the fragment, not the view, so a recreated list gets the
        // same adapter and its comments.
        binding.recyclerView.adapter = commentAdapter
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerLayout) { v, windowInsets -> applyBottomInset(v, windowInsets) }
        binding.iconImage.setOnClickListener { onSendClicked(it) }
    }
}
