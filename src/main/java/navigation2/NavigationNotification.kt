/*
 * Shows turn-by-turn navigation in an ongoing notification that uses a custom collapsed layout.
 * Construction reads the ETA format and the clock style, sets up the distance formatter, creates
 * the low-importance channel and builds the first Notification, which getNotification returns.
 * Each updateNotification call writes any changed instruction, distance or maneuver value, plus a
 * fresh arrival time, into the single RemoteViews the builder holds. It then rebuilds the
 * notification and posts it under the same id. onNavigationStopped cancels that id. The cached
 * text and maneuver fields stay set, so later updates only touch views whose content differs from
 * those caches.
 */
package navigation2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.format.DateFormat
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteProgress

import org.maplibre.navigation.android.navigation.v5.utils.DistanceFormatter
import org.maplibre.navigation.android.navigation.v5.utils.LocaleUtils
import navutils.RouteStepIndexer

import com.ixrivik.R

import org.maplibre.navigation.android.navigation.v5.utils.time.TimeFormatter

import java.util.Calendar

import icons.ManeuverIconLoader

import app.util2.AppSingleton

import logging.Logger2

import org.maplibre.navigation.android.navigation.v5.models.LegStep
import org.maplibre.navigation.android.navigation.v5.models.RouteOptions

import reporting.ErrorReporter

import org.maplibre.navigation.android.navigation.v5.navigation.notification.NavigationNotification as NotificationProvider

class NavigationNotification(
    private val context: Context,
    private val options: RouteOptions?
) : NotificationProvider {
    /**
     * Built once during construction and returned by getNotification. Later updates post freshly
     * built notifications and leave this field unchanged.
     */
    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var remoteViews: RemoteViews? = null
    private var distanceFormatter: DistanceFormatter? = null
    /**
     * Last index from RouteStepIndexer whose icon was drawn. It is compared on each update so the
     * icon is only reloaded when the index changes.
     */
    private var maneuverType = 0

    // Text updated with each route progress update
    private var instructionText: String? = null
    /**
     * Last distance written to the view. It is compared by its string form in hasDistanceChanged.
     */
    private var distanceText: SpannableString? = null
    private var is24HourFormat = false
    private var etaFormat: String? = null

    /**
     * Property initializers above run before this block, so init can assign and use every field.
     */
    init {
        init(context)
    }

    override fun getNotification(): Notification {
        return notification!!
    }

    override fun getNotificationId(): Int {
        return NAVIGATION_NOTIFICATION_ID
    }

    override fun onNavigationStopped(context: Context) {
        cancelNotification()
    }

    override fun updateNotification(routeProgress: RouteProgress) {
        updateNotification(routeProgress, context)
    }

    private fun buildNotification(context: Context) {
        // The builder keeps this same instance as its custom content view. Later setTextViewText
        // and setImageViewBitmap calls on the field are picked up by the next build().
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.riser_notification_navigation_collapsed
        )
        this.remoteViews = remoteViews
        val contentIntent = createContentIntent(context)
        notificationBuilder =
            NotificationCompat.Builder(context, NAVIGATION_NOTIFICATION_CHANNEL)
                .setContentIntent(contentIntent)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteViews)
                .setOngoing(true)
                .setSound(null)
                .setSmallIcon(R.drawable.ic_navigation)
        notification = notificationBuilder?.build()
    }

    /**
     * IMPORTANCE_LOW keeps the notification silent. The channel must exist before a notification
     * is posted with its id, which is why init calls this before buildNotification.
     */
    private fun createChannel(context: Context) {
        val notificationChannel = NotificationChannel(
            NAVIGATION_NOTIFICATION_CHANNEL,
            context.getString(R.string.channel_name),
            NotificationManager.IMPORTANCE_LOW
        )
        // notificationManager is assigned in init just before this call, so the non-null assertion
        // relies on that order.
        notificationManager!!.createNotificationChannel(notificationChannel)
    }

    /**
     * Reopens the app's launcher activity with a navigation action when the notification is
     * tapped. The package and action are only set when the package manager returns a launch
     * intent.
     */
    private fun createContentIntent(context: Context): PendingIntent {
        var launchIntent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)

        if (launchIntent != null) {
            launchIntent.setPackage("com.ixrivik")
        }

        if (launchIntent != null) {
            launchIntent.setAction("org.maplibre.navigation.android.intent.action.OPEN_NAVIGATION")
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        // FLAG_IMMUTABLE stops the receiver from altering the intent.
        return PendingIntent.getActivity(
            context,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Renders the drawable at its intrinsic width and height onto an ARGB_8888 bitmap, because
     * setImageViewBitmap takes a bitmap rather than a drawable.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        canvas.restoreToCount(canvas.saveCount)
        return bitmap
    }

    /**
     * True only when the banner list is non-null and non-empty. This guards the [0] index used by
     * hasInstructionChanged and updateInstructionText.
     */
    private fun hasSteps(step: LegStep): Boolean {
        return step.bannerInstructions() != null
                && !step.bannerInstructions()!!.isEmpty()
    }

    /**
     * Order matters: the manager must be set before createChannel asserts it non-null, and the
     * channel must exist before the builder is used for the first notification.
     */
    private fun init(context: Context) {
        etaFormat = context.getString(R.string.eta_format)
        initFormatters(context)
        notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Read once at construction, so a later change to the system clock setting is not
        // reflected until a new instance is created.
        is24HourFormat = DateFormat.is24HourFormat(context)
        createChannel(context)
        buildNotification(context)
    }

    /**
     * Starts from the device language and the locale's unit type. Non-null language() and
     * voiceUnits() from the route options override those defaults.
     */
    private fun initFormatters(context: Context) {
        val unitsProvider = LocaleUtils()
        var primaryUnit = unitsProvider.inferDeviceLanguage(context)
        var secondaryUnit = unitsProvider.getUnitTypeForDeviceLocale(context)
        options?.let {
            it.language()?.let { unit -> primaryUnit = unit }
        }
        options?.let {
            it.voiceUnits()?.let { unit -> secondaryUnit = unit }
        }
        distanceFormatter = DistanceFormatter(context, primaryUnit, secondaryUnit, 50)
    }

    /**
     * Formats the current step's remaining distance again and compares the strings, so only a
     * change in visible text counts. Returns false while distanceText is null; updateDistanceText
     * checks that case separately.
     */
    private fun hasDistanceChanged(routeProgress: RouteProgress): Boolean {
        return distanceText != null && distanceText.toString() != distanceFormatter?.format(
            routeProgress.currentLegProgress().currentStepProgress().distanceRemaining()
        ).toString()
    }

    /**
     * Reads the first banner instruction without a guard, so it must only be called after hasSteps
     * returns true.
     */
    private fun hasInstructionChanged(step: LegStep): Boolean {
        return instructionText != step
            .bannerInstructions()!![0].primary().text()
    }

    private fun hasManeuverChanged(step: LegStep): Boolean {
        return maneuverType != RouteStepIndexer.indexOf(step)
    }

    private fun cancelNotification() {
        notificationManager?.cancel(NAVIGATION_NOTIFICATION_ID)
    }

    /**
     * Runs on every update with no change check, since "now plus durationRemaining" moves as time
     * passes. For example, a format such as "ETA %s" with a time of 14:05 yields "ETA 14:05".
     */
    private fun updateArrivalText(routeProgress: RouteProgress) {
        val arrivalTime = TimeFormatter.formatTime(
            Calendar.getInstance(),
            routeProgress.durationRemaining(),
            -1,
            is24HourFormat
        )

        val eta = String.format(etaFormat!!, arrivalTime)
        remoteViews!!.setTextViewText(R.id.notificationArrivalText, eta)
    }

    /**
     * Writes the remaining distance of the current step only on the first update or when its
     * formatted text changes.
     */
    private fun updateDistanceText(routeProgress: RouteProgress) {
        if (distanceText == null || hasDistanceChanged(routeProgress)) {
            distanceText = distanceFormatter
                ?.format(routeProgress.currentLegProgress().currentStepProgress().distanceRemaining())

            remoteViews!!.setTextViewText(
                R.id.notificationDistanceText,
                distanceText
            )
        }
    }

    /**
     * When the step has no banner instructions, the previous instruction text stays on screen.
     */
    private fun updateInstructionText(step: LegStep) {
        if (hasSteps(step) && (instructionText == null || hasInstructionChanged(step))) {

            instructionText = step.bannerInstructions()!![0].primary().text()
            remoteViews!!.setTextViewText(
                R.id.notificationInstructionText,
                instructionText
            )
        }
    }

    /**
     * If ManeuverIconLoader returns null, the bitmap is null and the image view is given null.
     */
    private fun updateManeuverImage(step: LegStep, context: Context) {
        if (hasManeuverChanged(step)) {
            maneuverType = RouteStepIndexer.indexOf(step)
            val maneuverDrawable = ManeuverIconLoader.load(context, maneuverType)
            val maneuverBitmap = maneuverDrawable?.let { drawableToBitmap(it) }

            remoteViews!!.setImageViewBitmap(R.id.maneuverImage, maneuverBitmap)
        }
    }

    /**
     * The instruction and distance come from the current step. The maneuver icon shows the
     * upcoming step, falling back to the current step when there is no upcoming one. All view
     * changes are applied before build(), so the posted notification contains them.
     */
    private fun updateNotification(routeProgress: RouteProgress, context: Context) {
        val step = routeProgress.currentLegProgress().currentStep()
        updateInstructionText(step)
        updateDistanceText(routeProgress)
        updateArrivalText(routeProgress)
        updateManeuverImage(
            routeProgress.currentLegProgress().upcomingStep()
                ?: routeProgress.currentLegProgress().currentStep(), context
        )
        // Failures while building or posting are logged and reported instead of being thrown back
        // to the caller of updateNotification.
        try {
            notificationManager!!.notify(NAVIGATION_NOTIFICATION_ID, notificationBuilder!!.build())
        } catch (ex: Exception) {
            Logger2.instance.error(ex, "Failed to update navigation notification")
            ErrorReporter.get(AppSingleton.instance).report(ex)
        }
    }

    companion object {
        private const val NAVIGATION_NOTIFICATION_CHANNEL =
            "NAVIGATION_NOTIFICATION_CHANNEL"
        /**
         * The same id is used by getNotificationId, notify and cancel, so every update replaces
         * the one notification.
         */
        private const val NAVIGATION_NOTIFICATION_ID = 5678
    }
}
