/*
 * Default comment behaviour for any class that supplies a comment client and a transaction runner.
 * postComment rejects a negative object id and otherwise sends the text through the client. On
 * success it raises the object's comment count and adds the returned comment unless one with the
 * same id is already present. It then runs the caller's callback through runInTransaction.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.Comment

interface CommentActions {
    fun getCommentClient() : GetawayApi

    fun incrementCommentsCount(likedObject : Commentable) {
        likedObject.commentsCount = likedObject.commentsCount + 1
    }

    fun addComment (likedObject: Commentable, comment: Comment) {
        // Matching by id means a comment that is already in the list is not added a second time.
        val count = likedObject.comments?.count {
            it.id == comment.id
        } ?: 0

        if (count == 0) {
            likedObject.comments.add(comment)
        }
    }

    fun postComment (commentableObject: Commentable, text: String, onSuccess : (Comment)->Unit, onError: (Error) -> Unit) {
        if (commentableObject.objectId < 0){
            onError(Error("Object id was below 0"))
            return
        }

        getCommentClient().addComment(
            commentableObject.likeAndCommentAbleType,
            commentableObject.objectId,
            text,
            {
                onCommentPosted(this, commentableObject, onSuccess, it)
            },
            onError
        )
    }

    fun runInTransaction(commentable: Commentable, block:()->Unit)

    private fun onCommentPosted(actions: CommentActions, commentable: Commentable, onSuccess: (Comment) -> Unit, comment:Comment) {
        actions.incrementCommentsCount(commentable)
        actions.addComment(commentable, comment)

        actions.runInTransaction(commentable) {
            invokeCommentCallback(onSuccess, comment)
        }
    }

    private fun invokeCommentCallback(callback: (Comment)->Unit, comment: Comment) = callback.invoke(comment)
}
