/*
 * Overlays like and comment data on every posting in a page, using one item mapper per call so
 * that all items share the same likes map.
 */
package com.ixrivik.ui.group

import androidx.paging.PagingData
import androidx.paging.map
import app.datasource.EntityRef
import app.group.GroupPostingUi
import com.ixrivik.riserkit.model.mapping.LikeCommentData

internal class PostingsMapper {
    operator fun invoke(
        postings: PagingData<GroupPostingUi>,
        likes: Map<EntityRef, LikeCommentData>,
    ): PagingData<GroupPostingUi> {
        val itemMapper = PostingsLikeMapper(likes)
        return postings.map { itemMapper(it) }
    }
}
