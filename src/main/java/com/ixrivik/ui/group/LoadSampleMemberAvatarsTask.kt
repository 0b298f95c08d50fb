/*
 * Resolves avatar URLs for a sample of member ids and writes them into the members state, but only
 * if the group it was started for is still the current one.
 */
package com.ixrivik.ui.group

import app.group.resolveSampleMemberAvatarUrls
import java.util.concurrent.CancellationException

internal class LoadSampleMemberAvatarsTask(
    private val userIds: List<Long>,
    private val viewModel: GroupDetailViewModel,
    private val groupId: Long,
) {
    suspend fun run() {
        try {
            val avatarUrls = resolveSampleMemberAvatarUrls(userIds) { SampleAvatarUrlLoader(viewModel)(it) }
            val currentGroupId = viewModel.currentGroupIdFlow.value
            // Results are only applied while the same group is still shown
            if (currentGroupId != null && currentGroupId == groupId) {
                val currentState = viewModel.membersStateFlow
                // A compare-and-set loop: if another writer changes the state between the read and
                // the write, the set fails and the step is retried on the new value.
                while (true) {
                    val prevState = currentState.value
                    // URLs are attached only while more member pages remain; with no next page
                    // token the state is left unchanged.
                    val newState = if (prevState.nextPageToken != null) {
                        prevState.copy(sampleAvatarUrls = avatarUrls)
                    } else {
                        prevState
                    }
                    if (currentState.compareAndSet(prevState, newState)) break
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is ignored
        }
    }
}
