/*
 * Exposes posting and comment operations as suspend calls that each forward to PostingWebClient;
 * only savePostingComment does work of its own, attaching the author to the result.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.Posting
import com.ixrivik.riserkit.model.mapping.PostingComment
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.network.webclient.PostingWebClient

import java.io.File

class PostingRepository(
    private val postingWebClient: PostingWebClient
) {

    /**
     * identifier is the string paired with each reason and need not match the constant name:
     * SexualHarassment pairs with "harassment".
     */
    enum class PostingReportReason(val identifier: String) {
        Inappropriate("inappropriate"),
        Spam("spam"),
        SexualHarassment("harassment"),
        Other("other")
    }

    suspend fun deletePosting(postingId:Long) {
        postingWebClient.deletePosting(postingId)
    }

    suspend fun setPostingStatus(postingId:Long, commentId:Long) {
        postingWebClient.deletePostingComment(postingId, commentId)
    }

    suspend fun getPosting(postingId: Long): Posting {
        return postingWebClient.getPosting(postingId)
    }

    suspend fun reportPosting(postingId: Long, reason: PostingReportReason, text: String) {
        // The client takes text before reason, so the two are swapped when forwarding.
        postingWebClient.reportPosting(postingId, text, reason)
    }

    suspend fun reportPostingComment(
        postingId: Long, commentId: Long,
        reason: PostingReportReason, text: String) {
        postingWebClient.reportPostingComment(postingId, commentId, text, reason)
    }

    suspend fun savePosting(text: String, file: File?): Posting {
        return postingWebClient.createPosting(text,file)
    }

    suspend fun savePostingComment(postingId: Long, text: String, user: User): PostingComment {
        // apply sets user on the comment the client returned and then yields that same comment.
        return postingWebClient.createPostingComment(postingId, text).apply {
                this.user = user
            }
    }
}
