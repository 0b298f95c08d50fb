/*
 * Builds Coil transformations that lay the bike's share stats over a photo. First a gradient
 * filter runs from fully transparent to a partly opaque black. Then a LayoutOverlayTransformation
 * asks createShareView for a view sized to the image, with its layout chosen by the image's
 * orientation. renderShareImage extends ImageRequest.Builder, so it must be applied before
 * build(), and SharePhotoAdapter calls it once for each photo.
 */
package com.ixrivik.ui.bikeshare

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixrivik.R
import com.ixrivik.customeview.ItemTripShareUnitView
import com.ixrivik.ui.bikeshare.BikeShareViewModel.BasicShareInfo
import com.ixrivik.util.ColorGradientFilterTransformation
import com.ixrivik.util.LayoutOverlayTransformation
import com.ixrivik.util.LayoutOverlayTransformation.ImageLayoutType
import coil3.request.ImageRequest
import coil3.request.transformations

fun ImageRequest.Builder.renderShareImage(
    imageUrl: String,
    basicShareInfo: BasicShareInfo,
    inflater: LayoutInflater
) {
    val transformation = LayoutOverlayTransformation(
        modelKey = "image_${imageUrl.hashCode()}_${basicShareInfo.hashCode()}",
        isCacheEnabled = false
    ) { orientation, width, height ->
        createShareView(inflater, basicShareInfo, orientation, width, height)
    }

    // Coil applies transformations in list order, so the gradient is applied to the photo before
    // the overlay step runs.
    transformations(
        ColorGradientFilterTransformation(
            Color.parseColor("#00000000"),
            Color.parseColor("#96000000"),
            0.9f
        ),
        transformation
    )
}

private fun createShareView(
    inflater: LayoutInflater,
    basicShareInfo: BasicShareInfo,
    orientation: ImageLayoutType,
    width: Int,
    height: Int
): View {
    val layout = when (orientation) {
        ImageLayoutType.Portrait -> R.layout.item_bike_share_portrait
        ImageLayoutType.Landscape -> R.layout.item_bike_share_landscape
        ImageLayoutType.Square -> R.layout.item_bike_share_square
        // A Map orientation throws IllegalStateException through error(), so the transformation
        // fails for that image.
        ImageLayoutType.Map -> error("Map not supported for bike share")
    }

    // The view is inflated with no parent, so it gets explicit FrameLayout params matching the
    // image's width and height.
    return inflater.inflate(layout, null).also { view ->
        view.layoutParams = FrameLayout.LayoutParams(width, height)

        // nickName can be null, and a TextView given null text shows nothing.
        view.findViewById<TextView>(R.id.item_share_tv_nickname).text = basicShareInfo.nickName
        view.findViewById<TextView>(R.id.item_share_tv_brand_model).text = basicShareInfo.brandModel
        view.findViewById<TextView>(R.id.item_share_tv_date).text = basicShareInfo.currentDate

        view.findViewById<ItemTripShareUnitView>(R.id.item_share_unit_distance).apply {
            bind(inflater.context.getString(R.string.Distance), basicShareInfo.distance.value, basicShareInfo.distance.unit)
        }
        view.findViewById<ItemTripShareUnitView>(R.id.item_share_unit_duration).apply {
            bind(inflater.context.getString(R.string.Duration), basicShareInfo.duration.value, basicShareInfo.duration.unit)
        }
        view.findViewById<ItemTripShareUnitView>(R.id.item_share_unit_trips).apply {
            // Trips has no unit, so an empty unit string is passed.
            bind(inflater.context.getString(R.string.Trips), basicShareInfo.trips, "")
        }
    }
}
