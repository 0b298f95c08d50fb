/*
 * Shows a bottom sheet listing the users who liked a given entity, where each row can open a
 * profile or trigger a follow-related action. The companion show helpers put the entity into the
 * fragment's arguments and show the sheet under a fixed tag. onCreateView inflates the binding.
 * onViewCreated then wires the recycler to the adapter, starts collecting the view model's items
 * and asks the view model to load likes for that entity. Row taps come back through the
 * FollowerActionListener methods, which either start the profile screen or hand the action to the
 * view model.
 */
package likelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import com.ixrivik.ui.follower.FollowerAdapter
import com.ixrivik.ui.follower.FollowerAdapter.FollowStatus
import com.ixrivik.ui.follower.FollowerAdapter.FollowerActionListener
import com.ixrivik.ui.follower.FollowerAdapter.FollowerItem
import com.ixrivik.ui.follower.FollowerAdapter.FollowerItemDiffCallback
import com.ixrivik.ui.profile.ProfileActivity
import app.datasource.RiserClient
import app.datasource.EntityRef
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.viewmodel.ViewModelFactory

class LikeListBottomSheetFragment : BottomSheetDialogFragment(), FollowerActionListener {

    /**
     * The factory is built from the shared client instance and the current environment, and
     * viewModels scopes the result to this fragment.
     */
    private val viewModel by viewModels<LikeListViewModel> {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    /**
     * The adapter is created lazily once per fragment instance, so it outlives a destroyed view;
     * that is why onDestroyView clears its listener.
     */
    private val adapter by lazy {
        FollowerAdapter(FollowerItemDiffCallback)
    }

    private var _binding: RecyclerBinding? = null
    /**
     * Non-null accessor over _binding; it throws if read before onCreateView has assigned
     * _binding.
     */
    private val binding: RecyclerBinding get() = _binding!!

    /**
     * Put in the arguments by show(), so onViewCreated reads it also after the sheet is recreated
     * from saved state.
     */
    private val item: EntityRef get() = requireArguments().getSerializable(KEY_ITEM) as EntityRef

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment adds the returned root view to the container
        // itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bottom_like_list,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter's reference to this fragment as a listener, since the adapter lives on
        // after the view is gone.
        adapter.setListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // setUpViews runs first, so the items collector is already running when the load is
        // requested.
        viewModel.loadLikes(item)
    }

    private fun setUpViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setListener(this)
        // collectLatest cancels a submitData call that is still running as soon as a newer value
        // is emitted, so only the newest list is kept.
        lifecycleScope.launch {
            viewModel.items.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    companion object {
        private const val KEY_ITEM = "KEY_ITEM"

        /**
         * Display the like list bottom sheet dialog from a given fragment.
         * @param fragment the fragment to display from
         * @param item the entity to show likes for
         */
        fun show(
            fragment: Fragment,
            item: EntityRef
        ) {
            val tag = "LikeListBottomSheetFragment"

            // Returns early when a sheet with this tag already exists in the child manager, so
            // repeated calls do not stack duplicate sheets.
            if (fragment.childFragmentManager.findFragmentByTag(tag) != null) return

            LikeListBottomSheetFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_ITEM, item) }
            }.show(
                fragment.childFragmentManager,
                tag
            )
        }

        /**
         * Display the like list bottom sheet dialog from a given activity.
         * @param activity the activity to display from
         * @param item the entity to show likes for
         */
        fun show(
            activity: FragmentActivity,
            item: EntityRef
        ) {
            val tag = "LikeListBottomSheetFragment"

            // Same duplicate check as the fragment overload, but against the activity's support
            // fragment manager.
            if (activity.supportFragmentManager.findFragmentByTag(tag) != null) return

            LikeListBottomSheetFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_ITEM, item) }
            }.show(
                activity.supportFragmentManager,
                tag
            )
        }
    }

    override fun onFollowStatusClick(followerItem: FollowerItem, followerAction: FollowStatus) {
        // REQUESTED and FOLLOWING open the user's profile. FOLLOW, REMOVE, UNFOLLOW and UNBLOCK go
        // to the view model with the row's user id. HIDE, NONE, LOADING and ANSWER do nothing
        // here.
        when(followerAction) {
            FollowStatus.HIDE -> {

            }

            FollowStatus.NONE -> {}
            FollowStatus.LOADING -> {}

            FollowStatus.REQUESTED, FollowStatus.FOLLOWING -> {
                ProfileActivity.start(requireActivity(), followerItem.id)
            }

            FollowStatus.FOLLOW,
            FollowStatus.REMOVE,
            FollowStatus.UNFOLLOW,
            FollowStatus.UNBLOCK -> {
                viewModel.adaptAction(followerItem.id, followerAction)
            }

            FollowStatus.ANSWER -> {}
        }
    }

    /**
     * A tap on the row itself, rather than on its status button, always opens that user's profile.
     */
    override fun onItemClick(userId: Long) {
        ProfileActivity.start(requireActivity(), userId)
    }
}
