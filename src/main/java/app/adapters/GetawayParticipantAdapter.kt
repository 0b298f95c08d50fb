/*
 * Lists a getaway's people for a RecyclerView as a flat run of rows: an attending section, then an
 * invited section, each opened by a header row whose text carries that section's count.
 * setParticipants rebuilds the row list and calls notifyDataSetChanged, and the RecyclerView then
 * asks for view types, ids and bindings by position. Every row is a ContentObject whose type picks
 * both the layout in LAYOUT_BY_TYPE and the cast applied to its content at bind time. Row ids come
 * from a map held by the adapter, so the same header or user keeps its id across rebuilds.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.viewmodel2.ItemModel
import app.viewmodel2.UserCardViewModel
import com.ixrivik.R
import app.binding.UserStatusItemBinding
import app.binding.DisplayValueBinding
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.PlaceholderViewHolder
import logging.Logger2
import java.util.Collections

class GetawayParticipantAdapter(
    private var mContext: AppCompatActivity,
    private val userDataSource: UserRepository2,
    private val localImageDataSource: LocalImageRepository2,
    private val askToDelete: (User) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keyed by "type-id" strings. Entries are never removed, so an id once handed out stays tied
     * to its key for the adapter's lifetime.
     */
    private var stableIdMap = HashMap<String, Long>()
    private var stableIdCounter = 1000L

    // Hands out a lasting id per type and id pair, counting up from 1000.
    protected fun getStableId(type: String, id: Long?): Long {
        // For example, type TYPE_USER with id 42 gives the key "TYPE_USER-42", and a null id
        // formats as "null".
        val key = String.format("%s-%s", type, id)
        // A new key takes the counter's current value and then advances it: the first key gets
        // 1000 and the next gets 1001.
        return stableIdMap.getOrPut(key) { stableIdCounter++ }
    }

    init {
        // Makes RecyclerView use getItemId to match rows across notifyDataSetChanged. RecyclerView
        // requires this to be set before any observer registers, so it is done in init.
        setHasStableIds(true)
    }

    private var items = listOf<ContentObject>()
    private var getaways: List<Getaway> = emptyList()

    /**
     * Empty lists add nothing, so when both are empty the adapter shows no rows and no headers.
     * Attending users become Pair(id, true) and invited ones Pair(id, false); for example,
     * attending [5, 8] with invited [3] gives header, 5, 8, header, 3.
     */
    fun setParticipants(invited: List<Long>, attending: List<Long>) {
        val freshItems = mutableListOf<ContentObject>()
        Logger2.d("getaway user %s", getaways.size)
        if (attending.isNotEmpty()) {
            // The attending header uses id 2 and the invited header uses id 1, so the two headers
            // get separate keys and stable ids.
            freshItems.add(
                ContentObject(
                    getStableId(ParticipantType.TYPE_HEADER.name, 2L),
                    ParticipantType.TYPE_HEADER,
                    mContext.getString(R.string.Participants__0025d, attending.size)
                )
            )
            attending.forEach {
                freshItems.add(
                    ContentObject(
                        getStableId(ParticipantType.TYPE_USER.name, it),
                        ParticipantType.TYPE_USER,
                        Pair(it, true)
                    )
                )
            }
        }
        if (invited.isNotEmpty()) {
            freshItems.add(
                ContentObject(
                    getStableId(ParticipantType.TYPE_HEADER.name, 1L),
                    ParticipantType.TYPE_HEADER,
                    mContext.getString(R.string.Invited__0025d, invited.size)
                )
            )
            invited.forEach {
                freshItems.add(
                    ContentObject(
                        getStableId(ParticipantType.TYPE_USER.name, it),
                        ParticipantType.TYPE_USER,
                        Pair(it, false)
                    )
                )
            }
        }
        items = freshItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
    override fun getItemId(position: Int): Long = items[position].id
    /**
     * The enum's id doubles as the view type, which onCreateViewHolder looks up in LAYOUT_BY_TYPE.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.id

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders made for unmapped view types carry no binding and are left blank.
        if (holder is PlaceholderViewHolder) {
            return
        }
        val (_, type, content) = items[position]
        val binding = (holder as BindingViewHolder).binding
        when (type) {
            // A fresh UserCardViewModel is built on every bind from the user id and the attending
            // flag held in the Pair.
            ParticipantType.TYPE_USER -> (binding as UserStatusItemBinding).setPayload(
                content.let {
                    content as Pair<Long, Boolean>
                    UserCardViewModel(
                        content.first,
                        content.second,
                        mContext,
                        userDataSource,
                        localImageDataSource,
                        askToDelete
                    )
                })
            ParticipantType.TYPE_HEADER -> (binding as DisplayValueBinding).setViewModel(ItemModel(
                content as String
            ))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type absent from the map yields a PlaceholderViewHolder instead of a binding.
        val layout = LAYOUT_BY_TYPE[viewType]
        return if (layout != null) {
            val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                layout,
                parent,
                false
            )
            BindingViewHolder(binding)
        } else {
            PlaceholderViewHolder(parent.context)
        }
    }

    /**
     * content holds the formatted header String for TYPE_HEADER rows and a Pair of user id and
     * attending flag for TYPE_USER rows; onBindViewHolder casts it according to type.
     */
    data class ContentObject(
        val id: Long,
        val type: ParticipantType,
        val content: Any?
    )

    companion object {
        enum class ParticipantType(val id: Int) {
            TYPE_USER(1), TYPE_HEADER(2);
        }

        private val LAYOUT_BY_TYPE: Map<Int, Int> = Collections.unmodifiableMap(
            HashMap<Int, Int>().apply {
                put(ParticipantType.TYPE_USER.id, R.layout.adapter_getaway_participant)
                put(ParticipantType.TYPE_HEADER.id, R.layout.adapter_getaway_participant_header)
            }
        )
    }
}
