/*
 * Prepares trip share images by attaching Coil transformations to an image request. addShareImage
 * chooses per picture kind whether to force a portrait output size and which overlay to add. Each
 * overlay's factory inflates a stats layout filled from ShareInfo at the size it is given. Plain
 * photos also get a dark gradient filter ahead of the overlay. createBlankBitmap supplies a
 * transparent bitmap at the same portrait size.
 */
package com.ixrivik.ui.tripshare

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import com.ixrivik.R
import com.ixrivik.customeview.ItemTripShareUnitView
import com.ixrivik.ui.tripshare.TripShareViewModel.ShareInfo
import com.ixrivik.ui.tripshare.TripShareViewModel.SharePicture
import com.ixrivik.ui.tripshare.TripShareViewModel.SharePicture.ImagePicture
import com.ixrivik.ui.tripshare.TripShareViewModel.SharePicture.MapErrorPicture
import com.ixrivik.ui.tripshare.TripShareViewModel.SharePicture.MapPicture
import com.ixrivik.ui.tripshare.TripShareViewModel.SharePicture.RoutePortraitPicture
import com.ixrivik.util.ColorGradientFilterTransformation
import com.ixrivik.util.LayoutOverlayTransformation
import com.ixrivik.util.LayoutOverlayTransformation.ImageLayoutType
import coil3.request.ImageRequest
import coil3.request.transformations

/**
 * Portrait output size in pixels, 1080 wide by 1920 tall.
 */
private const val PortraitImageHeight = 1920
private const val PortraitImageWidth = 1080

fun createBlankBitmap(): Bitmap {
	val blank = createBitmap(PortraitImageWidth, PortraitImageHeight)
	// Fills every pixel with transparent colour, so anything drawn over it shows through.
	blank.eraseColor(Color.TRANSPARENT)
	return blank
}

fun ImageRequest.Builder.addShareImage(
	imageType: SharePicture,
	inflater: LayoutInflater,
	shareInfo: ShareInfo,
) {
	when (imageType) {
		is ImagePicture -> {
			// AI-generated pictures leave the builder untouched: no filter, no overlay and no
			// size.
			if (imageType.aiGenerated) {
				// Ai generated and do not apply filled transformation
				return
			}

			// The first argument joins a type prefix with shareInfo's hash code, so differing
			// share info normally yields differing strings; the lambda builds the overlay view for
			// whatever layout type and size it is passed.
			val overlayTransformation = LayoutOverlayTransformation(
				"image_${shareInfo.hashCode()}",
				false,
			) { viewType, viewWidth, viewHeight ->
				createPortraitView(inflater, shareInfo, viewType, viewWidth, viewHeight)
			}

			// Coil runs transformations in list order, so the gradient filter is applied before
			// the overlay.
			transformations(
				ColorGradientFilterTransformation(
					"#26000000".toColorInt(),
					"#96000000".toColorInt(),
					0.8f,
				),
				overlayTransformation,
			)
		}

		is MapPicture -> {
			// Unlike plain photos, map and route portrait requests are forced to the 1080 by 1920
			// size.
			size(PortraitImageWidth, PortraitImageHeight)

			val overlayTransformation = LayoutOverlayTransformation(
				"map_2_${shareInfo.hashCode()}",
				true,
			) { viewType, viewWidth, viewHeight ->
				createMapView(inflater, shareInfo, viewType, viewWidth, viewHeight)
			}

			transformations(overlayTransformation)
		}

		is MapErrorPicture -> Unit

		RoutePortraitPicture -> {
			size(PortraitImageWidth, PortraitImageHeight)

			val overlayTransformation = LayoutOverlayTransformation(
				"route_portrait_${shareInfo.hashCode()}",
				false,
			) { viewType, viewWidth, viewHeight ->
				createRoutePortraitView(inflater, shareInfo, viewType, viewWidth, viewHeight)
			}

			transformations(
				overlayTransformation,
			)
		}
	}
}

private fun createPortraitView(
	inflater: LayoutInflater,
	shareInfo: ShareInfo,
	viewType: ImageLayoutType,
	viewWidth: Int,
	viewHeight: Int,
): View {
	// Square throws IllegalStateException through error(), so this builder must never be asked for
	// a square layout; each other type maps to its own layout.
	val layout = when (viewType) {
		ImageLayoutType.Portrait -> R.layout.item_trip_share_portrait
		ImageLayoutType.Landscape -> R.layout.item_trip_share_landscape
		ImageLayoutType.Map -> R.layout.item_trip_share_map
		ImageLayoutType.Square -> error("Map not supported for trip share")
	}

	// Inflated without a parent, so the layout's root params are dropped and the explicit width
	// and height are set just after.
	val rootView = inflater.inflate(layout, null)
	rootView.layoutParams = FrameLayout.LayoutParams(viewWidth, viewHeight)
	rootView.findViewById<TextView>(R.id.item_share_tv_trip_title).text = shareInfo.tripName

	val distanceView = rootView.findViewById<ItemTripShareUnitView>(R.id.item_share_unit_distance)
	distanceView.bind(
		inflater.context.getString(R.string.Distance),
		shareInfo.distance.value,
		shareInfo.distance.unit,
	)

	val durationView = rootView.findViewById<ItemTripShareUnitView>(R.id.item_share_unit_duration)
	durationView.bind(
		inflater.context.getString(R.string.Duration),
		shareInfo.duration.value,
		shareInfo.duration.unit,
	)

	val climbView = rootView.findViewById<ItemTripShareUnitView>(R.id.item_share_unit_climb)
	climbView.bind(
		inflater.context.getString(R.string.Climb),
		shareInfo.climb.value,
		shareInfo.climb.unit,
	)

	// Without a route bitmap the route ImageView keeps whatever the layout gives it.
	if (shareInfo.routeImage != null) {
		rootView.findViewById<ImageView>(R.id.item_share_iv_route)
			.setImageBitmap(shareInfo.routeImage)
	}

	return rootView
}

private fun createMapView(
	inflater: LayoutInflater,
	shareInfo: ShareInfo,
	viewType: ImageLayoutType,
	viewWidth: Int,
	viewHeight: Int,
): View {
	// viewType is ignored here; the map layout is always used, at the size passed in.
	val rootView = inflater.inflate(R.layout.item_trip_share_map, null)
	rootView.layoutParams = FrameLayout.LayoutParams(viewWidth, viewHeight)

	rootView.findViewById<TextView>(R.id.mapShareTitle).text = shareInfo.tripName
	val distancePair = shareInfo.distance
	val distanceString = SpannableStringBuilder().apply {
		// Both spans cover the value, making it bold at 140 pixels, and the unit after a single
		// space gets 64 pixels; for example "42.5" and "km" give value spans over 0 to 4, a plain
		// space at 4 and the unit span over 5 to 7.
		val nestedPaints = arrayOf<Any>(AbsoluteSizeSpan(140), StyleSpan(Typeface.BOLD))
		val distance = distancePair.value
		val unit = distancePair.unit

		// Append distance with nested paints
		val valueStart = length
		append(distance)
		nestedPaints.forEach {
			setSpan(it, valueStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
		}

		// Append unit
		append(" ")
		val unitStart = length
		append(unit)
		setSpan(AbsoluteSizeSpan(64), unitStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
	}

	rootView.findViewById<TextView>(R.id.mapShareDistance).text =
		SpannedString(distanceString)
	// Only the duration value is shown, without its unit.
	rootView.findViewById<TextView>(R.id.mapShareDuration).text = shareInfo.duration.value

	return rootView
}

private fun createRoutePortraitView(
	inflater: LayoutInflater,
	shareInfo: ShareInfo,
	viewType: ImageLayoutType,
	viewWidth: Int,
	viewHeight: Int,
): View {
	// As in the map builder, viewType is ignored and this layout is always inflated.
	val rootView = inflater.inflate(R.layout.item_trip_share_route_portrait, null)
	rootView.layoutParams = FrameLayout.LayoutParams(viewWidth, viewHeight)

	// Prefers the portrait route bitmap and falls back to routeImage; if both are null the view is
	// given a null bitmap.
	rootView.findViewById<ImageView>(R.id.item_share_iv_route)
		.setImageBitmap(shareInfo.routePortraitImage ?: shareInfo.routeImage)
	rootView.findViewById<TextView>(R.id.item_share_tv_distance_header).text =
		inflater.context.getString(R.string.Distance)
	// Value and unit are joined with one space, for example "42.5 km", while the duration below
	// shows its value alone.
	rootView.findViewById<TextView>(R.id.item_share_unit_distance).text =
		shareInfo.distance.value + " " + shareInfo.distance.unit
	rootView.findViewById<TextView>(R.id.item_share_tv_climb_header).text =
		inflater.context.getString(R.string.Climb)
	rootView.findViewById<TextView>(R.id.item_share_unit_climb).text =
		shareInfo.climb.value + " " + shareInfo.climb.unit
	rootView.findViewById<TextView>(R.id.item_share_tv_duration_header).text =
		inflater.context.getString(R.string.Duration)
	rootView.findViewById<TextView>(R.id.item_share_unit_duration).text =
		shareInfo.duration.value
	return rootView
}
