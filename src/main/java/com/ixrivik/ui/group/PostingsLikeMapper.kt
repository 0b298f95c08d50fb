/*
 * Applies a fixed map of like and comment data, keyed by entity reference, to one posting row.
 */
package com.ixrivik.ui.group

import app.datasource.EntityRef
import app.group.GroupPostingUi
import app.group.withLikeData
import com.ixrivik.riserkit.model.mapping.LikeCommentData

internal class PostingsLikeMapper(
    private val likes: Map<EntityRef, LikeCommentData>,
) {
    operator fun invoke(item: GroupPostingUi): GroupPostingUi = withLikeData(item, likes)
}
