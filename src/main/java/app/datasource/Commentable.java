package app.datasource;

import com.ixrivik.riserkit.model.mapping.Comment;

import io.realm.RealmList;

// ==========================================
// Commentable Interface
// Base interface for entities that can have comments
// ==========================================
public interface Commentable {
    /**
     * Entities sharing this contract expose stored comments alongside a separate counter.
     */
    RealmList<Comment> getComments();

    int getCommentsCount();

    CommentableType getLikeAndCommentAbleType();

    long getObjectId();

    /**
     * The count is stored separately, so it can differ from the size of getComments() unless
     * callers keep both in step.
     */
    void setCommentsCount(int count);
}
