/*
 * A turn-by-turn navigation panel showing the next maneuver, the remaining step distance with a
 * coloured progress bar, the street name and up to three swipeable info views. Most setters write
 * to the current binding and also store their input. This lets rebuild discard and re-inflate the
 * layout, for example when the orientation flips, and replay the stored state into the new views.
 * Swipe positions are kept in a map keyed 1, 2 and 3 for left, right and center. They are saved
 * from the views before a rebuild and restored afterwards, with defaults for missing keys.
 */
package com.ixrivik.customeview

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TurnByTurnInformationBinding
import com.ixrivik.R
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel
import androidx.core.graphics.ColorUtils
import org.maplibre.navigation.android.navigation.v5.models.BannerInstructions

class TurnByTurnInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: TurnByTurnInformationBinding
    /**
     * Resolved on first use; falls back to 0 when the theme gives no colorPrimary.
     */
    private val colorPrimary: Int by lazy { resolveColorPrimary(context) }
    private var bannerInstructions: BannerInstructions? = null
    private var remainingInfo: RiserTurnByTurnNavigationViewModel.RemainingInfo? = null
    private var navigationInfo: List<RiserTurnByTurnNavigationViewModel.NavigationInfo>? = null
    private var drivingSide: String? = null
    /**
     * Null until restoreSwipeSettings supplies a map; while it is null, saveSwipeSettings records
     * nothing.
     */
    var lastSwipeSettings: MutableMap<Int, Long>? = null
        private set
    var highlightIndicators: Boolean = true
        private set


    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = TurnByTurnInformationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Stored state is read into locals first. The old views are then released and removed, a new
     * binding is inflated, and the locals are replayed through the normal setters so the new
     * layout shows the same content. saveSwipeSettings runs first so the map holds the positions
     * shown just before the teardown.
     */
    fun rebuild(animated: Boolean) {
        val prevRemaining = remainingInfo
        val prevBanner = bannerInstructions
        val prevDrivingSide = drivingSide
        val prevNavigationInfo = navigationInfo
        saveSwipeSettings()
        val prevSwipes = lastSwipeSettings
        val prevHighlights = highlightIndicators
        binding.leftSwipeInfo.releaseAdapter()
        binding.rightSwipeInfo.releaseAdapter()
        // The center view is nullable in the binding, so it is absent in at least one layout
        // variant; every use of it is null-safe.
        binding.centerSwipeInfo?.releaseAdapter()
        removeAllViews()
        inflateBinding()
        prevRemaining?.let { applyRemainingInfo(it) }
        prevBanner?.let { updateBanner(it) }
        prevNavigationInfo?.let { setNavigationInfo(it) }
        prevSwipes?.let { restoreSwipeSettings(it) }
        setHighlightIndicatorsState(prevHighlights)
        prevDrivingSide?.also { setDrivingSide(it) }
    }

    private var landscape: Boolean? = null

    /** Inflates the panel again when the orientation changes, so the orientation's layout is used. */
    fun setLandscape(isLandscape: Boolean) {
        val previous = landscape
        landscape = isLandscape
        // The first call only records the orientation. A rebuild happens only when a known
        // orientation changes.
        if (previous != null && previous != isLandscape) rebuild(false)
    }

    fun setStreetName(streetName: String?) {
        binding.secondaryText.text = streetName
    }

    fun setDrivingSide(side: String?) {
        drivingSide = side
        // A null side is stored, but the maneuver view keeps its current side.
        if (side == null) return
        binding.maneuverView.setDrivingSide(side)
    }

    fun setNavigationInfo(info: List<RiserTurnByTurnNavigationViewModel.NavigationInfo>) {
        with(binding) {
            leftSwipeInfo.setItems(info)
            rightSwipeInfo.setItems(info)
            centerSwipeInfo?.setItems(info)
        }

        this.navigationInfo = info
    }

    /**
     * Writes only into an existing map, under key 1 for left, 2 for right and 3 for center. A view
     * with no current position leaves its earlier entry in place.
     */
    fun saveSwipeSettings() {
        lastSwipeSettings?.let {
            with(binding) {
                leftSwipeInfo.getCurrentPositionId()?.let { id ->
                    it[1] = id.toLong()
                }
                rightSwipeInfo.getCurrentPositionId()?.let { id ->
                    it[2] = id.toLong()
                }
                centerSwipeInfo?.let { center ->
                    center.getCurrentPositionId()?.let { id ->
                        it[3] = id.toLong()
                    }
                }
            }
        }
    }

    fun updateBanner(bannerInstructions: BannerInstructions) {
        // Without a primary maneuver type, the method returns before changing anything, and the
        // banner is not stored for a rebuild.
        val type: String = bannerInstructions.primary().type() ?: return

        val modifier = bannerInstructions.primary().modifier()

        // Only angles between 60 and 300 degrees are applied to the roundabout
        val angle = bannerInstructions.primary().degrees()?.toFloat()
        // For example, 45 and 320 are skipped, while 180 is passed on.
        if ((angle != null) && (angle >= 60f) && (angle <= 300f)) {
            binding.maneuverView.setRoundaboutAngle(angle)
        }

        binding.maneuverView.setManeuver(type, modifier)

        binding.distanceText.text = bannerInstructions.primary().text()

        this.bannerInstructions = bannerInstructions
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun animateVisibility(view: View, show: Boolean) {
        // Does nothing when the view's current visibility already matches the requested state.
        if ((view.visibility == View.VISIBLE) == show) return
        if (show) {
            // Showing sets VISIBLE at the start, then fades in and slides back to its resting x
            // over 150 ms.
            view.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(150L)
                .withStartAction { showView(view) }
                .start()
        } else {
            // Hiding fades out while sliding right by the view's own width, and sets GONE only
            // when the animation ends.
            view.animate()
                .alpha(0f)
                .translationX(view.width.toFloat())
                .setDuration(150L)
                .withEndAction { hideView(view) }
                .start()
        }
    }

    fun applyRemainingInfo(remainingInfo: RiserTurnByTurnNavigationViewModel.RemainingInfo) {
        with(binding) {
            primaryText.text = remainingInfo.stepDistanceRemaining
            animateVisibility(background, remainingInfo.showProgressBar)
            animateVisibility(progressBar, remainingInfo.showProgressBar)
            // The bar value is pushed only while the bar is shown.
            if (remainingInfo.showProgressBar) {
                updateProgress(remainingInfo.progressBarValue)
            }
        }

        this.remainingInfo = remainingInfo
    }

    fun restoreSwipeSettings(settings: Map<Int, Long>) {
        // Copied into a mutable map that later saveSwipeSettings calls update. Missing keys fall
        // back to ETA for left, total distance left for right and tracked distance for center.
        lastSwipeSettings = settings.toMutableMap()
        with(binding) {
            leftSwipeInfo.setPositionId(
                settings[1] ?: RiserTurnByTurnNavigationViewModel.NavigationInfo.Defaults.InfoType.ETA.identifier)
            rightSwipeInfo.setPositionId(
                settings[2] ?: RiserTurnByTurnNavigationViewModel.NavigationInfo.Defaults.InfoType.TOTAL_DISTANCE_LEFT.identifier)
            centerSwipeInfo?.setPositionId(
                settings[3] ?: RiserTurnByTurnNavigationViewModel.NavigationInfo.Defaults.InfoType.TRACKED_DISTANCE.identifier)
        }
    }

    fun setHighlightIndicatorsState(value: Boolean) {
        highlightIndicators = value
        with(binding) {
            leftSwipeInfo.setHighlightIndicators(value)
            rightSwipeInfo.setHighlightIndicators(value)
            centerSwipeInfo?.setHighlightIndicators(value)
        }
    }

    /**
     * Below 25 the colour is red. From 25 to 59 it blends from red toward the primary colour. From
     * 60 up the filter is removed, so the drawable's own colour shows. Example: 40 gives (40 - 25)
     * / 35, about 0.43 of the way to primary.
     */
    private fun updateProgress(value: Int) {
        var customColor: Int? = null
        val colorRed = Color.RED
        if (value < 25) {
            customColor = colorRed
        } else if (value < 60) {
            customColor = ColorUtils.blendARGB(colorRed, colorPrimary, (value - 25).toFloat() / 35f)
        }
        binding.progressBar.setProgress(value, true)

        if (customColor == null) {
            binding.progressBar.progressDrawable.colorFilter = null
            return
        }
        // Only the progress layer of a LayerDrawable is tinted; other drawable types keep their
        // own colours.
        val layerDrawable = binding.progressBar.progressDrawable as? LayerDrawable ?: return
        val progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress) ?: return

        // BlendModeColorFilter exists from API 29; older versions use the equivalent PorterDuff
        // mode.
        if (Build.VERSION.SDK_INT >= 29) {
            progressDrawable.colorFilter =
                BlendModeColorFilter(customColor, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            progressDrawable.setColorFilter(customColor, PorterDuff.Mode.SRC_IN)
        }

    }
    companion object {
        private fun resolveColorPrimary(context: Context): Int =
            com.google.android.material.color.MaterialColors.getColor(context, R.attr.colorPrimary, 0)
    }
}
