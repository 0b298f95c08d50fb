package com.ixrivik.ui.group

import m20.a_2
import java.util.concurrent.CancellationException

internal class SampleAvatarUrlLoader(
    private val viewModel: GroupDetailViewModel,
) {
    suspend operator fun invoke(userId: Long): String? = try {
        viewModel.userRepository.getUser(userId).photoUrlThumb
    } catch (e: Exception) {
        // Rethrown so cancellation still stops the caller. Other failures give null for that user
        // only.
        if (e is CancellationException) throw e
        a_2.a.q(e, "Failed to resolve sample member user %s", userId)
        null
    }
}
