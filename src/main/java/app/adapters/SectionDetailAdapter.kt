/*
 * Lays out a section's detail screen as one list: fixed map, weather, stats and description rows,
 * an optional photo row, a like row, then one row per comment. getItemViewType turns a position
 * into a view type, onCreateViewHolder inflates the matching layout and binding, and
 * onBindViewHolder picks a view model by binding class. The section, comments and mapLoading
 * properties are the shared state, and setting any of them triggers a refresh. Whether the photo
 * row is present shifts every later position by one.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailModelBinding
import app.binding.FeedLikeBinding
import app.binding.InfoCardBinding
import app.binding.ProgressBinding
import app.binding.SettingsTextBinding
import app.binding.StateHolderBinding
import app.binding.UserProfileItemBinding
import app.datasource.LocalImageRepository2
import app.datasource.SectionRepository
import app.datasource.UserRepository2
import app.datasource.WeatherRepository
import app.environment.RiserKitEnvironment
import app.viewmodel2.CommentViewModel
import app.viewmodel2.DetailViewModel
import app.viewmodel2.PhotoListViewModel
import app.viewmodel2.SectionJalvenorViewModel
import app.viewmodel2.SectionStatsViewModel
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.util.BindingViewHolder
import com.ixrivik.util.PlaceholderViewHolder

class SectionDetailAdapter(
        private var mContext: AppCompatActivity,
        private val userDataSource: UserRepository2,
        private val weatherDataSource: WeatherRepository,
        private val sectionDataSource: SectionRepository,
        private val localImageDataSource: LocalImageRepository2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids start at 1, so VIEW_TYPE_MAP - 1 is the map row's position 0.
     */
    companion object {

        private const val VIEW_TYPE_MAP = 1
        private const val VIEW_TYPE_STATS = 2
        private const val VIEW_TYPE_DESCRIPTION = 3
        private const val VIEW_TYPE_WEATHER = 4
        private const val VIEW_TYPE_LIKE = 5
        private const val VIEW_TYPE_COMMENT = 6
        private const val VIEW_TYPE_PHOTO = 7
    }

    /**
     * Read once at construction and shared by the stats and comment view models.
     */
    private val settings = RiserKitEnvironment.current.getUnitFormatter()

    /**
     * Each assignment redraws every row, since comments add or remove rows at the end of the list.
     */
    var comments: List<Comment> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A new section can add or drop the photo row, which moves the like row and every comment, so
     * all rows are redrawn.
     */
    var section = Section()
        set(section) {
            field = section
            notifyDataSetChanged()
        }

    /**
     * Only the map row is redrawn, at position VIEW_TYPE_MAP - 1 = 0.
     */
    var mapLoading = false
        set(mapLoading) {
            field = mapLoading
            notifyItemChanged(VIEW_TYPE_MAP - 1)
        }

    // comments follow the fixed rows, one row further down when the photo row is shown
    private val firstCommentPosition: Int
        get() = if (section.photos.isEmpty()) 5 else 6

    init {
        // getItemId returns the position, so a row's id is tied to its slot, not to the comment it
        // shows.
        setHasStableIds(true)
    }

    /**
     * Fixed rows plus comments: 3 comments give 6 + 3 = 9 rows with photos and 5 + 3 = 8 without.
     */
    override fun getItemCount(): Int {
        return if (section != null) {
            firstCommentPosition + comments.size
        } else {
            3
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Position 4 is the photo row only when the section has photos; otherwise the like row moves
     * up to 4 and comments start at 5. With photos, 4 is photo, 5 is like and comments start at 6.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return VIEW_TYPE_MAP
        } else if (position == 1) {
            return VIEW_TYPE_WEATHER
        } else if (position == 2) {
            return VIEW_TYPE_STATS
        } else if (position == 3) {
            return VIEW_TYPE_DESCRIPTION
        } else if (position == 4 && !section.photos.isEmpty()) {
            return VIEW_TYPE_PHOTO
        } else if (position == 4) {
            return VIEW_TYPE_LIKE
        } else if (position == 5 && !section.photos.isEmpty()) {
            return VIEW_TYPE_LIKE
        } else {
            return VIEW_TYPE_COMMENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders for unknown view types carry no binding and are left as created.
        if (holder is PlaceholderViewHolder) {
            return
        }

        if (holder is BindingViewHolder) {
            val binding = holder.binding

            if (binding is SettingsTextBinding) {
                binding.setSettingsViewModel(SectionStatsViewModel(section, mContext, settings))
            } else if (binding is ProgressBinding) {
                // Only the indicator's visibility is set, from mapLoading, whose setter refreshes
                // this row.
                binding.progressIndicator.visibility = if (mapLoading) View.GONE else View.VISIBLE
            } else if (binding is StateHolderBinding) {
                binding.setState(SectionJalvenorViewModel(section, sectionDataSource, mContext))
            } else if (binding is FeedLikeBinding) {
                // nothing to bind for the like row
            } else if (binding is DetailModelBinding) {
                binding.setDetailModel(DetailViewModel(section.id, weatherDataSource))
            } else if (binding is UserProfileItemBinding) {
                // The comment index is the position minus the fixed rows: position 7 maps to
                // comments[1] with photos and to comments[2] without.
                val model = comments[position - firstCommentPosition]
                val viewModel = CommentViewModel(
                        model, settings, userDataSource, localImageDataSource
                )
                binding.setProfileModel(viewModel)
            } else if (binding is InfoCardBinding) {
                binding.setPhotoList(PhotoListViewModel(section.photos, null, mContext.supportFragmentManager, false, null))
            }
        }
    }

    /**
     * Layouts and binding classes pair one to one with view types; any other type yields a
     * PlaceholderViewHolder, which onBindViewHolder skips.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_MAP) {
            return BindingViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.adapter_map_viewer, parent, false) as ProgressBinding)
        } else if (viewType == VIEW_TYPE_STATS) {
            return BindingViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.adapter_section_stats, parent, false) as SettingsTextBinding)
        } else if (viewType == VIEW_TYPE_DESCRIPTION) {
            return BindingViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.adapter_section_description, parent, false) as StateHolderBinding)
        } else if (viewType == VIEW_TYPE_LIKE) {
            return BindingViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.adapter_like, parent, false) as FeedLikeBinding)
        } else if (viewType == VIEW_TYPE_WEATHER) {
            return BindingViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.adapter_section_weather, parent, false) as DetailModelBinding)
        } else if (viewType == VIEW_TYPE_COMMENT) {
            return BindingViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.adapter_comment, parent, false) as UserProfileItemBinding)
        } else if (viewType == VIEW_TYPE_PHOTO) {
            return BindingViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.adapter_trip_photo, parent, false) as InfoCardBinding)
        } else {
            // Unknown View Type
            return PlaceholderViewHolder(parent.context)
        }
    }
}
