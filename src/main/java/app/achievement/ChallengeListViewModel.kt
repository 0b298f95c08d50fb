package app.achievement

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import app.binding.ViewImageTextBinding
import com.ixrivik.R

/**
 * Holds the work of the achievement share dialog: the share card drawn into a bitmap.
 */
class ChallengeListViewModel : ViewModel() {

    /**
     * Lays out the share card (item_achievement_share) with the title and distance, on the footer
     * colour when there is one, and draws it into a bitmap of its measured size (1080 px wide).
     */
    fun createShareBitmap(
        title: String,
        distance: String,
        footer: Int?,
        context: Context,
        inflater: LayoutInflater
    ): Bitmap {
        val binding: ViewImageTextBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_achievement_share, null, false)
        binding.textView.text = if (distance.isEmpty()) title else "$title\n$distance"
        footer?.let { binding.itemView.setBackgroundColor(it) }
        val view = binding.root
        view.measure(
            View.MeasureSpec.makeMeasureSpec(SHARE_WIDTH, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, maxOf(view.measuredHeight, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private companion object {
        const val SHARE_WIDTH = 1080
    }
}
