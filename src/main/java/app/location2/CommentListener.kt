/*
 * Delivers in-process "new comment" broadcasts to the subscribers whose type and id match. Senders
 * call the companion's sendCommentBroadcast, which packs the enum name and a Long id into an
 * intent for LocalBroadcastManager. Each instance registers its receiver when it is constructed.
 * The receiver decodes both extras and calls onNewComment on every matching subscriber. stop()
 * clears the subscribers and unregisters the receiver, so it belongs at the end of the owner's
 * lifetime.
 */
package app.location2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CommentListener(private val context: Context) {

    companion object {
        private const val ACTION_NEW_COMMENT = "CommentListener.ACTION_NEW_COMMENT"
        private const val KEY_ID = "CommentListener.KEY_ID"
        private const val KEY_TYPE = "CommentListener.KEY_TYPE"

        /**
         * The type is stored by enum name so that fromIdentifier can map it back on the receiving
         * side.
         */
        private fun createCommentIntent(type: CommentType, id: Long) = Intent(ACTION_NEW_COMMENT).apply {
            putExtra(KEY_TYPE, type.name)
            putExtra(KEY_ID, id)
        }

        fun sendCommentBroadcast(context: Context, type: CommentType, id: Long) {
            LocalBroadcastManager.getInstance(context.applicationContext)
                .sendBroadcast(createCommentIntent(type, id))
        }

        enum class CommentType {
            GETAWAY;

            companion object {
                /**
                 * Matching uses the exact enum name, so an unknown or differently cased string
                 * gives null and the broadcast is ignored.
                 */
                fun fromIdentifier(identifier: String): CommentType? {
                    return values().find {
                        it.name == identifier
                    }
                }
            }
        }
    }

    interface CommentSubscriber {
        val type: CommentType
        val id: Long

        fun onNewComment()

        /**
         * A subscriber matches only when both the type and the id are equal. Implementers may
         * override this default.
         */
        fun matchesComment(typePush: CommentType, id: Long): Boolean {
            return this.type == typePush && this.id == id
        }
    }

    private val comments = mutableListOf<CommentSubscriber>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_NEW_COMMENT
                && intent.hasExtra(KEY_TYPE)
                && intent.hasExtra(KEY_ID)
            ) {
                val type = intent.getStringExtra(KEY_TYPE)
                    ?.let { CommentType.fromIdentifier(it) }
                // Negative ids mark a missing extra
                val id = intent.getLongExtra(KEY_ID, -1).takeIf { it > -1 }

                // Both values must decode; for example, a sent id of -5 becomes null and no
                // subscriber is called.
                if (type != null && id != null) {
                    // filter builds a new list before the callbacks run, so a callback that
                    // changes the subscriber list does not disturb this iteration.
                    comments.filter {
                        it.matchesComment(type, id)
                    }.forEach {
                        it.onNewComment()
                    }
                }
            }
        }
    }

    /**
     * Registration happens in the constructor, so every instance listens until stop() is called.
     */
    init {
        LocalBroadcastManager
            .getInstance(context)
            .registerReceiver(
                /* receiver = */ receiver,
                /* filter = */ IntentFilter(ACTION_NEW_COMMENT)
            )
    }

    fun stop() {
        this.comments.clear()
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(receiver)
    }

    /**
     * Returns the live backing list typed as read-only, so later changes show through it.
     */
    fun getComments(): List<CommentSubscriber> {
        return comments
    }
}
