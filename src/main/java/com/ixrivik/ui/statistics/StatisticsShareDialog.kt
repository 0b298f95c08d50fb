/*
 * Renders a square statistics image for a month or year time frame and offers it for sharing.
 * show() puts the time frame on a new dialog instance. onViewCreated then starts generateBitmap on
 * the view's lifecycle scope. generateBitmap reads stats and the user from the activity-scoped
 * StatisticsViewModel, totals them, and loads the profile picture on the IO dispatcher. It then
 * draws the layout built by buildShareView onto a 1080x1080 bitmap, shows it, and wires the share
 * icons. Choosing an icon writes the bitmap to a cached PNG, wraps it in a FileProvider URI,
 * records tracking events and launches the intent built for it.
 */
package com.ixrivik.ui.statistics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.chart.BarColors
import app.chart.HourValueFormatter
import app.chart.WeekDayFormatter
import app.chart.setBarData
import app.chart.setupTripPerWeekChart
import app.chart.styleBarChart
import com.github.mikephil.charting.data.BarEntry
import app.datasource.RiserClient
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.size.Size
import coil3.toBitmap
import com.google.android.material.color.MaterialColors
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.StatisticsShareOpen
import com.ixrivik.riserkit.usertracking.userevents.StatisticsShareSuccess
import com.ixrivik.riserkit.usertracking.userevents.StatisticsUserEvent
import com.ixrivik.util.CircleTransformation
import com.ixrivik.util.LayoutOverlayTransformation
import com.ixrivik.util.ShareTarget
import com.ixrivik.util.SystemShareHelper
import com.ixrivik.util.buildImageShareIntent
import com.ixrivik.util.populateShareOptions
import app.binding.StatisticsShareBinding
import app.binding.ItemStatisticShareYearBinding
import app.binding.TextTripleBinding
import app.format.getUserType
import app.viewmodel.ViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import app.environment.RiserKitEnvironment
import app.environment.track
import app.calendar.model.MonthTimeFrame
import app.calendar.model.StatisticsCalculator
import app.calendar.model.StatisticTimeFrame
import app.calendar.model.WeekTimeFrame
import app.calendar.model.YearTimeFrame
import app.calendar.model.filterByYear
import app.calendar.model.findMonthEntry
import app.location2.UnitFormatter
import app.statistics.StatisticsViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Full-screen dialog whose view binding is valid only between onCreateView and onDestroyView, so
 * requireBinding must not be used outside that window.
 */
class StatisticsShareDialog : DialogFragment() {

    companion object {
        /**
         * timeFrame is set on the instance and not stored in the arguments. After the fragment is
         * recreated, it is uninitialized and the dialog dismisses itself in onViewCreated.
         */
        fun show(activity: FragmentActivity, timeFrame: StatisticTimeFrame) {
            // The time frame must be assigned before the transaction runs, because onViewCreated
            // dismisses a dialog that has none.
            val dialog = StatisticsShareDialog()
            dialog.timeFrame = timeFrame
            val ft: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            // The dialog is added by tag through a plain transaction, and commit() attaches it
            // asynchronously rather than right away.
            ft.add(dialog, "StatisticsShareDialog")
            ft.commit()
        }
    }

    /**
     * Scoped to the activity, so it shares its stats, user, upgradePrompt and chart labels with
     * other fragments of the same activity.
     */
    private val shareViewModel: StatisticsViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires; shareImage launches through it.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResult(result)
    }

    /**
     * Nullable so onDestroyView can drop the view hierarchy; requireBinding asserts it is present.
     */
    private var binding: StatisticsShareBinding? = null
    /**
     * Set only by show(); it stays uninitialized after the fragment is recreated.
     */
    private lateinit var timeFrame: StatisticTimeFrame

    override fun getTheme(): Int = R.style.ShareDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and without attaching, so the layout is returned as the dialog's
        // own root.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_statistics_share, null, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap anywhere on the root closes the dialog; the listener is set before the time frame
        // check.
        requireBinding.root.setOnClickListener { dismiss() }
        if (!::timeFrame.isInitialized) {
            dismiss()
            return
        }
        // Image generation starts before the open event is tracked, and both happen only when a
        // time frame exists.
        generateBitmapAsync(timeFrame)
        track(StatisticsShareOpen(getShareType()))
    }

    private fun generateBitmapAsync(timeFrame: StatisticTimeFrame) {
        // Uses the view's lifecycle scope, so generation is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            generateBitmap(timeFrame)
        }
    }

    /**
     * Maps the time frame to the tracking share type. The when has no else branch, so any new
     * StatisticTimeFrame subtype needs a branch here.
     */
    private fun getShareType() = when (timeFrame) {
        is MonthTimeFrame -> StatisticsUserEvent.Companion.SHARE_TYPE.month
        is WeekTimeFrame -> StatisticsUserEvent.Companion.SHARE_TYPE.week
        is YearTimeFrame -> StatisticsUserEvent.Companion.SHARE_TYPE.year
    }

    /**
     * Runs on the IO dispatcher and always writes to cache/images/image.png, so each share
     * overwrites the previous image. PNG is lossless, so the quality value of 100 does not change
     * the output.
     */
    private suspend fun prepareFileToShare(bitmap: Bitmap): Uri = withContext(Dispatchers.IO) {
        val directory = File(requireContext().cacheDir, "images")
        directory.mkdirs()
        val file = File(directory, "image.png")

        file.outputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        // FileProvider throws IllegalArgumentException when the authority's configured paths do
        // not cover this file.
        val uri: Uri =
            FileProvider.getUriForFile(
                requireContext(),
                getString(R.string.fileprovider),
                file
            )
        uri
    }

    /**
     * The callback gets a chosen target or null. The lowercase shareType string goes to
     * InternalTracker, while getShareType() supplies the enum for StatisticsShareSuccess.
     */
    private fun setupShareIcons(bitmap: Bitmap) {
        val container = requireBinding.statisticsShareLlShareIcons
        populateShareOptions(container, requireActivity() as AppCompatActivity, requireActivity().theme) { info ->
            val shareType = when (timeFrame) {
                is MonthTimeFrame -> "month"
                is WeekTimeFrame -> "week"
                is YearTimeFrame -> "year"
            }
            // Without a selected platform the system share sheet is used.
            if (info != null) {
                // A platform share builds its intent from the selected ShareTargetInfo.
                shareWithPlatform(bitmap, info, shareType)
            } else {
                // Null info means the system chooser path, which is tracked as "more" and
                // "system".
                shareWithSystemTarget(bitmap, shareType)
            }
        }
    }

    /**
     * Runs on the fragment's lifecycle scope, not the view's. The intent builder always receives
     * an empty share URL and trip name, and a null intent ends the share without feedback. Only
     * the launch is wrapped in try, so errors from writing the file are not caught here.
     */
    private fun shareImage(bitmap: Bitmap, intentBuilder: (uri: Uri, shareUrl: String, tripName: String) -> Intent?) {
        lifecycleScope.launch {
            val fileUri = prepareFileToShare(bitmap)

            val shareIntent = intentBuilder(fileUri, "", "") ?: return@launch

            try {
                shareLauncher.launch(shareIntent)
            } catch (e: Exception) {
                Logger.error(e, "Failed to generate and start trip share process")
            }
        }
    }

    /**
     * Month frames get a per-weekday chart and year frames a per-month chart, while week frames
     * leave the chart unbound. The lazy highlight colour is therefore created only when a chart is
     * drawn.
     */
    private fun bindStatistics(binding: ItemStatisticShareYearBinding, timeFrame: StatisticTimeFrame, tripsCount: Int, chartTextColor: Int, stats: List<StatisticsCalculator.StatisticsEntryMonth>) {
        val highlightColor by lazy { createHighlightColor(chartTextColor) }
        when (timeFrame) {
            is MonthTimeFrame -> {
                // For a month, generateBitmap passes at most one entry, so the last entry is that
                // month; with none, the chart gets an empty weekday map.
                val month = stats.lastOrNull()
                val weekDays = month?.tripsWeekday ?: mapOf()
                bindTripsPerWeekDayChart(binding, highlightColor, weekDays)
            }
            is WeekTimeFrame -> { }
            is YearTimeFrame -> {
                bindTripsPerMonthChart(binding, tripsCount, highlightColor, stats)
            }
        }
    }

    private fun bindTripsPerMonthChart(binding: ItemStatisticShareYearBinding, tripsCount: Int, highlightColor: BarColors, stats: List<StatisticsCalculator.StatisticsEntryMonth>) {
        // One HourValueFormatter instance serves as both value formatter and highlight selector.
        val levels = HourValueFormatter(false)
        binding.tvTrips.text = getString(R.string.Trips_per_month)
        binding.chart.styleBarChart(
            valueFormatter = levels,
            highlightSelector = levels,
            labelCount = 12,
            animate = shareViewModel.upgradePrompt.value
        )
        // Tap highlighting is disabled, so the only highlight is the default one set on the
        // busiest month.
        binding.chart.setHighlightPerTapEnabled(false)
        val entries = buildMonthlyTripCounts(stats)
        // The list always has twelve entries, so maxBy cannot fail. On a tie it returns the first
        // month, so 3 trips in March and 3 in July highlight x=3.
        val maxValue = entries.maxBy { it.y }.x
        binding.statAverage.apply {
            // Divides by 12 whatever months have data, then rounds. For example, 30 trips gives
            // 2.5, which roundToInt turns into 3.
            val value = getString(R.string._0025d_trips, (tripsCount / 12f).roundToInt())
            val avg = getString(R.string.Average) + "\n"
            // Only the number after the newline is bold; the span runs from the end of the label
            // to the end of the text.
            text = SpannableString(avg + value).also {
                it.setSpan(StyleSpan(Typeface.BOLD), avg.length, avg.length + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.chart.setBarData(
            barColor = highlightColor,
            entries = entries,
            valueFormatter = levels,
            highlightSelector = levels,
            defHighlightValue = maxValue,
        )
    }

    private fun bindTripsPerWeekDayChart(binding: ItemStatisticShareYearBinding, highlightColor: BarColors, weekDays: Map<Int, Int>) {
        // The lazy makes the three resolve calls below share a single WeekDayFormatter.
        val weekModel = lazy { createWeekDayChartModel() }

        with(binding) {
            tvTrips.text = getString(R.string.Trips_per_week_day)
            chart.styleBarChart(resolveWeekDayChartModel(weekModel), resolveWeekDayChartModel(weekModel), 7, shareViewModel.upgradePrompt.value)
            chart.setHighlightPerTapEnabled(false)
            chart.setupTripPerWeekChart(map = weekDays, tripPerWeekDayValueFormatter = resolveWeekDayChartModel(weekModel), barColors = highlightColor)
        }
    }

    private fun createWeekDayChartModel() = WeekDayFormatter(shareViewModel.getChartLabels(), false)

    private fun resolveWeekDayChartModel(model: Lazy<WeekDayFormatter>) = model.value

    /**
     * Builds one bar per month, 1 to 12. Slots are seeded with zero in insertion order, so months
     * without trips still appear in calendar order. Entries for the same month add up their trip
     * counts. For example, 4 March trips give BarEntry(3f, 4f), and an empty April gives
     * BarEntry(4f, 0.1f), since values are raised to at least 0.1.
     */
    private fun buildMonthlyTripCounts(stats: List<StatisticsCalculator.StatisticsEntryMonth>): MutableList<BarEntry> {
        val entries = mutableMapOf<Int, Int>()

        for (i in (1..12)) {
            entries[i] = 0
        }

        stats.forEach {
            entries[it.month] = (entries[it.month] ?: 0).plus(it.trips.size)
        }

        return entries.mapTo(mutableListOf()) {
            BarEntry(it.key.toFloat(), it.value.toFloat().coerceAtLeast(0.1f))
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The factory is built from the shared RiserClient instance and the current environment.
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    /**
     * Adds up trip section distance per day-of-month string, counting a missing section as 0.0,
     * and shows the day with the highest total. For example, trips of 12.0 and 8.0 on the 5th give
     * "05" with 20.0. With no trips, the caption is "-" and the distance is 0.0.
     */
    private fun bindStrongestDay(binding: TextTripleBinding, unitFormatter: UnitFormatter, chartTextColor: Int, stats: List<StatisticsCalculator.StatisticsEntryMonth>) {
        val day = mutableMapOf<String, Double>()
        val dateFormat = SimpleDateFormat("dd", Locale.getDefault())

        stats.flatMap { it.trips }.forEach {
            val key = dateFormat.format(it.date)
            day[key] = day.getOrDefault(key, 0.0) + (it.section?.distance ?: 0.0)
        }

        val entry = day.maxByOrNull { it.value }

        with(binding) {
            titleText.text = getString(R.string.Strongest_Day)
            captionText.text = entry?.key ?: "-"
            captionText.setTextColor(chartTextColor)
            valueText.text = unitFormatter.formatDistance(entry?.value ?: 0.0)
        }
    }

    private fun bindStrongestMonth(binding: TextTripleBinding, chartTextColor: Int, stats: List<StatisticsCalculator.StatisticsEntryMonth>) {
        // Picks the month with the greatest distance but shows its trip count as the value. With
        // no stats, the caption is empty and the count is 0.
        val month = stats.maxByOrNull { it.distance }
        val monthText = month?.let {
            val calendar = Calendar.getInstance()
            // The day is set to the first so the month does not roll over, and the year stays
            // current. Month numbers are 1-based and Calendar months are 0-based, hence the minus one.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, (month.month - 1))
            val date = calendar.time
            // Formats the full month name in the default locale.
            val dateFormat = SimpleDateFormat("MMMM", Locale.getDefault())
            dateFormat.format(date)
        }.orEmpty()

        with(binding) {
            titleText.text = getString(R.string.Strongest_Month)
            captionText.text = monthText
            captionText.setTextColor(chartTextColor)
            valueText.text = getString(R.string._0025d_trips, month?.trips?.size ?: 0)
        }
    }

    private fun bindStrongest(binding: TextTripleBinding, unitFormatter: UnitFormatter, chartTextColor: Int, timeFrame: StatisticTimeFrame, stats: List<StatisticsCalculator.StatisticsEntryMonth>) {
        // Week frames leave the strongest row as inflated.
        when (timeFrame) {
            is WeekTimeFrame -> { }
            is MonthTimeFrame -> bindStrongestDay(binding, unitFormatter, chartTextColor, stats)
            is YearTimeFrame -> bindStrongestMonth(binding, chartTextColor, stats)
        }
    }

    /**
     * The bar colour is a fixed blue, with the themed text colour passed as the second value.
     */
    private fun createHighlightColor(textColor: Int): BarColors =
        BarColors(Color.parseColor("#116899"), textColor)

    private suspend fun generateBitmap(timeFrame: StatisticTimeFrame) {
        // Null stats lead to an empty list below, so the image then shows zero totals.
        val stats = shareViewModel.stats.value

        // A week frame throws here, inside the launched coroutine.
        val reportTimeFrameStats = when (timeFrame) {
            is WeekTimeFrame -> throw IllegalArgumentException("Week sharing is not supported")
            is MonthTimeFrame -> {
                val statsForThisMonth = stats?.statsPerMonth?.findMonthEntry(timeFrame)
                // A month with no matching entry becomes an empty list.
                listOfNotNull(statsForThisMonth)
            }
            is YearTimeFrame -> stats?.statsPerMonth?.filterByYear(timeFrame) ?: emptyList()
        }

        // Without a user, generation stops, leaving the progress bar shown and the share icons
        // hidden.
        val user = shareViewModel.user.value ?: return

        val unitFormatter = RiserKitEnvironment.current.getUnitFormatter()

        val totalDistance = reportTimeFrameStats.sumOf { it.distance }
        val totalDuration = reportTimeFrameStats.sumOf { it.duration }
        val tripsCount = reportTimeFrameStats.flatMap { it.trips }.size
        // Empty stats give 0.0 rather than failing.
        val maxAltitude = reportTimeFrameStats.maxOfOrNull { it.altitudeMax } ?: 0.0
        // Takes the longest-distance trip of the month whose own longest trip is longest; this is
        // null when there are no stats.
        val longestTrip = reportTimeFrameStats.maxByOrNull { it.longestDistanceTrip?.section?.distance ?: 0.0 }?.longestDistanceTrip
        // A failed image load yields null, so the share image is still drawn without a profile
        // picture.
        val profileBitmap = withContext(Dispatchers.IO) { loadUserImage(user) }
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // A blank 1080x1080 ARGB_8888 canvas that the transformation draws onto.
        val canvasBitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)
        // Draws the inflated share layout onto the bitmap.
        val layoutOverlayTransformation = LayoutOverlayTransformation("", false) { _, _, _ ->
            buildShareView(inflater, timeFrame, tripsCount, reportTimeFrameStats, unitFormatter, user, profileBitmap, totalDistance, totalDuration, longestTrip, maxAltitude)
        }
        val bitmap = layoutOverlayTransformation.transform(canvasBitmap, Size(1, 1))

        // The preview, the share icons and their label appear only after the bitmap is ready.
        requireBinding.image.setImageBitmap(bitmap)
        requireBinding.progressBar.visibility = View.GONE
        requireBinding.statisticsShareLlShareIcons.visibility = View.VISIBLE

        requireBinding.statisticsShareTvShareVia.visibility = View.VISIBLE

        // The icons capture this exact bitmap, so every share uses the image shown in the preview.
        setupShareIcons(bitmap)
    }

    private suspend fun loadUserImage(user: User): Bitmap? {
        return try {
            // A blank or null large photo URL falls back to the placeholder drawable. The image is
            // loaded at 140x140 and cut to a circle.
            val request = ImageRequest.Builder(requireContext())
                .data(if (user.photoUrlLarge.isNullOrBlank()) R.drawable.ic_avatar_placeholder else user.photoUrlLarge)
                .size(140, 140)
                .transformations(
                    CircleTransformation(null)
                )
                .build()
            // With no attached activity, the result is null, and the !! below throws; the catch
            // turns that into a null bitmap.
            val result = activity?.let { SingletonImageLoader.get(it) }?.execute(request)
            result?.image!!.toBitmap()
        } catch (e: Exception) {
            // Any load error is logged as a warning rather than failing the share image.
            Logger.warn(e, "Failed to load user image")
            null
        }
    }

    private fun buildShareView(inflater: LayoutInflater, timeFrame: StatisticTimeFrame, tripsCount: Int, stats: List<StatisticsCalculator.StatisticsEntryMonth>, unitFormatter: UnitFormatter, user: User, profileBitmap: Bitmap?, distance: Double, duration: Double, longestTrip: Trip?, maxAltitude: Double): View {
        // A fresh, unattached layout is inflated on each call; the caller only draws it into the
        // bitmap.
        val binding = ItemStatisticShareYearBinding.inflate(inflater, null, false)

        // The highlight colour comes from a theme attribute resolved on the new root, and is
        // reused for the chart and caption texts.
        val chartTextColor = MaterialColors.getColor(binding.root, R.attr.colorStatisticHighlight)

        bindStatistics(binding, timeFrame, tripsCount, chartTextColor, stats)
        // Week frames fall into else and get a null header.
        binding.tvHeader.text = when (timeFrame) {
            is MonthTimeFrame -> getString(R.string.Monthly_Statistics)
            is YearTimeFrame -> getString(R.string.Yearly_Statistics)
            else -> { null }
        }

        // The share title is whatever title the time frame supplies.
        binding.tvShareTitle.text = timeFrame.title

        bindStrongest(binding.strongest, unitFormatter, chartTextColor, timeFrame, stats)

        binding.statTrips.apply {
            titleText.text = getString(R.string.Trips)
            captionText.text = tripsCount.toString()
            valueText.text = getString(R.string.Total)
        }

        binding.statDistance.apply {
            // splitDistance yields separate number and unit strings, placed in the caption and
            // value views.
            val formattedDistance = unitFormatter.splitDistance(distance)
            titleText.text = getString(R.string.Distance)
            captionText.text = formattedDistance.value
            captionText.setTextColor(chartTextColor)
            valueText.text = formattedDistance.unit
        }

        binding.statDuration.apply {
            titleText.text = getString(R.string.Duration)
            captionText.text = unitFormatter.formatDuration(duration)
            valueText.text = getString(R.string.Hours)
        }

        binding.statLongestRide.apply {
            // With no longest trip, the row shows a formatted 0.0.
            val longestRideDistance = unitFormatter.splitDistance(longestTrip?.section?.distance ?: 0.0)
            titleText.text = getString(R.string.Longest_Ride)
            captionText.text = longestRideDistance.value
            captionText.setTextColor(chartTextColor)
            valueText.text = longestRideDistance.unit
        }

        binding.statElevation.apply {
            // The max altitude is formatted with splitLength.
            val maxAltitude = unitFormatter.splitLength(maxAltitude)
            titleText.text = getString(R.string.Max_Altitude)
            captionText.text = maxAltitude.value
            valueText.text = maxAltitude.unit
        }


        binding.tvCaption.text = user.firstname
        binding.imgBike.setImageBitmap(profileBitmap)

        // Set user type.
        when (user.getUserType()) {
            UserType.PRO -> {
                binding.apply {
                    tvFooter.text = getString(R.string.Pro)
                    tvFooter.setTextColor(ContextCompat.getColor(requireContext(), R.color.riser_red_E2410A))
                    userImageBadge.setImageResource(R.drawable.ic_pro_badge_with_border)
                }
            }
            UserType.AMBASSADOR -> {
                binding.apply {
                    tvFooter.text = getString(R.string.Ambassador)
                    tvFooter.setTextColor(ContextCompat.getColor(requireContext(), R.color.riser_green_ECF100))
                    userImageBadge.setImageResource(R.drawable.ic_badge_ambassador_with_border)
                }
            }
            else -> {
                binding.userImageBadge.visibility = View.GONE
            }
        }

        return binding.root
    }

    private fun shareWithPlatform(bitmap: Bitmap, info: ShareTarget.ShareTargetInfo, shareType: String) {
        // Tracking runs inside the intent builder, after the PNG is written but before the launch
        // is attempted.
        shareImage(bitmap) { fileUri, shareUrl, _ ->
            track(InternalTracker.Share(info.plattform, "Statistics", shareType, ""))
            track(StatisticsShareSuccess(info.plattform, getShareType()))
            info.buildImageShareIntent(requireContext(), fileUri, shareUrl)
        }
    }

    private fun shareWithSystemTarget(bitmap: Bitmap, shareType: String) {
        // The system path reports "more" to the internal tracker and "system" to the success
        // event.
        shareImage(bitmap) { fileUri, shareUrl, tripName ->
            track(InternalTracker.Share("more", "Statistics", shareType, ""))
            track(StatisticsShareSuccess("system", getShareType()))
            SystemShareHelper.createImageShareIntent(requireActivity(), fileUri, tripName, shareUrl)
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
        }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null then.
     */
    private val requireBinding: StatisticsShareBinding get() {
        return this.binding!!
    }
}
