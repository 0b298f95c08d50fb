package likelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.datasource.EntityRef
import app.datasource.FollowerRepository
import app.datasource.LikeAndCommentRepository
import app.format.getDisplayName
import app.ui.follower.FollowPagingSource
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.follower.FollowerAdapter
import com.ixrivik.ui.follower.basicAdaptation
import com.ixrivik.ui.follower.resolveFollowerStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2

class LikeListViewModel(private val followerRepository: FollowerRepository, private val likeAndCommentRepository: LikeAndCommentRepository) : ViewModel() {
	private val likesState = MutableStateFlow(emptyMap<Long, FollowerAdapter.FollowStatus>())
	private val selectedItem = MutableStateFlow<EntityRef?>(null)

	private val usersWhoLiked = channelFlow {
		/* Load the users who liked the selected item, each mapped to an item holding the user id and the follow status */
		launch {
			// collectLatest cancels the previous pager when a new item is selected, so pages from
			// an older item are never sent after a switch.
			selectedItem.collectLatest { item ->
				if (item == null) return@collectLatest //at beginning it is none - that's expected

				val pageSize = 20
				val followerAdaptPager: Flow<PagingData<User>> = Pager(PagingConfig(pageSize = pageSize)) {
					FollowPagingSource { cursor, size -> likeAndCommentRepository.fetchLikedUsers(item, cursor, size) }
				}.flow

				followerAdaptPager.map { b ->
					b.map {
						FollowerAdapter.FollowerItem(
							it.id,
							it.getDisplayName(),
							it.photoUrlThumb,
							it.accountType,
							resolveFollowerStatus(
								it,
								false,
								FollowerAdapter.FollowStatus.UNFOLLOW
							)
						)
					}
				}.cachedIn(viewModelScope).collectLatest { send(it) }
			}
		}
	}
	/**
	 * Paging data is re-mapped against the override map, so a status change updates rows without
	 * reloading pages; entries win over the source status.
	 */
	val items = combine(usersWhoLiked, likesState) { a, b ->
            //this will be re-evaluated every time either the likes or likesState are updated. that way I keep the likes from the source valid, but append the status if I have changed it
            a.map {
                val myLike = b[it.id] //see if there is an override for the state

                if (myLike == null) it
                else it.copy(status = myLike)
            }
        }

	fun adaptAction(id: Long, followerAction: FollowerAdapter.FollowStatus) {
		viewModelScope.launch {
			actionRequest(id, followerAction) {
				basicAdaptation(followerRepository, id, followerAction)
			}
		}
	}

	private suspend fun actionRequest(id: Long, action: FollowerAdapter.FollowStatus, request: suspend () -> FollowerAdapter.FollowStatus) {
		//mark as "loading" state for this user
		val currentActions = likesState.value.toMutableMap()
		// The row shows LOADING until the request finishes, replacing any earlier override for
		// this id.
		currentActions[id] = FollowerAdapter.FollowStatus.LOADING
		likesState.emit(currentActions)

		val responseState = try {
			request.invoke()
		} catch (e: Exception) {
			Logger2.logger.e(e, "Failed to responsed to action")
			errorState.emit(e)
			action //revert back to state before loading
		}

		// Re-reads likesState after the request because other actions may have changed it while
		// this one was suspended; copying the pre-request map would drop their entries.
		val endState = likesState.value.toMutableMap()
		// An entry is kept only while it differs from the paged status, so a failed request (which
		// yields the requested action) falls back to what the source reported.
		if (responseState == action) endState.remove(id) //we remove the action since we are in the state it was before intentional action
		else endState[id] = responseState
		likesState.emit(endState)
	}

	fun loadLikes(item: EntityRef) {
		viewModelScope.launch {
			selectedItem.emit(item)
		}
	}

	/**
	 * Holds only the last failure; StateFlow skips an emit equal to the current value.
	 */
	private val errorState = MutableStateFlow<Exception?>(null)
	val errorFlow = errorState
}
