/*
 * Turns a list of comments into the rows of a discussion screen. setComments sorts the comments by
 * time, puts a date separator before each new local day, and tags each comment as an event, the
 * user's own message or someone else's message. addComment appends one own message to the end.
 * Each row is a ContentObject whose type picks the layout in onCreateViewHolder and the view model
 * in onBindViewHolder. Row ids come from stableId's map, which lives as long as the adapter, so a
 * comment or day keeps the same id across rebuilds.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.viewmodel2.CommentViewModel2
import app.viewmodel2.DateSeparatorViewModel
import app.viewmodel2.MeCommentViewModel
import app.viewmodel2.TripNameChangeViewModel
import com.ixrivik.R
import app.binding.UserIconBinding
import app.binding.UserItemBinding
import app.binding.UserIconItemBindingImpl
import app.binding.ItemTextBinding
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.PlaceholderViewHolder
import timber.log.Timber
import java.util.Date
import java.util.TimeZone

class DiscussionAdapter internal constructor(
    private val userId: Long,
    private val meString: String,
    private val userDataSource: UserRepository2,
    private val localImageDataSource: LocalImageRepository2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * content is a Date for TYPE_TIME rows and a Comment for the other three types, and
     * onBindViewHolder casts it on that basis.
     */
    data class ContentObject(val id: Long, val type: ViewType, val content: Any?)

    /**
     * Orders comments by timestamp in milliseconds, oldest first; since sortedWith is stable,
     * comments with equal times keep their input order.
     */
    class CommentTimeComparator : Comparator<Comment> {
        override fun compare(left: Comment, right: Comment): Int {
            return compareValues(left.timestamp.time, right.timestamp.time)
        }
    }

    companion object {

        /**
         * id is what getItemViewType returns and the key into LAYOUT_BY_TYPE.
         */
        enum class ViewType(val id: Int) {
            TYPE_EVENT(1),
            TYPE_TIME(2),
            TYPE_MESSAGE_ME(3),
            TYPE_MESSAGE_OTHERS(4)
        }

        const val SPAN_COUNT = 8

        private const val MILLIS_PER_DAY = 1000 * 60 * 60 * 24

        /**
         * Any view type missing from this map falls back to a PlaceholderViewHolder in
         * onCreateViewHolder.
         */
        private val LAYOUT_BY_TYPE: Map<Int, Int> = mapOf(
            ViewType.TYPE_EVENT.id to R.layout.adapter_getaway_discussion_event,
            ViewType.TYPE_TIME.id to R.layout.adapter_getaway_discussion_timespan,
            ViewType.TYPE_MESSAGE_ME.id to R.layout.adapter_getaway_discussion_message_me,
            ViewType.TYPE_MESSAGE_OTHERS.id to R.layout.adapter_getaway_discussion_message_others
        )

    }

    /**
     * Keys look like "TYPE_TIME-19000". Entries are never removed, so an id, once handed out,
     * stays tied to its key.
     */
    private val stableIds = HashMap<String, Long>()
    private var nextStableId = 1000L

    private val unitFormatter = RiserKitEnvironment.current.getUnitFormatter()

    private var items: List<ContentObject> = listOf()

    // Hands out one id per type and source id, so the same entry keeps its id across updates
    private fun stableId(prefix: String, id: Long?): Long {
        // A null id formats as "null", so all null-id comments of one type share a single id.
        val lookup = java.lang.String.format("%s-%s", prefix, id)
        val existingId = stableIds[lookup]
        if (existingId != null) {
            return existingId
        }
        // Stores the current counter and then increments it, so the first new key gets 1000 and
        // the next gets 1001.
        stableIds[lookup] = nextStableId
        return nextStableId++
    }

    /**
     * Always adds the row as the user's own message, with no date separator. It uses the same key
     * setComments gives the user's own comments, so the row keeps its id when a later full list
     * contains it.
     */
    fun addComment(comment: Comment, onComplete: () -> Unit) {
        val newItems: ArrayList<ContentObject> = arrayListOf()
        newItems.addAll(items)
        newItems.add(
                ContentObject(
                        stableId("TYPE_MESSAGE_ME", comment.id),
                        ViewType.TYPE_MESSAGE_ME,
                        comment
                )
        )
        items = newItems
        // With five rows before the call, the new row sits at position 5, which is newItems.size -
        // 1.
        notifyItemInserted(newItems.size - 1)
        onComplete()

    }

    /**
     * Rebuilds all rows from scratch; an empty list leaves no rows and still calls finished.
     */
    fun setComments(comments: List<Comment>, finished: () -> Unit) {

        val newItems: ArrayList<ContentObject> = arrayListOf<ContentObject>()

        val tree = Timber
        tree.d("set content")
        tree.d("comments %s", comments.size)

        if (comments.isNotEmpty()) {

            val sorted = comments.sortedWith(CommentTimeComparator())

            var currentDay = 0L
            for (comment in sorted) {

                // A date separator goes in front of the first comment of each day
                val localTime = comment.timestamp.time + TimeZone.getDefault().getOffset(comment.timestamp.time)
                // For example, a timestamp of 172,800,000 with an offset of -3,600,000 gives
                // 169,200,000, which divides to day 1, so a separator is added unless the previous
                // comment was also on day 1.
                val dayForComment = localTime / MILLIS_PER_DAY
                // Days are counted as whole multiples of 86,400,000 ms since the epoch after
                // shifting by the device time zone offset, so the boundary falls at local midnight.
                if (dayForComment - currentDay != 0L) {
                    // The separator shows the timestamp of that day's first comment, and its id is
                    // keyed by the day number rather than a comment id.
                    newItems.add(ContentObject(stableId("TYPE_TIME", dayForComment), ViewType.TYPE_TIME, comment.timestamp))
                    currentDay = dayForComment
                }
                // The event check comes first, so an event posted by the user is still shown as an
                // event.
                if ("Event" == comment.type) {
                    newItems.add(ContentObject(stableId("TYPE_EVENT", comment.id), ViewType.TYPE_EVENT, comment))
                } else if (comment.userId == userId) {
                    newItems.add(ContentObject(stableId("TYPE_MESSAGE_ME", comment.id), ViewType.TYPE_MESSAGE_ME, comment))
                } else {
                    newItems.add(ContentObject(stableId("TYPE_MESSAGE_OTHERS", comment.id), ViewType.TYPE_MESSAGE_OTHERS, comment))
                }
            }
        }

        items = newItems

        // A full refresh is used, and the stable ids let RecyclerView match the rows that stayed.
        notifyDataSetChanged()

        finished()

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.id
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val contentItem = items[position]
        val type = contentItem.type
        // Every type in LAYOUT_BY_TYPE yields a BindingViewHolder, and getItemViewType returns
        // only those types, so this cast holds for rows built from items.
        val binding = (holder as BindingViewHolder).binding

        when (type) {

            ViewType.TYPE_TIME -> {
                (binding as ItemTextBinding).setNode(DateSeparatorViewModel((contentItem.content as Date), unitFormatter))
            }
            ViewType.TYPE_MESSAGE_ME -> {
                (binding as UserItemBinding).setTripItem(
                        MeCommentViewModel(contentItem.content as Comment,
                                userDataSource,
                                localImageDataSource,
                                unitFormatter,
                                meString))
            }
            ViewType.TYPE_MESSAGE_OTHERS -> {
                (binding as UserIconItemBindingImpl).setStateModel(
                        CommentViewModel2((contentItem.content as Comment),
                                userDataSource,
                                localImageDataSource,
                                unitFormatter))
            }
            ViewType.TYPE_EVENT -> {
                (binding as UserIconBinding).setViewModel(
                        TripNameChangeViewModel(contentItem.content as Comment,
                                userDataSource,
                                localImageDataSource,
                                unitFormatter))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = LAYOUT_BY_TYPE[viewType]
        return if (layoutId != null) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    layoutId,
                    parent,
                    false)
            BindingViewHolder(binding)
        } else {
            PlaceholderViewHolder(parent.context)
        }
    }

    init {
        // Runs at construction, before any observer is attached, so RecyclerView uses getItemId
        // for every row.
        setHasStableIds(true)
    }
}
