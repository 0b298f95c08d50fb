/*
 * Feeds a RecyclerView that shows one trip as a vertical stack of typed rows: map, social actions,
 * description, stats, elevation graph, photos, bike, friends, weather, rewind, sections, privacy
 * and comments. Setting trip, comments, sections, isPreview or elevationListener calls
 * rebuildItems, which recomputes the ordered ContentObject list and refreshes the whole list,
 * while setting bike or isMapLoading refreshes just one row. onCreateViewHolder inflates a
 * data-binding layout from LAYOUT_BY_TYPE, and onBindViewHolder casts that binding to the matching
 * type and builds a fresh view model or sets views directly on every bind. Clicks leave through
 * TripDetailListener or start other activities from the host activity.
 */
package app.adapters

import android.text.TextWatcher
import android.text.method.ArrowKeyMovementMethod
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.request.target
import coil3.request.transformations
import timber.log.Timber
import com.ixrivik.R
import com.ixrivik.customeview.ElevationChartView
import app.binding.UserItemBinding2
import app.binding.TipCommentLikesBinding
import app.binding.MapLoadingBinding
import app.binding.NamedItemBinding
import app.binding.TripCommentHeaderBinding
import app.binding.CreateSectionBinding3
import app.binding.EditFieldsBinding
import app.binding.DuplicateWarningBinding
import binding.TripBikeBindingImpl
import app.binding.UserListBinding
import app.binding.ElevationChartBinding2
import app.binding.AiGenerationBannerBinding
import app.binding.SwitchRowsBindingImpl
import app.binding.LikeCommentShareBinding
import app.binding.TripDetailStatsBinding
import app.binding.ActionIconsBinding
import app.binding.ComplexCardBinding
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.WEATHER
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.AddSectionActivity
import com.ixrivik.ui.ChooceBikeActivity
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.tripphoto.TripPhotoDetailActivity
import com.ixrivik.ui.tripshare.TripShareActivity
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.CircleTransformation
import com.ixrivik.util.PlaceholderViewHolder
import com.ixrivik.util.getTripTitle
import app.datasource.LocalImageRepository2
import app.datasource.LocalSectionPhotoDataSource
import app.datasource.Syncable
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.format.getBrandModelName
import app.format.getFriendUsers
import app.format.mergePhotos
import app.viewmodel2.CommentViewModel
import app.viewmodel2.PhotoListViewModel
import app.viewmodel2.RewindButtonViewModel
import app.viewmodel2.SectionViewModel
import app.viewmodel2.TripEditViewModel
import app.viewmodel2.TripPrivacyViewModel
import app.viewmodel2.TripStatsViewModel
import app.viewmodel2.UserListViewModel
import app.viewmodel2.WeatherPicker

/**
 * The isPreview argument seeds the property of the same name. The friendsListener argument seeds
 * the public friendsListener property, which can be replaced later and is read each time the
 * friends row binds.
 */
class TripDetailAdapter(private val mContext: AppCompatActivity,
						isPreview:Boolean,
						private val mAddPhotoListener: PhotoListViewModel.PhotoListener,
						private val userDataSource: UserRepository2,
						private val localImageDataSource: LocalImageRepository2,
						private val localSectionPhotoDatasource: LocalSectionPhotoDataSource,
						private val interactionListener: TripDetailListener,
						friendsListener : UserListViewModel.UserListListener?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row type codes double as RecyclerView view types, so each one must have a layout in
     * LAYOUT_BY_TYPE and a branch in onBindViewHolder.
     */
    companion object{

        private const val TYPE_MAP_VIEWER = 1
        private const val TYPE_STATS = 2
        private const val TYPE_DESCRIPTION = 3
        private const val TYPE_LIKE = 5
        private const val TYPE_PHOTOS = 6
        private const val TYPE_FRIENDS = 7
        private const val TYPE_PRIVACY = 8
        private const val TYPE_WEATHER = 9
        private const val TYPE_COMMENT = 11
        private const val TYPE_CREATE_SECTION = 12
        private const val TYPE_EDIT_BIKE = 13
        private const val TYPE_REWIND = 14
        private const val TYPE_GRAPH = 15
        private const val TYPE_COMMENT_HEADER = 16
        private const val TYPE_SECTION = 17
        private const val TYPE_DUPLICATE_INFO = 18
        private const val TYPE_SOCIAL_BAR = 19

        /**
         * Every type that rebuildItems emits has an entry here. A type without one would fall
         * through to PlaceholderViewHolder in onCreateViewHolder, and onBindViewHolder would then
         * fail when it casts the holder to BindingViewHolder.
         */
        private val LAYOUT_BY_TYPE = mapOf(
            TYPE_MAP_VIEWER to R.layout.adapter_map_viewer,
            TYPE_STATS to R.layout.adapter_trip_stats,
            TYPE_DESCRIPTION to R.layout.adapter_trip_description,
            TYPE_LIKE to R.layout.adapter_like,
            TYPE_PHOTOS to R.layout.adapter_trip_photo,
            TYPE_FRIENDS to R.layout.adapter_trip_friends,
            TYPE_PRIVACY to R.layout.adapter_trip_privacy,
            TYPE_WEATHER to R.layout.adapter_trip_weather,
            TYPE_COMMENT to R.layout.adapter_comment,
            TYPE_COMMENT_HEADER to R.layout.adapter_trip_comment_header,
            TYPE_CREATE_SECTION to R.layout.adapter_trip_create_section,
            TYPE_EDIT_BIKE to R.layout.adapter_trip_edit_bike,
            TYPE_REWIND to R.layout.adapter_trip_rewind_new,
            TYPE_GRAPH to R.layout.adapter_trip_graph,
            TYPE_SECTION to R.layout.adapter_section_trip,
            TYPE_DUPLICATE_INFO to R.layout.adapter_trip_duplicate_info,
            TYPE_SOCIAL_BAR to R.layout.adapter_trip_social_bar
        )

    }

    /**
     * Callbacks for actions the host handles itself. The adapter calls them from click and
     * long-click listeners set during binding.
     */
    interface TripDetailListener{
        fun onAddBikeRequested()
        fun onRewindPurchase(source: IapUserEvent.Companion.SOURCE)
        fun onRewindRequested(id: Long,title: String)
        fun onExportGpx()
        fun onTripEdit()
        fun onLikeListOpen(tripId: Long)
        fun updateTripPreview()
        fun onCommentsOpen()
        fun onLikeToggle(data: LikeCommentData)
        fun onCommentDelete(commentId: Long)
        fun onDuplicateTripOpen(tripId: Long)
    }

	/**
	 * Derived only in the trip setter. It is false while trip is null or belongs to someone other
	 * than the current user, and many rows show or hide owner controls based on it.
	 */
	private var isOwner = false

    /**
     * Changing the mode rebuilds the list, because preview mode adds the weather and privacy rows
     * and drops the social, like, rewind, section and comment rows.
     */
    var isPreview : Boolean = isPreview
		set(value) {
			field = value
			rebuildItems()
		}

	/**
	 * Only row 0 is refreshed, which relies on rebuildItems always putting the map row first. The
	 * bind reads this property directly, not the value stored in the ContentObject.
	 */
	var  isMapLoading : Boolean = false
		set(value) {
			field = value
            notifyItemChanged(0)
		}

    /**
     * isOwner is recomputed before rebuildItems runs, because rebuildItems uses it to decide
     * whether an empty sections list still gets a create-section row.
     */
    var trip : Trip? = null
        set(value) {
            field = value
			val trip = field
			isOwner = trip != null && RiserKitEnvironment.current.isCurrentUser(trip.userId)
            rebuildItems()
        }

	/**
	 * The chosen bike id is written back into the trip, then only the bike row (ContentObject id
	 * 10) is redrawn. When no trip is set, that row does not exist, indexOfItemId returns -1 and
	 * nothing is notified.
	 */
	var bike : Bike? = null
		set(value) {field=value
			trip?.bikeId = field?.id
			val bikePosition = indexOfItemId(10)

			if (bikePosition > -1 ) notifyItemChanged(bikePosition)
		}

    /**
     * Whether a listener is set decides whether the graph row exists, so any change triggers a
     * rebuild.
     */
    var elevationListener: ElevationChartView.LocationGraphStats? = null
        set(value) {
            field=value

            rebuildItems()
        }

    /**
     * Reassigning this does not refresh the list. The friends row only picks up the new listener
     * the next time it binds.
     */
    var friendsListener: UserListViewModel.UserListListener? = friendsListener

    /**
     * Maps "ClassName-localId" keys to generated ids starting at 1000. Entries are never removed,
     * so a comment or section keeps the same id across every rebuild.
     */
    private val stableIds = HashMap<String, Long>()
    private var nextStableId = 1000L

    private fun isAiImageEnabled(): Boolean = RiserKitEnvironment.current.remoteConfig.isEnableTripAiImageGenerationEnabled()


    /**
     * Example: the first Comment with id 42 builds the key "Comment-42" and gets 1000, the next
     * new key gets 1001, and a later call with "Comment-42" returns 1000 again. A null localId
     * builds the key "Comment-null", so all such items share one id.
     */
    private fun stableIdFor(item: Any, localId: Long?): Long {
        val key = "%s-%s".format(item::class.java.simpleName, localId)
        return stableIds.getOrPut(key) { nextStableId++ }
    }

	/**
	 * Searches ContentObject ids, not adapter positions, and returns -1 when no row has the id.
	 */
	fun indexOfItemId(id: Long) : Int {
		val index: Int
		index = items.indexOfFirst {
			it.id == id
		}

		return index
	}

    private val distanceFormatter = RiserKitEnvironment.current.getUnitFormatter()

    private val friendAvatarSize = mContext.resources.getDimension(R.dimen.adapter_trip_friend_size).toInt()

    /**
     * At this point the backing fields of comments, sections and items are not initialized yet,
     * because their declarations come later. The guard inside rebuildItems makes this first call a
     * no-op, and items is then set to the empty list by its own initializer.
     */
    init{
        rebuildItems()
        setHasStableIds(true)
    }

	var comments : List<Comment> = listOf()
		set(value) {
			field=value
			rebuildItems()
		}

    var sections :List<Section> = listOf()
        set(value) {
            field=value
            rebuildItems()
        }

    /**
     * Replaced as a whole on every rebuild and never changed in place. Positions used by bind and
     * by indexOfItemId refer to the current list.
     */
    private var items = listOf<ContentObject>()

    /**
     * This is a member extension, so it can only be called inside the adapter. The exhaustive when
     * needs a new branch whenever a WEATHER value is added.
     */
    fun WEATHER.getWeatherIconRes(): Int {
        return when (this) {
            WEATHER.SUN -> R.drawable.ic_weather_sun
            WEATHER.SUNCLOUD -> R.drawable.ic_weather_suncloud
            WEATHER.CLOUD -> R.drawable.ic_weather_cloud
            WEATHER.RAIN -> R.drawable.ic_weather_rain
            WEATHER.WIND -> R.drawable.ic_weather_wind
            WEATHER.SNOW -> R.drawable.ic_weather_snow
            WEATHER.MOON -> R.drawable.ic_weather_moon
            WEATHER.MOONCLOUD -> R.drawable.ic_weather_mooncloud
            WEATHER.FOG -> R.drawable.ic_weather_fog
        }
    }
	

    /**
     * Builds the rows in a fixed order: map, social bar, description, duplicate warning, like,
     * stats, graph, photos, bike, friends, weather, rewind, create section plus one row per
     * section, privacy, and comment header plus one row per comment. It ends with a full
     * notifyDataSetChanged, with no diffing.
     */
    fun rebuildItems() {
        // This is computed before the guard, so it also runs during construction. With no trip or
        // no section, the result is an empty list.
        var photo: List<Photo> =trip?.section?.let { section -> section.mergePhotos(localSectionPhotoDatasource::getPhotos) } ?: listOf()

        // comments and sections are not assigned yet while the constructor runs
        if (comments != null && sections != null) {
            // When the trip has no section, an empty Section stands in so that the stats row still
            // has content.
            val section: Section = trip?.section ?: Section()

            val commentList : List<Comment> = comments
            val friendList = trip?.let { it.getFriendUsers() }?: listOf()

            val list = mutableListOf<ContentObject>()

            Timber.d("set content")
            Timber.d("set photos ${photo?.size}")
            Timber.d("comments ${commentList.size}")

            // Always the first row, at position 0, which isMapLoading's single-row refresh depends
            // on.
            list.add(
                ContentObject(
                    0L,
                    TYPE_MAP_VIEWER,
                    isMapLoading
                )
            )

            trip?.let {
                if (!isPreview) list.add(
                    ContentObject(
                        9L,
                        TYPE_SOCIAL_BAR,
                        trip
                    )
                )
            }

            list.add(
                ContentObject(
                    2L,
                    TYPE_DESCRIPTION,
                    trip
                )
            )

            // Added only outside preview, when the trip duplicates another trip or is marked
            // implausible. The bind then chooses the message based on which of these holds.
            if(!isPreview &&((trip?.duplicateOf != null) || trip?.implausible ==true)){
                list.add(
                   ContentObject(
                        13L,
                        TYPE_DUPLICATE_INFO,
                        trip
                    )
                )
            }

            // Outside preview with a trip, this row and the social bar row are both added.
            if (trip != null && !isPreview)
                list.add(ContentObject(9, TYPE_LIKE, trip))

            list.add(
                ContentObject(
                    1L,
                    TYPE_STATS,
                    section
					)
            )

            if(elevationListener!=null){
                list.add(ContentObject(11L, TYPE_GRAPH))
            }


             // In preview the photo row is shown even with no photos. Otherwise it appears only
             // when there is at least one photo.
             if(isPreview || photo.isNotEmpty())
                 list.add(
                ContentObject(8, TYPE_PHOTOS, photo)
            )



            // All rows in this block need a trip. trip is a mutable property and cannot be
            // smart-cast, which is why the checks below still use !!.
            if(trip!= null) {
                list.add(
                    ContentObject(
                        10L,
                        TYPE_EDIT_BIKE
                    )
                )

                // Example: a trip with no friends shows this row only in preview mode, with an
                // empty list.
                if (friendList.isNotEmpty() || isPreview)
                    list.add(
                        ContentObject(
                            4,
                            TYPE_FRIENDS,
                            friendList
                        )
                    )

                if (isPreview) list.add(
                    ContentObject(
                        5,
                        TYPE_WEATHER
                    )
                )


                if(!isPreview && trip!!.id > -1)
                    list.add(
                        ContentObject(12L,
                        TYPE_REWIND
                    ))

                // Owners always get the create-section row, even with no sections. Non-owners get
                // it only when at least one section exists. Section rows use stableIdFor, so their
                // ids stay the same across rebuilds.
                if(!isPreview && trip?.id!! > -1 && (isOwner || !sections.isEmpty())){
                    list.add(ContentObject(12L, TYPE_CREATE_SECTION))
					for (item in sections) {
						list.add(
                            ContentObject(
                                stableIdFor(item, item.id),
                                TYPE_SECTION,
                                item
                            )
                        )
					}
				}

                if(isPreview) list.add(ContentObject(7L, TYPE_PRIVACY))

            }

            // The comment header is added even when there are no comments, because its bind shows
            // an empty-state text in that case.
            if(! isPreview) {

                list.add(
                    ContentObject(
                        15L,
                        TYPE_COMMENT_HEADER
                    )
                )

                for (item in commentList) {
                    list.add(
                        ContentObject(
                            stableIdFor(item, item.id),
                            TYPE_COMMENT,
                            item
                        )
                    )
                }
            }

            items = list

            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size



    /**
     * The id RecyclerView sees is the row position. ContentObject ids are only used through
     * indexOfItemId.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int = items[position].type




    /**
     * Each branch casts the binding to the class generated for that type's layout in
     * LAYOUT_BY_TYPE. Because views are recycled between trips and states, branches reset
     * listeners and visibility on both sides of each condition.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val anyItem = items[position]
        val type = anyItem.type
        val binding : ViewDataBinding = (holder as BindingViewHolder).binding
        val trip = trip
        when(type) {

            TYPE_LIKE -> {
                // The like data is read fresh on each bind. The click handler passes this snapshot
                // on, so it stays as bound until the row binds again.
                val b = binding as TipCommentLikesBinding
                val likeData = LikeCommentData(
                    trip?.likedByMe == true,
                    trip?.likesCount ?: 0,
                    trip?.commentsCount ?: 0
                )
                b.likeView.setLike(likeData)
                b.likeView.likeClicked = { interactionListener.onLikeToggle(likeData) }
                // Reads this.trip when clicked, not when bound, and falls back to id 0 when no
                // trip is set.
                b.likeView.likeListClicked = { interactionListener.onLikeListOpen(this.trip?.id ?: 0L) }
            }


            TYPE_SOCIAL_BAR -> {
                val b= binding as LikeCommentShareBinding


                val likeData = LikeCommentData(
                    trip?.likedByMe == true,
                    trip?.likesCount ?: 0,
                    trip?.commentsCount ?: 0
                )

				b.likeView.setLiked(likeData.likedByMe)
				// Non-owners see the like and comment labels. Owners see the share footer instead,
				// and its listener is cleared for non-owners so a recycled view cannot share
				// someone else's trip.
				val shouldShowDesc = !isOwner

				b.secondTextView.visibility = if (shouldShowDesc) View.VISIBLE else View.GONE
				b.secondContainer.setOnClickListener { interactionListener.onLikeToggle(likeData) }
				b.firstTextView.visibility =  if (shouldShowDesc) View.VISIBLE else View.GONE
                b.firstContainer.setOnClickListener {  interactionListener.onCommentsOpen() }
				b.footerContainer.visibility = if (isOwner) View.VISIBLE else View.GONE
				if (isOwner) {
					b.footerContainer.setOnClickListener {
						TripShareActivity.start(mContext, this.trip?.id ?: 0L, TripUserEvent.Companion.SOURCE.trip_detail)
					}
				} else {
                    b.footerContainer.setOnClickListener(null)
                }
            }

            TYPE_MAP_VIEWER -> {
                val b = binding as MapLoadingBinding
                b.progressIndicator.visibility = if (!isMapLoading) View.VISIBLE else View.GONE
                // The weather string is parsed on every bind. The icon is shown only outside
                // preview when the string matches a WEATHER value.
                val weather = trip?.weather?.let { WEATHER.findFromString(it) }

                b.iconImage.visibility = if (weather != null && !isPreview) View.VISIBLE else View.GONE
                if (weather != null) {
                    b.iconImage.setImageResource(weather.getWeatherIconRes())
                }
            }

            TYPE_STATS -> {
                val b = (binding as TripDetailStatsBinding)
                // The stats model is built from the trip, not from the row's stored Section.
                b.setViewModel(
                    TripStatsViewModel(
                        trip,
                        isOwner,
                        mContext,
						distanceFormatter
                    )
                )
            }

            TYPE_DUPLICATE_INFO ->{
				val b = (binding as DuplicateWarningBinding)
				val title = b.labelText
				val duplicateOf = trip?.duplicateOf
				// A duplicateOf value takes precedence. Owners get a tappable message that opens
				// the duplicated trip, while others get a plain message. The implausible message
				// is used only when duplicateOf is null.
				if(duplicateOf != null) {
					if (isOwner) {
						title.setOnClickListener {
							interactionListener.onDuplicateTripOpen(duplicateOf!!)
						}
						title.text = title.context.getString(R.string.This_trip_was_flagged_as_a_duplicate_and_to_ensure_fairness_wont_be_counted_toward_any_challenge__Click_to_original_trip_)
					} else {
						title.setOnClickListener(null)
						title.text = title.context.getString(R.string.This_trip_has_been_flagged_as_a_duplicate_and)
					}
				} else if(trip?.implausible ==true) {
					title.setOnClickListener(null)
					title.text = title.context.getString(R.string.For_fairness_this_trip_is_excluded_from_challenges_as_it_appears_to_be_unrealistic_)
				}

			}

            TYPE_DESCRIPTION ->{
                val b = (binding as EditFieldsBinding)
                // A new view model is created on every bind. The watcher added on the previous
                // bind is kept in the EditText's tag and removed before a new one is added.
                val model =  TripEditViewModel(trip,isPreview,mContext)
                b.setViewModel(model)
                // The warning drawable is cleared in the else branch, so a recycled view does not
                // keep a warning from another trip.
                if(model.hasNote){
                    b.firstEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inappropiate_content,0,0,0)
                }else{
                    b.firstEditText.setCompoundDrawables(null, null, null, null)
                }
                if(model.hasTitle){
                    b.secondEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inappropiate_content,0,0,0)
                }else{
                    b.secondEditText.setCompoundDrawables(null, null, null, null)
                }
                try{
                    (b.firstEditText.tag as? TextWatcher)?.let { b.firstEditText.removeTextChangedListener(it) }
                    if(model.editable){
                        b.firstEditText.addTextChangedListener(model.noteSetter)
                        b.firstEditText.tag = model.noteSetter
                    }else{
                        b.firstEditText.removeTextChangedListener(model.noteSetter)
                        b.firstEditText.tag = null
                    }

                    if(model.editable){
                        b.firstEditText.movementMethod =
                            ArrowKeyMovementMethod.getInstance()
                    }else {
                        // In read-only mode, web URLs in the note become tappable links through
                        // LinkMovementMethod. In editable mode, ArrowKeyMovementMethod keeps
                        // normal cursor movement.
                        Linkify.addLinks(b.firstEditText, Linkify.WEB_URLS)
                        b.firstEditText.movementMethod =
                            LinkMovementMethod.getInstance()
                    }
                }catch(e:ClassCastException){

                }

            }
            TYPE_PHOTOS -> {
				val bikePhotos = anyItem.content as List<Photo>
            	val b = (binding as AiGenerationBannerBinding)

                val model = PhotoListViewModel(bikePhotos, trip?.id, mContext.supportFragmentManager, isPreview, mAddPhotoListener)
                b.setPhotoList(model)
                // Only owners outside preview qualify. The chosen photo is the first one that is
                // synced and not marked as AI generated. The banner also needs the remote-config
                // flag before it appears.
                val noAiPhoto =
                    if (isPreview || !isOwner) null else bikePhotos.firstOrNull { it.syncStatus == Syncable.SyncStatusHolder.SyncStatus.Synced.flag && it.aiGenerated != true }
                if(isAiImageEnabled() && noAiPhoto != null) {
                    b.cardView.visibility = View.VISIBLE
                    b.cardView.setOnClickListener {
                        // model.tripId comes from trip?.id at bind time, and the banner only shows
                        // when the trip owner is known, so a trip is expected here.
                        TripPhotoDetailActivity.start(mContext, model.tripId!!, noAiPhoto.id, false)
                    }
                } else {
                    b.cardView.visibility = View.GONE
                    b.cardView.setOnClickListener(null)
                }
			}

            TYPE_WEATHER -> {
                val b = (binding as ActionIconsBinding)
                b.bindViewModel(WeatherPicker(trip))
            }

            TYPE_PRIVACY ->{
                val b = (binding as SwitchRowsBindingImpl)
                // The privacy model gets a callback, and any change it makes asks the host to
                // refresh the trip preview.
                b.setSettingsModel(TripPrivacyViewModel(trip, mContext) {
                    interactionListener.updateTripPreview()
                })
            }
            TYPE_REWIND ->
                if(trip!= null && binding is ComplexCardBinding){
                    val b = (binding as ComplexCardBinding)
                    val model =  RewindButtonViewModel(
						trip.id,
						trip.rewindToken ?: "",
						trip.rewindRenderStatusType,
						trip.rewindVideoUrl,
						mContext,
						{interactionListener.onRewindPurchase( IapUserEvent.Companion.SOURCE.rewind)},
						 {id: Long -> interactionListener.onRewindRequested(id, trip.getTripTitle(mContext)) })

                    val rewindState = model.rewindState

                    val backgroundView = b.statsIcon
                    // The background drawable is loaded through Coil on every bind, with hardware
                    // bitmaps turned off for this view.
                    val imageLoader = SingletonImageLoader.get(backgroundView.context)
                    val request = ImageRequest.Builder(backgroundView.context).data(R.drawable.bg_rewind).target(backgroundView)
                    request.allowHardware(false)
                    imageLoader.enqueue(request.build())

                    // All owner-only parts of the card (detail text, stats, header and footer) are
                    // hidden for other users.
                    b.detailText.visibility = if(isOwner) View.VISIBLE else View.GONE
                    b.statsCard.visibility = if(isOwner) View.VISIBLE else View.GONE
                    b.headerCard.visibility = if(isOwner) View.VISIBLE else View.GONE
                    b.footerCard.visibility = if(isOwner) View.VISIBLE else View.GONE

                    b.shareIcon.setImageResource(rewindState.iconRes)
                    b.badgeText.setText(rewindState.titleRes)
                    b.actionLabel.setText(rewindState.descriptionRes)
                    b.actionButton.setText(rewindState.ctaRes)

                    // While the rewind is loading, the spinner replaces the icon. The show and
                    // hide calls keep the indicator's own state in line with its visibility.
                    if (rewindState.isLoading) {
                        b.shareIcon.visibility = View.GONE
                        b.loadingIndicator.visibility = View.VISIBLE
                        b.loadingIndicator.show()
                    } else {
                        b.shareIcon.visibility = View.VISIBLE
                        b.loadingIndicator.visibility = View.GONE
                        b.loadingIndicator.hide()
                    }

                    b.actionButton.visibility =
						if (rewindState.status !=
							app.viewmodel2.RewindStatus.NONE
						) {
							View.VISIBLE
                        } else {
                            View.GONE
                        }

                    b.statsCard.isClickable = rewindState.status == app.viewmodel2.RewindStatus.OPEN_REWIND

                    // The same listener goes on the stats card and the action button. OPEN_REWIND
                    // opens the rewind, ENABLE_NOTIFICATIONS asks for notifications, and NONE
                    // removes both listeners while the button is hidden.
                    val clickListener = when (rewindState.status) {
						app.viewmodel2.RewindStatus.OPEN_REWIND -> View.OnClickListener { model.onRewindButtonClick(it) }
						app.viewmodel2.RewindStatus.ENABLE_NOTIFICATIONS -> View.OnClickListener { model.onNotificationButtonClick(it) }
						app.viewmodel2.RewindStatus.NONE -> null
                    }
                    b.statsCard.setOnClickListener(clickListener)
                    b.actionButton.setOnClickListener(clickListener)
                    b.setCard(model)

                    b.footerCard.setOnClickListener {
                        TripShareActivity.start(mContext, trip.id, TripUserEvent.Companion.SOURCE.trip_detail)
                    }

                    // These tiles map to the host callbacks: the photo card opens trip editing and
                    // the header card exports GPX.
                    b.photoCard.setOnClickListener { interactionListener.onTripEdit() }
                    b.headerCard.setOnClickListener { interactionListener.onExportGpx() }

                }
            TYPE_FRIENDS ->{
                val b = binding as UserListBinding
                // Friends are recomputed from the trip here instead of using the list stored in
                // the row.
                b.setRoute(UserListViewModel(
                    trip?.let { it.getFriendUsers() },
                    friendAvatarSize,
					isPreview,
					friendsListener,
					userDataSource))
            }
            TYPE_COMMENT ->{
                val b = (binding as UserItemBinding2)
                val comment = anyItem.content as Comment
                val model = CommentViewModel(comment,
					distanceFormatter,userDataSource,localImageDataSource)
				b.setProfileModel(model)
				// Only the current user's own comments can be long-pressed to request deletion.
				// The listener is cleared otherwise because comment views are reused.
				if (model.isCurrentUser) {
					b.container.setOnLongClickListener {
						interactionListener.onCommentDelete(comment.id)
						true
					}
				} else {
                    b.container.setOnLongClickListener(null)
                }
            }

            TYPE_COMMENT_HEADER -> {
                val b = (binding as TripCommentHeaderBinding)
                // The header text serves as the empty state and is visible only when there are no
                // comments.
                b.text.visibility = if(comments.isEmpty()) View.VISIBLE else View.GONE
            }

            TYPE_CREATE_SECTION ->{
                val b = (binding as CreateSectionBinding3)
                // The button is hidden for non-owners, but the listener is set either way. It
                // reads the section id when clicked and falls back to 0.
                b.actionButton.visibility = if(isOwner)  View.VISIBLE else View.GONE
                b.actionButton.setOnClickListener {
                    AddSectionActivity.start(mContext, this.trip?.section?.id?:0L)
                }
            }

            TYPE_SECTION-> {
                val b = (binding as NamedItemBinding)
                // Section rows carry their Section as content, and the bind uses it instead of the
                // trip.
                val section= anyItem.content as Section

                b.setRouteItem(
                    SectionViewModel(
                        section,
                        mContext,
                        distanceFormatter
                    ))
            }

            TYPE_EDIT_BIKE -> {


                val b = (binding as TripBikeBindingImpl)
                val bike = bike
                val name = bike?.getBrandModelName()
                val nickname = bike?.nickname?.takeUnless { it.isBlank() }
                val iconUrl = bike?.photoThumbUrl
                // The add button appears only for an owner whose trip has no bike id yet.
                val shouldShowAdd = isOwner && trip != null && trip.bikeId == null

                // Example: for a bike nicknamed "Red", unitText shows "Red" and valueText shows
                // the brand and model name. With no nickname, unitText shows the brand and model
                // and valueText is hidden. With no bike, unitText is hidden and valueText shows
                // the no-bike string, unless the add button is shown.
                b.unitText.text = nickname ?: name
                b.valueText.text =
                    (if (nickname != null) name else null) ?: b.valueText.context.getString(R.string.No_bike_assigned)
                b.actionButton.visibility = if (shouldShowAdd) View.VISIBLE else View.GONE
                if (shouldShowAdd) {
                    b.actionButton.setOnClickListener {
                        interactionListener.onAddBikeRequested()
                    }
                } else {
                    b.actionButton.setOnClickListener(null)
                }
                b.valueText.visibility =
                    if (!shouldShowAdd && (bike == null || nickname != null)) View.VISIBLE else View.GONE
                b.unitText.visibility = if (bike == null) View.GONE else View.VISIBLE
                // The thumbnail is loaded as a circle through Coil. If loading fails, the image
                // view is hidden instead of leaving an empty slot.
                if (!iconUrl.isNullOrEmpty()) {
                    b.iconImage.visibility = View.VISIBLE
                    val bikeImage = b.iconImage
                    val imageLoader = SingletonImageLoader.get(bikeImage.context)
                    val request = ImageRequest.Builder(bikeImage.context).data(iconUrl).target(bikeImage)
                    request.allowHardware(false)
                    request.transformations(CircleTransformation(null))
                    request.listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            b.iconImage.visibility = View.GONE
                        }

                        override fun onCancel(request: ImageRequest) {}
                    })
                    imageLoader.enqueue(request.build())
                } else {
                    b.iconImage.visibility = View.GONE
                }

                // Outside preview, when a bike is set or the viewer is not the owner, the row
                // opens the bike screen, or nothing if the trip has no bike id. In preview, or for
                // an owner with no bike, it opens the bike chooser with the current bike id, read
                // when clicked.
                if (!isPreview && (bike != null || !isOwner)) {
                    val bikeId = trip?.bikeId
                    if (bikeId != null)
                        b.root.setOnClickListener { BikeActivity.start(mContext, bikeId) }
                    else
                        b.root.setOnClickListener(null)
                } else
                    b.root.setOnClickListener {
                        ChooceBikeActivity.start(mContext, this.trip?.bikeId)
                    }

            }

            TYPE_GRAPH  ->{
                // The graph row exists only while elevationListener is set, and the current
                // listener is handed to the chart on each bind.
                elevationListener?.also{
                    (binding as ElevationChartBinding2).chartView.setLocationGraphStats(it)
                }
            }

        }
    }

    /**
     * Known types get a BindingViewHolder around an inflated data-binding layout, and unknown
     * types get a PlaceholderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LAYOUT_BY_TYPE[viewType]
            ?.let { layoutId ->
                BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))
            }
            ?: PlaceholderViewHolder(parent.context)
    }

    /**
     * content is read during bind only for photo, comment and section rows. Other rows read the
     * adapter's properties at bind time, so their stored content can be older than what is shown.
     */
    data class ContentObject(
        val id: Long,
        val type: Int,
        val content: Any? = null
    )
}
