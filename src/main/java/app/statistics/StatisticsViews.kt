/*
 * Extension functions that fill statistics view bindings with formatted numbers and gate them on
 * pro status. On Android 12 (API S) and later, content for non-pro users is blurred with a
 * RenderEffect and pro badges are shown. Taps are routed to an upgrade or purchase callback, while
 * pro users get the effects and listeners cleared. The pro and non-pro branches write the same
 * properties, so rebinding after pro status changes overwrites the earlier state. A trips list
 * dialog and a private formatter for distance range labels complete the set.
 */
package app.statistics

import android.content.Context
import android.os.Build
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding.ProgressStatsBinding
import app.binding.ProgressStatsBinding2
import app.binding.RoundedBarChartBinding
import app.binding.RoundedBarChartBinding2
import app.binding.StatisticCountsBinding
import app.binding.StatisticsBinding
import app.binding.StatisticsCountsBinding
import app.calendar.model.StatisticsCalculator
import app.format.formatDateShort
import app.location2.UnitFormatter
import com.ixrivik.R
import com.ixrivik.customeview.BecomeProView
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserStatistics
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent.Companion.SOURCE
import com.ixrivik.ui.jalvenor.JalvenorActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.util.showListDialog
import kotlin.math.roundToInt

/**
 * Views are filled by position, not by their names: distance goes to jalvenorCount, duration to
 * garageCount, elevationFall to distanceCount, elevationClimb to tripsCount, altitudeMax to
 * followersCount, altitudeMin to followingCount and trips to otherCount.
 */
fun StatisticsCountsBinding.bindElevationViews(
    distance: Double,
    duration: Double,
    elevationFall: Double,
    elevationClimb: Double,
    altitudeMax: Double,
    altitudeMin: Double,
    trips: Int,
    userId: Long?,
    context: Context,
    units: UnitFormatter,
    isPro: Boolean
) {
    // Splitting returns the number and the unit separately, so the number goes in the count and
    // the unit goes in the description line.
    val splitDistance = units.splitDistance(distance)
    jalvenorCount.setCount(splitDistance.value, isPro)
    jalvenorCount.setDescription(splitDistance.unit)

    garageCount.setCount(units.formatHoursMinutes(duration), isPro)

    val splitElevationGain = units.splitLength(elevationFall)
    distanceCount.setCount(splitElevationGain.value, isPro)
    distanceCount.setDescription(splitElevationGain.unit)

    val splitElevationLoss = units.splitLength(elevationClimb)
    tripsCount.setCount(splitElevationLoss.value, isPro)
    tripsCount.setDescription(splitElevationLoss.unit)

    val splitAltitude = units.splitLength(altitudeMax)
    // The two altitude counts get no unit description; the unit from altitudeMax is shown once, in
    // headerText below.
    followersCount.setCount(splitAltitude.value, isPro)

    val splitMaxAltitude = units.splitLength(altitudeMin)
    followingCount.setCount(splitMaxAltitude.value, isPro)

    otherCount.setCount(trips.toString(), isPro)
    headerText.text = context.getString(
        R.string.above_sea_level,
        splitAltitude.unit
    )

    // Tapping the count does nothing when there is no jalvenor id.
    otherCount.setOnClickListener {
        userId?.let {
            JalvenorActivity.start(context, it)
        }
    }
}

/**
 * Fills the photo, country and bike counts, then applies the pro gate to all three and to the root
 * click.
 */
fun StatisticCountsBinding.bindTripStatsProState(
    photoCount: Int,
    countryCount: Int,
    bikeCount: Int,
    isPro: Boolean,
    openPurchaseScreen: () -> Unit
) {
    thirdCount.setCount(photoCount.toString(), isPro)
    secondCount.setCount(countryCount.toString(), isPro)
    firstCount.setCount(bikeCount.toString(), isPro)

    // Values are blurred for users without pro
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // setRenderEffect exists only from API 31, so on older devices values stay unblurred and
        // only the badges and click routing differ.
        if (isPro) {
            thirdCount.setRenderEffect(null)
            secondCount.setRenderEffect(null)
            firstCount.setRenderEffect(null)
        } else {
            thirdCount.setRenderEffect(BlurEffects.getBlurEffect())
            secondCount.setRenderEffect(BlurEffects.getBlurEffect())
            firstCount.setRenderEffect(BlurEffects.getBlurEffect())
        }
    }

    statisticEntryPhotosProBadge.isVisible = !isPro
    statisticEntryCountriesProBadge.isVisible = !isPro
    statisticEntryBikesProBadge.isVisible = !isPro

    // The listener is cleared for pro users so that one left from an earlier non-pro binding no
    // longer opens the purchase screen.
    if (isPro) {
        root.setOnClickListener(null)
    } else {
        root.setOnClickListener {
            openPurchaseScreen()
        }
    }
}

/**
 * Needs at least four entries, because indices 0 to 3 are read and fewer throw
 * IndexOutOfBoundsException; extra entries still add to the total but are not shown. Entry 0
 * drives valueOne, progressOne and captionOne; entry 1 drives labelThree, progressThree and
 * valueThree; entry 2 drives labelFour, progressFour and valueFour; entry 3 drives labelTwo,
 * progressTwo and valueTwo.
 */
fun ProgressStatsBinding.bindDistributionChart(
    distributionValues: List<StatisticsCalculator.DistributionEntry>,
    isPro: Boolean,
    units: UnitFormatter,
    onUpgradeClicked: () -> Unit
) {
    val totalAmount = distributionValues.sumOf { it.amount }

    valueOne.text = distributionValues[0].range.toRangeLabel(units)
    labelThree.text = distributionValues[1].range.toRangeLabel(units)
    labelFour.text = distributionValues[2].range.toRangeLabel(units)
    labelTwo.text = distributionValues[3].range.toRangeLabel(units)

    // proBadge is only toggled inside this API check, so on older devices it keeps its layout
    // visibility.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        proBadge.isVisible = !isPro
        if (isPro) {
            container.setRenderEffect(null)
        } else {
            container.setRenderEffect(BlurEffects.getBlurEffect())
        }
    }

    if (isPro) {
        container.setOnClickListener(null)
    } else {
        container.setOnClickListener {
            onUpgradeClicked()
        }
    }

    // Without this guard, 0f / 0 gives NaN and roundToInt throws IllegalArgumentException.
    if (totalAmount == 0) {
        progressOne.setProgress(0, isPro)
        progressThree.setProgress(0, isPro)
        progressFour.setProgress(0, isPro)
        progressTwo.setProgress(0, isPro)

        captionOne.text = "0%"
        valueThree.text = "0%"
        valueFour.text = "0%"
        valueTwo.text = "0%"
        return
    }

    // Each percent is rounded on its own, so the sum can differ from 100: amounts 1, 1, 1, 0 give
    // 33, 33, 33, 0, which sums to 99.
    val firstPercent = (distributionValues[0].amount.toFloat() / totalAmount * 100).roundToInt()
    val secondPercent = (distributionValues[1].amount.toFloat() / totalAmount * 100).roundToInt()
    val thirdPercent = (distributionValues[2].amount.toFloat() / totalAmount * 100).roundToInt()
    val fourthPercent = (distributionValues[3].amount.toFloat() / totalAmount * 100).roundToInt()

    progressOne.setProgress(firstPercent, isPro)
    progressThree.setProgress(secondPercent, isPro)
    progressFour.setProgress(thirdPercent, isPro)
    progressTwo.setProgress(fourthPercent, isPro)

    captionOne.text = "$firstPercent%"
    valueThree.text = "$secondPercent%"
    valueFour.text = "$thirdPercent%"
    valueTwo.text = "$fourthPercent%"
}

/**
 * Scales both bars against the larger distance, so the larger one fills 100. For example, 30 and
 * 60 give 50 and 100, and 20 and 30 give 66 for the first bar, because toInt truncates 66.67.
 */
fun ProgressStatsBinding2.bindDualProgress(
    distance: Double,
    previousDistance: Double,
    units: UnitFormatter,
    isPro: Boolean,
    previousListener: () -> Unit
) {
    val maxValue = maxOf(previousDistance, distance)
    // If both distances are 0.0, both bars are set to 0 instead of dividing by zero.
    val firstPercent = if (maxValue == 0.0) 0.0 else distance / maxValue * 100
    val secondPercent = if (maxValue == 0.0) 0.0 else previousDistance / maxValue * 100

    firstProgress.setProgress(firstPercent.toInt(), isPro)
    secondProgress.setProgress(secondPercent.toInt(), isPro)

    firstValueText.text = units.formatDistance(distance)
    secondValueText.text = units.formatDistance(previousDistance)

    // No blur or badge is applied here; the pro gate only decides whether tapping calls
    // previousListener.
    if (isPro) {
        root.setOnClickListener(null)
    } else {
        root.setOnClickListener {
            previousListener()
        }
    }
}

/**
 * Sets eight counts, statOne to statEight. On API S and later, the blur covers layoutA, layoutC,
 * layoutD, statEight, statOne and statFour.
 */
fun StatisticsBinding.bindUserStatistics(
    userStatistics: UserStatistics,
    isPro: Boolean,
    openPurchaseScreen: () -> Unit
) {
    statFour.setCount(userStatistics.groupsCount.toString(), isPro)
    statOne.setCount(userStatistics.challengesCount.toString(), isPro)
    statTwo.setCount(userStatistics.commentsGivenCount.toString(), isPro)
    statThree.setCount(userStatistics.commentsReceivedCount.toString(), isPro)
    statSix.setCount(userStatistics.likesReceivedCount.toString(), isPro)
    statFive.setCount(userStatistics.likesGivenCount.toString(), isPro)
    statEight.setCount(userStatistics.packRidesCount.toString(), isPro)
    statSeven.setCount(userStatistics.followersCount.toString(), isPro)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (isPro) {
            layoutC.setRenderEffect(null)
            layoutD.setRenderEffect(null)
            layoutA.setRenderEffect(null)
            statEight.setRenderEffect(null)
            statOne.setRenderEffect(null)
            statFour.setRenderEffect(null)
            container.setOnClickListener(null)
        } else {
            // The container's click listener is set or cleared only inside the API S block, so on
            // older devices it is left as it was.
            container.setOnClickListener {
                openPurchaseScreen()
            }
            layoutC.setRenderEffect(BlurEffects.getBlurEffect())
            layoutD.setRenderEffect(BlurEffects.getBlurEffect())
            layoutA.setRenderEffect(BlurEffects.getBlurEffect())
            statEight.setRenderEffect(BlurEffects.getBlurEffect())
            statOne.setRenderEffect(BlurEffects.getBlurEffect())
            statFour.setRenderEffect(BlurEffects.getBlurEffect())
        }
    }

    // The badge visibility is set outside the API check, so the badges follow isPro on every API
    // level.
    statisticEntryFollowersProBadge.isVisible = !isPro
    statisticEntryPackRidesProBadge.isVisible = !isPro
    statisticEntryLikesProBadge.isVisible = !isPro
    statisticEntryChallengesProBadge.isVisible = !isPro
    statisticEntryGroupsProBadge.isVisible = !isPro
    statisticEntryCommentsProBadge.isVisible = !isPro
}

/**
 * Applies only the count and click routing to statNine, with no blur and no badge.
 */
fun StatisticsBinding.bindFollowersStatistic(
    user: User,
    isPro: Boolean,
    openPurchaseScreen: () -> Unit
) {
    statNine.setCount(user.followersCount.toString(), isPro)
    if (isPro) {
        statNine.setOnClickListener(null)
    } else {
        statNine.setOnClickListener {
            openPurchaseScreen()
        }
    }
}

fun BecomeProView.bindProUpsell(
    isPro: Boolean,
    openPro: () -> Unit
) {
    // The upsell view is hidden entirely for pro users, and for others a tap calls openPro.
    isGone = isPro
    if (isPro) {
        setOnClickListener(null)
    } else {
        setOnClickListener {
            openPro()
        }
    }
}

/**
 * Applies only the pro gate to contentLayout and sets no values; fill the gauge with
 * bindDualProgress.
 */
fun ProgressStatsBinding2.bindProBadgeGauge(
    isPro: Boolean,
    onUpgradeClicked: () -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        proBadge.isVisible = !isPro
        if (isPro) {
            contentLayout.setRenderEffect(null)
        } else {
            contentLayout.setRenderEffect(BlurEffects.getBlurEffect())
        }
    }

    if (isPro) {
        contentLayout.setOnClickListener(null)
    } else {
        contentLayout.setOnClickListener {
            onUpgradeClicked()
        }
    }
}

/**
 * On API S and later, tap and drag highlighting on the chart is enabled only for pro users; on
 * older devices the highlight settings are left unchanged.
 */
fun RoundedBarChartBinding.bindChartHighlightPro(
    isPro: Boolean,
    onUpgradeClicked: () -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        chartYearLegendProBadge.isVisible = !isPro
        chart.setHighlightPerTapEnabled(isPro)
        chart.setHighlightPerDragEnabled(isPro)
        if (isPro) {
            chartContainer.setRenderEffect(null)
        } else {
            chartContainer.setRenderEffect(BlurEffects.getBlurEffect())
        }
    }

    if (isPro) {
        chart.setOnClickListener(null)
        chartContainer.setOnClickListener(null)
    } else {
        // Both the chart and its container get the listener, so a tap on either one reaches
        // onUpgradeClicked.
        chart.setOnClickListener {
            onUpgradeClicked()
        }
        chartContainer.setOnClickListener {
            onUpgradeClicked()
        }
    }
}

/**
 * Same gate as bindChartHighlightPro, but blurs and listens on contentLayout instead of
 * chartContainer.
 */
fun RoundedBarChartBinding2.bindChartLegendPro(
    isPro: Boolean,
    openPurchaseScreen: () -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        chartYearLegendProBadge.isVisible = !isPro
        chart.setHighlightPerTapEnabled(isPro)
        chart.setHighlightPerDragEnabled(isPro)
        if (isPro) {
            contentLayout.setRenderEffect(null)
        } else {
            contentLayout.setRenderEffect(BlurEffects.getBlurEffect())
        }
    }

    if (isPro) {
        contentLayout.setOnClickListener(null)
        chart.setOnClickListener(null)
    } else {
        contentLayout.setOnClickListener {
            openPurchaseScreen()
        }
        chart.setOnClickListener {
            openPurchaseScreen()
        }
    }
}

fun Fragment.showTripsDialog(
    trips: List<Trip>,
    unitConverter: UnitFormatter
) {
    // If the fragment has no activity, no dialog is shown. Each row is the trip title followed by
    // its short date, and map keeps the list order, so the clicked index i picks trips[i] to open.
    activity?.showListDialog(
        getString(R.string.Trips),
        trips.map {
            "${it.title} - ${it.formatDateShort(unitConverter)}"
        }
    ) { _, i ->
        TripActivity.launch(requireContext(), trips[i].id, SOURCE.profile)
    }
}

/**
 * A range ending at Double.MAX_VALUE reads as "> start unit", for example 100.0..MAX_VALUE becomes
 * "> " plus start's value and unit. Other ranges read "start - end unit". The start is shown
 * without its own unit, so it is read in the end's unit.
 */
private fun ClosedRange<Double>.toRangeLabel(unitConverter: UnitFormatter): String {
    val splitStart = unitConverter.splitDistance(start)
    // An open-ended range shows only its lower bound
    if (endInclusive == Double.MAX_VALUE) {
        return "> ${splitStart.value}${splitStart.unit}"
    }
    val splitEnd = unitConverter.splitDistance(endInclusive)
    // A start of exactly 0.0 is written as the literal "0" rather than its formatted value; any
    // other start uses the split value.
    val from = if (start == 0.0) "0" else splitStart.value
    return "$from - ${splitEnd.value}${splitEnd.unit}"
}
