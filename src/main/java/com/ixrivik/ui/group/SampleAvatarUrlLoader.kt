/*
 * Looks up one user's thumbnail photo URL; any failure other than cancellation is logged as a
 * warning and yields null.
 */
package com.ixrivik.ui.group

import timber.log.Timber
import java.util.concurrent.CancellationException

internal class SampleAvatarUrlLoader(
    private val viewModel: GroupDetailViewModel,
) {
    suspend operator fun invoke(userId: Long): String? = try {
        viewModel.userRepository.getUser(userId).photoUrlThumb
    } catch (e: Exception) {
        // Rethrown so the caller's coroutine still stops.
        if (e is CancellationException) throw e
        Timber.w(e, "Failed to resolve sample member user %s", userId)
        null
    }
}
