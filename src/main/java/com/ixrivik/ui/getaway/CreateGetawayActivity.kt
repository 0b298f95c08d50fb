/*
 * Runs a paged wizard in which the user builds a getaway (duration, style, dates, privacy, meeting
 * point, cover photo, invitees) and then saves it. A single mutable `getaway` holds the draft, and
 * every edit goes through `updateGetaway`, which copies the summary page's title and note and
 * rebinds the adapter's current fragment. Page changes go only through `selectPage`, which also
 * refreshes the options menu so the create action shows only on the summary page.
 * `initDataSources` must run in `onCreate` before any save, and `onDestroy` closes what it opened.
 * Saving shows a progress dialog, stores the cover photo path, schedules an upload and finishes
 * the activity.
 */
package com.ixrivik.ui.getaway

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.ixrivik.R
import com.ixrivik.customeview.ClearableTextView
import com.ixrivik.navigation.PlaceSearchActivity
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.GetawayCreateCancel
import com.ixrivik.riserkit.usertracking.userevents.GetawayCreateShow
import com.ixrivik.riserkit.usertracking.userevents.GetawayCreateSuccess
import com.ixrivik.riserkit.usertracking.userevents.GetawayDuration as DURATION
import com.ixrivik.riserkit.usertracking.userevents.GetawayUserEvent.Companion.STEP
import com.ixrivik.riserkit.usertracking.userevents.GetawayUserEvent.Companion.STYLE
import com.ixrivik.ui.follower.FollowerPickerActivity
import com.ixrivik.util.PhotoManager
import com.ixrivik.util.createProgressDialog
import com.ixrivik.util.showListDialog
import app.adapters.TripPagerAdapter
import app.binding.PagerToolbarBinding
import app.datasource.GetawayDatasource
import app.datasource.LocalImageRepository2
import app.datasource.RealmDatasource
import app.datasource.RealmSourceBase
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.getaway.CreateGetawayDurationFragment
import app.getaway.CreateGetawayStartDateFragment
import app.getaway.CreateGetawayStyleFragment
import app.getaway.GetawayListener
import app.location2.Privacy
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showError
import io.realm.Realm
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

/**
 * Acts as the listener for clearable text fields and as the photo picker's callback, so these
 * results come back into this activity's handlers.
 */
class CreateGetawayActivity : AppCompatActivity(), ClearableTextView.Listener, PhotoManager.PhotoCallback {
    // Data sources

    private lateinit var binding: PagerToolbarBinding
    /**
     * Assigned in `initDataSources`; reading these three before `onCreate` has run throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var realmDataSource: RealmDatasource
    lateinit var photoDataSource: LocalImageRepository2

    lateinit var getawayDataSource: GetawayDatasource
    /**
     * Last photo returned by the picker; its local storage path becomes the cover image in
     * `publishGetaway`.
     */
    private var selectedPhoto: Photo? = null

    /**
     * Non-null only while a save is in progress; `createGetaway` uses this to ignore repeated
     * taps, and `dismissProgress` clears it.
     */
    private var progressDialog: Dialog? = null
    /**
     * Lazy, because the adapter needs the activity instance; its `currentFragment` drives binding,
     * the menu and cancel tracking.
     */
    val adapter by lazy { TripPagerAdapter(this) }
    /**
     * The order of these labels must match the index mapping in `applyPrivacy`.
     */
    private val privacyOptions by lazy { buildPrivacyOptions() }

    /**
     * Falls back to -1 when no user id is cached; the value is read when the activity is
     * constructed, before `ensureLoggedIn` runs in `onCreate`.
     */
    private val userId = RiserKitEnvironment.current.cachedUserId ?: -1L
    /**
     * An id of -1 marks a draft that has not been saved yet.
     */
    private var getaway = Getaway(
        id = -1L,
        userId = userId,
        startTime = getDefaultStartTime(),
    )

    /**
     * Hides the dialog and drops the reference, which lets `createGetaway` run again.
     */
    private fun dismissProgress() {
        progressDialog?.hide()
        progressDialog = null
    }

    /**
     * Uses `applicationContext`, so this only works once the activity is attached; the lazy
     * delegate defers it until first use.
     */
    private fun buildPrivacyOptions(): List<String> {
        val resources = applicationContext.resources

        return buildList {
            add(resources.getString(R.string.Only_me))
            add(resources.getString(R.string.Followers))
            add(resources.getString(R.string.Anyone))
        }
    }

    /**
     * Throws if read before `initDataSources` assigns it.
     */
    private var realm: Realm by Delegates.notNull()

    /**
     * A null date clears the end time.
     */
    private fun updateEndTime(date: Date?) {
        getaway.endTime = date
        updateGetaway(getaway)
    }

    /**
     * A null start date falls back to the current time, so the start time is never cleared.
     */
    private fun updateStartTime(date: Date?) {
        getaway.startTime = date ?: Date()
        updateGetaway(getaway)
    }

    fun setStartTime(date: Date) {
        getaway.startTime = date
        updateGetaway(getaway)
    }

    /**
     * Passed to the getaway data source as its online source and destroyed in `onDestroy`.
     */
    private val realmHelper = RiserKitEnvironment.current.usageRepository

    private fun registerBackHandler() {
        // Back moves the pager one page back; only on the first page does it record a cancel for
        // the current step and close the activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.pager.currentItem > 0) {
                        selectPage(logicalPosition = binding.pager.currentItem - 1)
                    } else {
                        trackCancel()
                        finish()
                    }
                }
            },
        )
    }

    companion object {
        /**
         * Request code for the place search, matched in `onActivityResult`.
         */
        const val PLACE_REQUEST_ID = 4578

        fun launch(context: Context) {
            context.startActivity(Intent(context, CreateGetawayActivity::class.java))
        }
    }

    /**
     * Maps the list index to a privacy level: 0 (Only me) gives ONLY_ME, 1 (Followers) gives
     * FRIENDS_ONLY, and any other index gives PUBLIC.
     */
    private fun applyPrivacy(
        di: DialogInterface,
        i: Int,
    ) {
        timber.log.Timber.d("setVisility %s", i)
        val visibility =
            when (i) {
                0 -> Privacy.ONLY_ME
                1 -> Privacy.FRIENDS_ONLY
                else -> Privacy.PUBLIC
            }
        getaway.privacy = visibility
        updateGetaway(getaway)
    }

    private fun trackCancel() {
        // The type of the visible fragment identifies the step the user left from; a missing or
        // other fragment is reported as unknown.
        val step =
            when (adapter.currentFragment) {
                is GetawaySummaryFragment -> STEP.overview
                is CreateGetawayStartDateFragment -> STEP.start
                is CreateGetawayStyleFragment -> STEP.style
                is CreateGetawayDurationFragment -> STEP.duration
                else -> STEP.unknown
            }

        EventTracker2.track(GetawayCreateCancel(step))
    }

    private fun trackSuccess(getaway: Getaway) {
        // These `when` expressions have no else branch, so adding a style or duration value forces
        // this mapping to be updated.
        val style =
            when (getaway.style) {
                Getaway.Companion.Style.SPORTY -> STYLE.sporty
                Getaway.Companion.Style.CRUISING -> STYLE.cruising
                Getaway.Companion.Style.DYNAMIC -> STYLE.dynamic
            }

        val duration =
            when (getaway.duration) {
                Getaway.Companion.Duration.SHORT_SPIN -> DURATION.short
                Getaway.Companion.Duration.DAY_TRIP -> DURATION.day_trip
                Getaway.Companion.Duration.JOURNEY -> DURATION.journey
            }

        EventTracker2.track(GetawayCreateSuccess(style, duration, getaway.privacy))
    }

    /**
     * Opens one Realm and shares it with both local data sources and the getaway data source; all
     * of them are closed or destroyed in `onDestroy`.
     */
    fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDatasource(realm)
        photoDataSource = LocalImageRepository2(realm)
        getawayDataSource =
            GetawayDatasource(
                    RealmSourceBase.DatasourceConfig(
                        userId = userId,
                        onlineDataSource = realmHelper,
                        realmDatasource = realmDataSource,
                        isCurrentLoggedInUser = true,
                    ),
                null,
            )
    }

    /**
     * Writes the picked date into the same calendar `showDatePicker` prepared, so its hour and
     * minute remain as defaults for the time picker that opens next.
     */
    private fun onDatePicked(
        calendar: Calendar,
        newDate: (Date) -> Unit,
        picker: DatePicker,
        year: Int,
        month: Int,
        day: Int,
    ) {
        // ignore callbacks from a picker that is no longer shown
        if (!picker.isShown) {
            return
        }

        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        showTimePicker(calendar.time, newDate)
    }

    /**
     * Opens a 24-hour time picker prefilled with the hour and minute of `date`, or of the current
     * time when `date` is null.
     */
    private fun showTimePicker(
        date: Date?,
        newDate: (Date) -> Unit,
    ) {
        val calendar = Calendar.getInstance()
        date?.let {
            calendar.time = it
        }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        TimePickerDialog(
            this,
            R.style.RiserDatePickerStyle,
            { _, h, m -> onTimePicked(calendar, newDate, h, m) },
            hour,
            minute,
            true,
        ).show()
    }

    /**
     * Only hour and minute are replaced, so seconds and milliseconds carry over from the
     * calendar's earlier value.
     */
    private fun onTimePicked(
        calendar: Calendar,
        newDate: (Date) -> Unit,
        hour: Int,
        minute: Int,
    ) {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        newDate(calendar.time)
    }

    /**
     * Runs on `lifecycleScope` so the error UI is shown on the main thread; clearing the progress
     * dialog lets the user try again.
     */
    private fun reportError(it: Error) {
        lifecycleScope.launch {
            timber.log.Timber.e("create Getaway failed => ${it.localizedMessage}")
            this@CreateGetawayActivity.showError(it)
            dismissProgress()
        }
    }

    /**
     * Returns early while a save is already running.
     */
    private fun createGetaway() {
        if (progressDialog != null) {
            return
        }

        progressDialog =
            createProgressDialog(
                getString(R.string.Create_getaway),
                null,
            )

        progressDialog?.show()

        // Pulls in the latest title and note from the summary page before the draft is handed to
        // the data source.
        updateGetaway(getaway)

        getawayDataSource.saveGetaway(
            getaway,
            ::onCreateSuccess,
            ::reportError,
        )
    }

    /**
     * The saved getaway's id is used to link the cover photo before success is tracked.
     */
    private fun onCreateSuccess(it: Getaway) {
        publishGetaway(it.id)
        trackSuccess(it)
    }

    /**
     * When a photo was picked, its local path is recorded against the getaway id as a cover image,
     * and an upload is scheduled; the activity then closes on the main thread.
     */
    fun publishGetaway(getawayId: Long) {
        val localPhoto = selectedPhoto?.localStorage

        if (localPhoto != null) {
            LocalImageRepository2.saveLocalPath(
                getawayId,
                localPhoto,
                LocalImage.Companion.TYPE.GETAWAY,
                LocalImage.Companion.PhotoType.COVER,
            )
            RiserUploadService.scheduleUpload(applicationContext)
        }

        lifecycleScope.launch {
            dismissProgress()
            finish()
        }
    }

    /**
     * Mutates the object passed in: while the summary page is current, its text fields overwrite
     * title and note, so typed text is captured on every edit made from that page. Only the
     * adapter's current fragment is rebound.
     */
    fun updateGetaway(value: Getaway) {
        (currentFragmentOrNull as? GetawaySummaryFragment)?.let { overviewFragment ->
            value.title = overviewFragment.getTitleText()
            value.note = overviewFragment.getNoteText()
        }

        this.getaway = value
        adapter.currentFragment?.bindGetaway(this.getaway)
    }

    fun selectPage(logicalPosition: Int) {
        // Indexes outside the adapter's range are ignored.
        if (logicalPosition >= adapter.count || logicalPosition < 0) {
            return
        }

        binding.pager.setCurrentItem(logicalPosition, true)
        // Makes `onCreateOptionsMenu` run again, so the create item appears or disappears for the
        // new page.
        invalidateOptionsMenu()
    }

    private val currentFragmentOrNull: GetawayListener?
        get() {
            return adapter.currentFragment
        }

    /**
     * Expects a non-empty list, since `last()` throws on an empty one; only the last photo is
     * kept.
     */
    override fun onPhotosPicked(photos: List<Photo>) {
        selectedPhoto = photos.last()
        getaway.localePhotoUrl = selectedPhoto?.localStorage

        updateGetaway(this.getaway)
    }

    private fun getDefaultStartTime(): Date {
        // two hours after the start of the current hour
        val current = Date()
        // Rounds down to the whole hour in epoch time, i.e. the UTC hour; for example 10:37:12
        // gives a base of 10:00:00 and a result of 12:00:00.
        val base = current.time - (current.time % 3_600_000L)

        return Date(base + 7_200_000L)
    }

    /**
     * Opens a date picker whose start is clamped to `minDate`; the picked date then flows through
     * `onDatePicked` and `showTimePicker` before `newDate` receives the final date and time.
     */
    fun showDatePicker(
        date: Date?,
        newDate: (Date) -> Unit,
        minDate: Long?,
        maxDate: Long?,
    ) {
        val calendar = Calendar.getInstance()

        if (date != null) {
            calendar.time =
                if (minDate == null) {
                    date
                } else {
                    // ensure we do not select date before the min date
                    Date(max(date.time, minDate))
                }
        }

        // With no current date, the picker opens on the earliest allowed day.
        if (date == null && minDate != null) {
            calendar.time = Date(minDate)
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePicker =
            DatePickerDialog(
                this@CreateGetawayActivity,
                R.style.RiserDatePickerStyle,
                { picker, y, m, d -> onDatePicked(calendar, newDate, picker, y, m, d) },
                year,
                month,
                day,
            )

        if (minDate != null) {
            // Truncates to midnight UTC and subtracts one second so the minimum day itself stays
            // selectable; for example, 1_000_090_000 becomes 950_400_000 and then 950_399_000.
            val date = minDate - (minDate % 86_400_000L)

            datePicker.datePicker.minDate = date - 1000L
        }

        if (maxDate != null) {
            // Subtracts one second from the upper bound.
            datePicker.datePicker.maxDate = maxDate - 1000L
        }

        datePicker.show()
    }

    // Actions
    fun changePicture(v: View) {
        photoPicker.openDialogForActivity(this)
    }

    /**
     * A start date may not be before now or after an existing end time.
     */
    fun pickStartDate(v: View) {
        val now = System.currentTimeMillis()
        val endTime = getaway.endTime?.time

        showDatePicker(getaway.startTime, { updateStartTime(it) }, now, endTime)
    }

    /**
     * An end date may not be before the start time; there is no upper bound.
     */
    fun pickEndDate(v: View) {
        val startTime = getaway.startTime?.time

        showDatePicker(getaway.endTime, { updateEndTime(it) }, startTime, null)
    }

    override fun didClearText(v: View) {
        // Maps each clear button's view id to the field it resets; other ids are ignored.
        when (v.id) {
            R.id.createGetawayTitle -> {
                getaway.title = null
                updateGetaway(getaway)
            }

            R.id.createGetawayDescription -> {
                getaway.note = null
                updateGetaway(getaway)
            }

            R.id.createGetawayEndTime -> {
                getaway.endTime = null
                updateGetaway(getaway)
            }
        }
    }

    fun selectCategory(v: View) {
        selectPage(logicalPosition = 1)
    }

    fun selectType(v: View) {
        selectPage(logicalPosition = 0)
    }

    /**
     * Unknown view ids fall back to SHORT_SPIN; after storing the duration, the wizard moves to
     * page 1.
     */
    fun setDuration(v: View) {
        val duration =
            when (v.id) {
                R.id.createGetawayDurationShortSpin -> Getaway.Companion.Duration.SHORT_SPIN
                R.id.createGetawayDurationDayTrip -> Getaway.Companion.Duration.DAY_TRIP
                R.id.createGetawayDurationJourney -> Getaway.Companion.Duration.JOURNEY
                else -> Getaway.Companion.Duration.SHORT_SPIN
            }

        getaway.duration = duration
        updateGetaway(getaway)

        selectPage(logicalPosition = 1)
    }

    /**
     * Unknown view ids fall back to CRUISING; the page switch happens before the style is stored
     * and rebound.
     */
    fun setStyle(v: View) {
        val style =
            when (v.id) {
                R.id.createGetawayStyleCruising -> Getaway.Companion.Style.CRUISING
                R.id.createGetawayStyleDynamic -> Getaway.Companion.Style.DYNAMIC
                R.id.createGetawayStyleSporty -> Getaway.Companion.Style.SPORTY
                else -> Getaway.Companion.Style.CRUISING
            }

        selectPage(logicalPosition = 2)

        getaway.style = style
        updateGetaway(getaway)
    }

    /**
     * Binds the draft explicitly after switching to page 3.
     */
    fun summaryScreen(v: View) {
        selectPage(logicalPosition = 3)
        adapter.currentFragment?.bindGetaway(getaway)
    }

    fun updateMeetingPoint(v: View) {
        val lat = getaway.meetingPointLat
        val lon = getaway.meetingPointLon

        // With both coordinates set, the search opens centred on the existing point at zoom 14.5;
        // otherwise it opens without a location.
        if (lat != null && lon != null) {
            PlaceSearchActivity.startWithLocation(
                this@CreateGetawayActivity,
                PLACE_REQUEST_ID,
                lat,
                lon,
                14.5f,
            )
        } else {
            PlaceSearchActivity.start(this@CreateGetawayActivity, PLACE_REQUEST_ID, null)
        }
    }

    /**
     * Created when the activity is constructed, with this activity as the callback for picked
     * photos and errors.
     */
    private val photoPicker: PhotoManager =
        PhotoManager(
            this,
            false,
            callback = this,
        )

    override fun onNoPickerAvailable() {
        PhotoManager.notifyNoPickerAvailable(this)
    }

    override fun onPermissionDenied() {
        PhotoManager.notifyPermissionDenied(this)
    }

    /**
     * The selected index is passed to `applyPrivacy`.
     */
    fun showPrivacyPicker() {
        showListDialog(
            getString(R.string.Privacy),
            privacyOptions,
        ) { di, i -> applyPrivacy(di, i) }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A place search result replaces the meeting point's latitude, longitude and name; a
        // failed or empty parse leaves them unchanged.
        if (data != null && requestCode == PLACE_REQUEST_ID) {
            PlaceSearchActivity
                .parseResult(
                    requestCode,
                    resultCode,
                    data,
                ).getOrNull()
                ?.second
                ?.let { searchResult ->
                    with(getaway) {
                        meetingPointLat = searchResult.lat
                        meetingPointLon = searchResult.lon
                        meetingPointName = searchResult.name
                        updateGetaway(getaway)
                    }
                }
        }

        // Request code 20 carries picked followers; the set merges them with those already
        // invited, drops duplicates, and keeps new picks first, followed by earlier invitees.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null) {
            val members = FollowerPickerActivity.getFriendsFrom(data).toMutableSet()
            members.addAll(getaway.invited)
            getaway.invited = members.toList()

            updateGetaway(this.getaway)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before `super.onCreate`.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding =
            DataBindingUtil.setContentView<PagerToolbarBinding>(
                this,
                R.layout.activity_create_getaway,
            )

        // The login check and data source setup run before tracking and pager setup.
        ensureLoggedIn()
        initDataSources()

        EventTracker2.track(GetawayCreateShow.INSTANCE)

        // layout
        this@CreateGetawayActivity.setupToolbar(binding.toolbar, true)
        // Swiping is turned off, so pages change only through `selectPage`.
        binding.pager.scrollingEnabled = false
        binding.pager.setScrollDurationFactor(4.0)

        binding.pager.setAdapter(adapter)

        registerBackHandler()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The create item is added only while the summary fragment is current; on other pages the
        // menu stays empty.
        menu.clear()

        if (currentFragmentOrNull is GetawaySummaryFragment) {
            menuInflater.inflate(R.menu.create_getaway, menu)
        }

        return true
    }

    /**
     * Closes the data source and the usage helper before the Realm they were built on.
     */
    override fun onDestroy() {
        super.onDestroy()
        getawayDataSource.close()
        realmHelper.destroy()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar's home button goes through the back dispatcher, so it steps back through
            // pages exactly as the back handler does.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            R.id.create_getaway -> {
                createGetaway()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
}
