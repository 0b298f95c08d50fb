package app.datasource

import com.ixrivik.riserkit.model.mapping.Comment

import io.realm.RealmList

// ==========================================
// Commentable Interface
// Base interface for entities that can have comments
// ==========================================
interface Commentable {
    /**
     * Entities sharing this contract expose stored comments alongside a separate counter.
     */
    val comments: RealmList<Comment>

    /**
     * The count is stored separately, so it can differ from the size of comments unless callers
     * keep both in step.
     */
    var commentsCount: Int

    val likeAndCommentAbleType: CommentableType

    val objectId: Long
}
