package app.achievement

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import app.binding.ViewImageTextBinding
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import com.ixrivik.R

/**
 * Renders the share image of an achievement: its badge and title on its background color.
 */
class ChallengeListViewModel : ViewModel() {

    suspend fun createShareBitmap(
        title: String,
        iconUrl: String,
        backgroundColor: Int?,
        context: Context,
        inflater: LayoutInflater
    ): Bitmap {
        val badge = SingletonImageLoader.get(context)
            .execute(ImageRequest.Builder(context).data(iconUrl).allowHardware(false).build())
            .image?.toBitmap()

        val binding: ViewImageTextBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_achievement_share, null, false)
        backgroundColor?.let { binding.itemView.setBackgroundColor(it) }
        binding.imageView.setImageBitmap(badge)
        binding.textView.text = title

        val spec = View.MeasureSpec.makeMeasureSpec(SHARE_IMAGE_SIZE, View.MeasureSpec.EXACTLY)
        binding.root.measure(spec, spec)
        binding.root.layout(0, 0, SHARE_IMAGE_SIZE, SHARE_IMAGE_SIZE)
        val bitmap = Bitmap.createBitmap(SHARE_IMAGE_SIZE, SHARE_IMAGE_SIZE, Bitmap.Config.ARGB_8888)
        binding.root.draw(Canvas(bitmap))
        return bitmap
    }

    private companion object {
        const val SHARE_IMAGE_SIZE = 1080
    }
}
