package garage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconGridBinding
import app.format.getLocalOrLargeUrl
import coil3.load
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.util.BindingViewHolder

/**
 * The photos of one trip in the user's photo overview (UserTripsAdapter names it so): one row of
 * up to four photos per list entry; a tap reports the photo's id.
 */
class GarageBikeRepository(
    private val rows: List<List<Photo>>,
    private val onPhotoTapped: (Long) -> Unit,
) : RecyclerView.Adapter<BindingViewHolder>() {

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(
            DataBindingUtil.inflate<IconGridBinding>(
                LayoutInflater.from(parent.context), R.layout.item_user_trips_photo, parent, false
            )
        )

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as IconGridBinding
        val row = rows[position]
        listOf(binding.userTripOverviewPhotoOne, binding.userTripOverviewPhotoTwo, binding.userTripOverviewPhotoThree, binding.userTripOverviewPhotoFour)
            .forEachIndexed { index, view -> bindPhoto(view, row.getOrNull(index)) }
    }

    private fun bindPhoto(view: AppCompatImageView, photo: Photo?) {
        // A row with fewer than four photos keeps the empty slots' space but shows nothing there.
        view.visibility = if (photo == null) View.INVISIBLE else View.VISIBLE
        view.setOnClickListener(photo?.let { { _: View -> onPhotoTapped(it.id) } })
        photo?.let { view.load(it.thumb.ifBlank { it.getLocalOrLargeUrl() }) }
    }
}
