package app.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BaseGetawayAdapter.Companion.ViewType
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.format.getCoverPhotoUrl
import app.viewmodel2.ClickActionViewModel
import app.viewmodel2.FirstWordSpanViewModel
import app.viewmodel2.GetawayViewModel
import com.ixrivik.R
import app.binding.ClickableButtonBinding
import app.binding.GetawayItemBinding
import app.binding.SpannableTextBinding
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.ColorScrim
import com.ixrivik.util.PlaceholderViewHolder
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.size.Scale
import coil3.size.ViewSizeResolver
import java.util.Collections
import java.util.HashMap

/**
 * Subclasses fill items through setContent; the layout and binding for each row depend only on
 * that item's type and content.
 */
abstract class BaseGetawayAdapter constructor
(
    private val userDataSource:UserRepository2,
      private val localImageDataSource:LocalImageRepository2,
    private val context:Context,
    private var onCreate:()->Unit
) :RecyclerView.Adapter<RecyclerView.ViewHolder>( ){

    // content must match type: a Getaway for TYPE_GETAWAY and a String for TYPE_HEADER, because
    // onBindViewHolder casts it without checking.
    data class ContentObject(
        val id: Long,
        val type: ViewType, val content: Any? = null
    )

    protected var items:List<ContentObject> = emptyList()
    protected var getaways:List<Getaway> = emptyList()

    // Entries are never removed, so a key keeps the same item id for the life of the adapter.
    private var idsByKey = HashMap<String, Long>()
    private var nextId = 1000L

    private val settings= RiserKitEnvironment.current.getUnitFormatter()

    private val photoSize = context.resources.getDimension(R.dimen.adapter_photo_medium).toInt()

    val invitationsLabel by lazy { context.getString(R.string.Invitations__0025d) }
    val nearbyLabel by lazy { context.getString(R.string.Getaways_nearby__0025d) }
    val upcomingLabel by lazy { context.getString(R.string.Upcoming__0025d) }
    val pastLabel by lazy { context.getString(R.string.Past__0025d) }
    private val scrimColor by lazy { Color.parseColor("#32000000") }


    // Falls back to -1 when no user id is cached.
    private val userId= RiserKitEnvironment.current.cachedUserId ?:-1L

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }
    override fun getItemViewType(position: Int): Int {
        return items[position].type.id
    }

    init {
        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls, so a row whose
        // idFor key is unchanged keeps its identity.
        setHasStableIds(true)
    }

     // Hands out one stable item id per type and content id, counting up from 1000
     protected fun idFor(type: String, id: Long?): Long {
        // The key looks like "TYPE_GETAWAY-7". A null id formats as "null", so all null ids of one
        // type share a single item id.
        val dataIds = String.format("%s-%s", type, id)
        val mapId = idsByKey[dataIds]
        return if (mapId != null) {
            mapId
        } else {
            val newId = nextId++
            idsByKey[dataIds] = newId
            newId
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders come from view types that have no layout, so there is no binding to
        // fill.
        if (holder is PlaceholderViewHolder) return
        val item = items[position]
        // Any other holder was built by onCreateViewHolder from a mapped layout, so it is always a
        // BindingViewHolder.
        val binding = (holder as BindingViewHolder).binding
        when (item.type) {
            ViewType.TYPE_GETAWAY -> {
                val getaway = item.content as Getaway
                val dynamicBinding = binding as GetawayItemBinding
                dynamicBinding.viewModel =
                    GetawayViewModel(getaway, context, settings,localImageDataSource,photoSize,userId,false
                    )
                val coverPhotoUrl =getCoverPhotoUrl(getaway,localImageDataSource)
                loadImage(dynamicBinding.getawayBackground,  coverPhotoUrl, R.drawable.getaway_placeholder)
            }
            ViewType.TYPE_HEADER -> {
                (binding as SpannableTextBinding).setListener(
                    FirstWordSpanViewModel(item.content as String))
            }
            ViewType.TYPE_CREATE_GETAWAY -> {
                (binding as ClickableButtonBinding).setModel(ClickActionViewModel(onCreate))
            }
        }
    }


    companion object {

        /**
         * These ids are the keys of layoutByViewType. A type missing there is inflated as a
         * placeholder and never bound.
         */
        enum class ViewType(val id: Int) {
            TYPE_CREATE_GETAWAY(1),
            TYPE_HEADER(2),
            TYPE_GETAWAY(4);

        }

        private val layoutByViewType: Map<Int, Int> = hashMapOf(
            ViewType.TYPE_CREATE_GETAWAY.id to R.layout.adapter_create_getaway_item,
            ViewType.TYPE_GETAWAY.id to R.layout.adapter_getaway_card_item,
            ViewType.TYPE_HEADER.id to R.layout.adapter_getaway_header_item
        ).run(Collections::unmodifiableMap)
    }

    abstract fun setContent(id:Long, newGetaways: List<Getaway>)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown view type falls back to a placeholder instead of throwing.
        val rId = layoutByViewType[viewType]
        return if (rId != null) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, rId, parent, false)
            BindingViewHolder(binding)
        } else {
            PlaceholderViewHolder(parent.context)
        }
    }

    private fun loadImage(
        view: ImageView,
        url:String?,
        placeholderId: Int?
    ) {
        // With a blank url only the placeholder is loaded, and nothing at all is loaded when
        // placeholderId is null.
        if (url.isNullOrBlank()) {
            if (placeholderId != null) {
                SingletonImageLoader.get(view.context).enqueue(
                    ImageRequest.Builder(view.context).data(placeholderId).target(view).apply {
                        allowHardware(false)
                    }.build()
                )
            }
            return
        }

        SingletonImageLoader.get(view.context).enqueue(ImageRequest.Builder(view.context).data(url).target(view).apply {
            allowHardware(false)
            if(placeholderId!=null) placeholder(placeholderId)
            size(ViewSizeResolver(view, false))
            transformations(ColorScrim(scrimColor))
            scale(Scale.FILL)
        }.build())
    }
}
