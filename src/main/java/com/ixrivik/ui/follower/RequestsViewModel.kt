package com.ixrivik.ui.follower

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import app.datasource.FollowerRepository
import app.format.getDisplayName
import app.ui.follower.FollowPagingSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Incoming follow requests of a user; accepting turns a request into a follower, declining drops
 * it. Answered rows leave the list without a reload.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RequestsViewModel(private val followerRepository: FollowerRepository) : ViewModel() {

    private val userIdFlow = MutableStateFlow<Long?>(null)
    private val answered = MutableStateFlow<Map<Long, FollowerAdapter.FollowStatus>>(emptyMap())
    val error = MutableStateFlow<Exception?>(null)

    private val pageItems: Flow<PagingData<FollowerAdapter.FollowerItem>> = userIdFlow.filterNotNull()
        .flatMapLatest { userId ->
            Pager(PagingConfig(pageSize = 20)) {
                FollowPagingSource { cursor, limit ->
                    followerRepository.getIncomingRequests(userId, cursor, null, limit)
                }
            }.flow
        }
        .map { page ->
            page.map {
                FollowerAdapter.FollowerItem(
                    it.id,
                    it.getDisplayName(),
                    it.photoUrlThumb,
                    it.accountType,
                    FollowerAdapter.FollowStatus.ANSWER
                )
            }
        }
        .cachedIn(viewModelScope)

    val requestsState: Flow<PagingData<FollowerAdapter.FollowerItem>> =
        pageItems.combine(answered) { page, states ->
            page.filter { states[it.id] != FollowerAdapter.FollowStatus.HIDE }
                .map { item -> states[item.id]?.let { item.copy(status = it) } ?: item }
        }

    fun setUserId(id: Long?) {
        userIdFlow.value = id
    }

    fun accept(userId: Long) = answer(userId) { followerRepository.acceptFollowRequest(userId) }

    fun decline(userId: Long) = answer(userId) { followerRepository.declineFollower(userId) }

    private fun answer(userId: Long, request: suspend () -> Unit) {
        viewModelScope.launch {
            answered.value = answered.value + (userId to FollowerAdapter.FollowStatus.LOADING)
            answered.value = try {
                request()
                answered.value + (userId to FollowerAdapter.FollowStatus.HIDE)
            } catch (e: Exception) {
                Timber.e(e, "Failed to answer follow request")
                error.value = e
                answered.value - userId
            }
        }
    }
}
