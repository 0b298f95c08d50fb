/*
 * Fetches one bike's comments from the view model's repository and emits them into commentsState,
 * reporting failure by return value.
 */
package com.ixrivik.ui.bike

import app.datasource.EntityRef
import kotlinx.coroutines.CoroutineScope

/**
 * Fetcher for update()
 */
private class BikeCommentsFetcher(private val viewModel: BikeViewModel, private val id: Long) {

    suspend operator fun invoke(scope: CoroutineScope): Exception? {
        try {
            val comments = viewModel.likeAndCommentRepository.comments(EntityRef.BikeRef(id))
            viewModel.commentsState.emit(comments)
        } catch (e: Exception) {
            return e
        }
        // Null means both the fetch and the emit finished.
        return null
    }
}
