/*
 * Lets the user edit an existing getaway whose id arrives in the launching intent, hosting a
 * GetawaySummaryFragment that shows the current state. onStart loads the getaway once, and after
 * that the date, time, privacy, meeting-point, photo and invite handlers each change the in-memory
 * `getaway` and call updateGetaway, which copies the fragment's title and note text onto it and
 * rebinds the fragment. The update menu item saves through the repository while a progress dialog
 * is shown. On success it records a picked cover photo for upload and closes the screen.
 * `getaway`, `coverPhoto` and `progressDialog` are the state these steps share.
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
import android.widget.TimePicker

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import app.binding.GetawayEditBinding
import app.datasource.GetawayDatasource
import app.datasource.RealmDatasource
import app.datasource.LocalImageRepository2
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getCoverPhotoUrl
import logging.Logger2
import app.location2.Privacy
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showError

import com.ixrivik.R
import com.ixrivik.customeview.ClearableTextView
import com.ixrivik.navigation.PlaceSearchActivity
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.GetawayEditShow
import com.ixrivik.ui.follower.FollowerPickerActivity
import com.ixrivik.util.PhotoManager
import com.ixrivik.util.createProgressDialog
import com.ixrivik.util.showListDialog

import kotlinx.coroutines.launch

import java.util.Calendar
import java.util.Date

class EditGetawayActivity  : AppCompatActivity(), ClearableTextView.Listener, PhotoManager.PhotoCallback {
    companion object {
        /**
         * Puts the id under "KEY_ID". onCreate reads the same key and closes the screen when the
         * id is missing or negative.
         */
        fun start(context: Context, getawayId: Long) {
            val intent = Intent(context, EditGetawayActivity::class.java)
            intent.putExtra("KEY_ID", getawayId)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, when the activity is constructed. It falls back to -1 when no user is cached, and
     * the repository's sync config is built from it.
     */
    private val userId = RiserKitEnvironment.current.cachedUserId ?: -1L

    private lateinit var binding: GetawayEditBinding
    private val photoService: Lazy<LocalImageRepository2> = lazy { createPhotoService() }
    private val privacyOptions: Lazy<List<String>> = lazy { buildPrivacyOptions(this) }
    /**
     * Built at construction time and closed in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private val getawayRepository = GetawayDatasource(RiserKitEnvironment.current.createSyncConfigForUser(userId, RiserKitEnvironment.current.createRealmDatasource()), null)

    /**
     * Lazy, so the fragment lookup waits until the fragment manager is in use. createEditFragment
     * reuses a fragment restored after recreation instead of making a second one.
     */
    private val editFragment = lazy { createEditFragment() }

    /**
     * Null until the fetch completes. Most handlers use safe calls, so they do nothing before
     * then.
     */
    private var getaway: Getaway? = null
    private var getawayId: Long = -1L
    private var coverPhoto: Photo? = null
    /**
     * Non-null while a save is in flight. createGetaway checks it to ignore repeated taps, and
     * hideDialog resets it.
     */
    private var progressDialog: Dialog? = null
    private val photoPicker = PhotoManager(this, false, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_getaway)
        ensureLoggedIn()

        getawayId = intent.getLongExtra("KEY_ID", -1L)
        // A missing extra yields -1, so the screen closes before any fragment or fetch is set up.
        if( getawayId < 0 ) {
            finish()
            return
        }

        EventTracker2.track(GetawayEditShow.INSTANCE)

        setupToolbar(binding.toolbar, true)

        // The fragment is added only on the first creation. After recreation the fragment manager
        // restores it and createEditFragment finds it by container id.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.editGetawayContainer, getEditFragment())
            transaction.commit()
        }
    }

    private fun getPhotoService(): LocalImageRepository2 {
        return photoService.value
    }

    override fun onStart() {
        super.onStart()

        // onStart also runs on return from the place, follower and photo pickers. The null check
        // stops a refetch from overwriting edits already made.
        if (getaway == null) {
            getawayRepository.fetchGetaway(getawayId,
                    null,
                    { onGetawayFetched(this, it) },
                    { onFetchError(this, it) }
            )
        }
    }

    /**
     * When a getaway is already loaded, the fragment's current title and note text are copied onto
     * `f` before it replaces the old one. This keeps typed text when a fresh object arrives, as
     * after an invite. On the first fetch `getaway` is null, so the fetched title and note are
     * kept. A null `f` is ignored.
     */
    fun updateGetaway(f: Getaway?) {
        if (f == null) {
            return
        }
        val getaway = getaway
        getaway?.let {
            val title = getEditFragment().getTitleText()
            val description = getEditFragment().getNoteText()
            f.title = title
            f.note = description
        }

        this.getaway = f

        getEditFragment().bindGetaway(f)
    }

    /**
     * The progress dialog doubles as a guard against a second save. Calling updateGetaway first
     * pushes the fragment's text into the model so the saved object holds what is on screen.
     */
    fun createGetaway() {
        if (progressDialog == null) {
            progressDialog = createProgressDialog(getString(R.string.Create_getaway), null)

            progressDialog?.show()

            updateGetaway(getaway)
            val createdGetaway = getaway
            if( createdGetaway != null ) {
                getawayRepository.saveGetaway(
                        createdGetaway,
                        { onGetawaySaved(this, it) },
                        { onSaveError(this, it) }
                )
            } else {
                hideDialog()
            }
        }
    }

    fun pickEndDate(v: View) {
        // The end date cannot precede the start time, or now when no start time is set. The picker
        // opens on the current end time if there is one.
        val minDate = getaway?.startTime?.time ?: System.currentTimeMillis()
        val defaultDate = getaway?.endTime
        showDatePicker(defaultDate, { onEndDatePicked(this, it) }, minDate, null)
    }

    fun pickStartDate(v: View) {
        // The start date may not be in the past and may not pass an existing end time.
        val minDate = System.currentTimeMillis()
        val maxDate = getaway?.endTime?.time
        val defaultDate = getaway?.startTime

        showDatePicker(defaultDate, { onStartDatePicked(this, it) }, minDate, maxDate)
    }

    fun selectCategory(v: View) {
    }

    fun selectType(v: View) {
    }

    fun pickPrivacy() {
        showListDialog(getString(R.string.Privacy), getPrivacyOptions(),
                { dialogInterface, i -> onPrivacySelected(this, dialogInterface, i) })
    }

    fun updateMeetingPoint(v: View) {
        val getaway = getaway
        var lat: Double? = null
        var lng: Double? = null
        if( getaway != null ) {
            lat = getaway.meetingPointLat
            lng = getaway.meetingPointLon
        }
        if (lat != null && lng != null) {
            // Centers the search on the existing meeting point at zoom 14.5 only when both
            // coordinates are set. Request code 4579 is matched again in onActivityResult.
            PlaceSearchActivity.startSearchAt(this, 4579, lat, lng, 14.5f)
        } else {
            PlaceSearchActivity.startSearch(this, 4579, null)
        }
    }

    private fun getPrivacyOptions(): List<String> {
        return privacyOptions.value
    }

    private fun getEditFragment(): GetawaySummaryFragment {
        return editFragment.value
    }

    private fun onCreateFailed(error: Error) {
        Logger2.logger.error("create Getaway failed => ${error.localizedMessage}")
        showError(error)
        hideDialog()
    }

    /**
     * When a cover photo was picked, its local path is stored against the saved getaway's id as a
     * GETAWAY cover before the upload service is scheduled, so the upload can find it. Hiding and
     * finishing run in lifecycleScope on the main thread and are skipped if the activity is
     * already destroyed.
     */
    fun success(getawayId: Long) {
        val localStorage = coverPhoto?.localStorage
        if (localStorage != null) {
            LocalImageRepository2.saveLocalPath(
                    getawayId, localStorage, LocalImage.Companion.TYPE.GETAWAY, LocalImage.Companion.PhotoType.COVER)

            // post image
            RiserUploadService.scheduleUpload(applicationContext)
        }
        lifecycleScope.launch {
            hideDialog()
            finish()
        }

    }

    private fun inviteFollowers(followerIds: List<Long>) {
        // An empty list makes no network call.
        if (followerIds.isEmpty()) {
            return
        }
        getawayRepository.inviteUsers(getawayId, followerIds,
                { onFollowersInvited(this, it) },
                { onInviteError(this, it) }
        )
    }

    private fun onFollowersInvited(activity: EditGetawayActivity, newGetaway: Getaway) {
        // Persists the returned getaway locally in the background, ignoring the result callbacks,
        // then shows it.
        RealmDatasource.saveAsync(newGetaway, {}, {})
        activity.updateGetaway(newGetaway)
    }

    private fun onInviteError(activity: EditGetawayActivity, error: Error) {
        activity.showError(error)
    }

    /**
     * Clearing the description, end time or title field nulls the matching model field and
     * rebinds. Other views are ignored.
     */
    override fun didClearText(v: View) {
        when (v.id) {
            R.id.createGetawayDescription -> {
                getaway?.note = null
                updateGetaway(getaway)
            }
            R.id.createGetawayEndTime -> {
                getaway?.endTime = null
                updateGetaway(getaway)
            }
            R.id.createGetawayTitle -> {
                getaway?.title = null
                updateGetaway(getaway)
            }
            else -> Unit
        }
    }

    private fun onGetawaySaved(activity: EditGetawayActivity, getaway: Getaway) {
        activity.success(getaway.id)
    }

    private fun onSaveError(activity: EditGetawayActivity, error: Error) {
        activity.onCreateFailed(error)
    }

    /**
     * Without a getaway there is nothing to edit, so the error is shown and the screen closes.
     */
    private fun onFetchError(activity: EditGetawayActivity, error: Error) {
        activity.showError(error)
        activity.finish()
    }

    private fun onGetawayFetched(activity: EditGetawayActivity, getaway: Getaway) {
        // Resolves the cover photo URL through the local image repository before the first bind.
        getaway.localePhotoUrl = getCoverPhotoUrl(getaway, activity.getPhotoService())
        activity.updateGetaway(getaway)
    }

    private fun buildPrivacyOptions(activity: EditGetawayActivity): List<String> {
        val appContext = activity.applicationContext
        val res = appContext.resources
        // The order must match the index mapping in onPrivacySelected: 0 only me, 1 followers, 2
        // anyone.
        val options = mutableListOf<String>(
                res.getString(R.string.Only_me),
                res.getString(R.string.Followers),
                res.getString(R.string.Anyone)
        )
        return options.toList()
    }

    private fun createEditFragment(): GetawaySummaryFragment {
        return supportFragmentManager.findFragmentById(R.id.editGetawayContainer) as? GetawaySummaryFragment
                ?: GetawaySummaryFragment.newInstance(true)
    }

    private fun createPhotoService(): LocalImageRepository2 {
        return LocalImageRepository2(RiserKitEnvironment.current.openRealm())
    }

    /**
     * Chains two dialogs on one Calendar. The date picker calls onDateSet, which opens the time
     * picker, and onTimeSet then hands the combined value to onPicked. The calendar starts from
     * `date`, or from now when it is null. The bounds are epoch milliseconds.
     */
    private fun showDatePicker(date: Date?, onPicked: (Date?) -> Unit, minDate: Long?, maxDate: Long?) {
        val now = java.util.Calendar.getInstance()
        if (date != null) {
            now.time = date
        }
        val year = now.get(java.util.Calendar.YEAR)
        val month = now.get(java.util.Calendar.MONTH)
        val day = now.get(java.util.Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(this, R.style.RiserDatePickerStyle,
                { _: DatePicker, newYear: Int, newMonth: Int, newDay: Int -> onDateSet(
                        now, this, onPicked, newYear, newMonth, newDay) }, year, month, day)
        if (minDate != null) {
            dialog.datePicker.minDate = minDate
        }
        if (maxDate != null) {
            dialog.datePicker.maxDate = maxDate
        }
        dialog.show()
    }

    private fun showTimePicker(date: Date?, onPicked: (Date?) -> Unit) {
        val now = java.util.Calendar.getInstance()
        if (date != null) {
            now.time = date
        }
        val hour = now.get(java.util.Calendar.HOUR_OF_DAY)
        val minute = now.get(java.util.Calendar.MINUTE)
        // The final `true` puts the picker in 24-hour mode.
        TimePickerDialog(this, R.style.RiserDatePickerStyle,
                { _: TimePicker, newHour: Int, newMinute: Int -> onTimeSet(
                        now, onPicked, newHour, newMinute) },
                hour, minute, true).show()
    }

    /**
     * Month is zero-based, so choosing 14 March gives year 2024, month 2, day 14 with the seed's
     * hour and minute kept. The time picker then opens on that result.
     */
    private fun onDateSet(calendar: java.util.Calendar, activity: EditGetawayActivity, onPicked: (Date?) -> Unit, year: Int, month: Int, day: Int) {
        calendar.set(java.util.Calendar.YEAR, year)
        calendar.set(java.util.Calendar.MONTH, month)
        calendar.set(java.util.Calendar.DATE, day)
        activity.showTimePicker(calendar.time, onPicked)
    }

    /**
     * Only hour and minute are replaced, so seconds and milliseconds stay as in the seed calendar.
     */
    private fun onTimeSet(calendar: java.util.Calendar, onPicked: (Date?) -> Unit, hour: Int, minute: Int) {
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour)
        calendar.set(java.util.Calendar.MINUTE, minute)
        onPicked(calendar.time)
    }

    private fun onStartDatePicked(activity: EditGetawayActivity, date: Date?) {
        // A null date falls back to the current time, while a null end date stays null.
        activity.getaway?.startTime = date ?: Date()
        activity.updateGetaway(activity.getaway)
    }

    private fun onEndDatePicked(activity: EditGetawayActivity, date: Date?) {
        activity.getaway?.endTime = date
        activity.updateGetaway(activity.getaway)
    }

    private fun onPrivacySelected(activity: EditGetawayActivity, dialogInterface: DialogInterface, index: Int) {
        Logger2.logger.debug("setVisility %s", index)
        // Any index outside 0 to 2 falls back to anyone.
        val privacy = when (index) {
            0 -> Privacy.onlyMe()
            1 -> Privacy.followers()
            2 -> Privacy.anyone()
            else -> Privacy.anyone()
        }
        activity.getaway?.privacy = privacy
        activity.updateGetaway(activity.getaway)
    }

    private fun hideDialog() {
        // Nulling the field lets the next createGetaway show a new dialog.
        progressDialog?.hide()
        progressDialog = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Place search result: nothing changes if the getaway is not loaded or the result holds no
        // location.
        if (data != null && requestCode == 4579) {
            val result = PlaceSearchActivity.parseResult(requestCode, resultCode, data)
            val f = getaway ?: return
            result.getOrNull()?.second?.let {
                f.meetingPointLat = it.lat
                f.meetingPointLon = it.lon
                f.meetingPointName = it.name
                updateGetaway(f)
            }
        }

        // Request code 20 is the follower picker. Picked ids are merged with those already
        // invited, and the set drops duplicates. For example, picked {3, 5} with invited [5, 7]
        // sends [3, 5, 7].
        if( requestCode == 20 && resultCode == Activity.RESULT_OK && data != null ) {
            val args = FollowerPickerActivity.getFriendsFrom(data)
            val invitedUsers = args.toMutableSet()
            invitedUsers.addAll( getaway?.invited ?: listOf() )
            inviteFollowers(invitedUsers.toList())
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first stops items from being duplicated if the menu is built again.
        menu.clear()
        menuInflater.inflate(R.menu.edit_getaway, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.update_getaway -> {
                createGetaway()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun changePicture(view: View) {
        photoPicker.openDialogForActivity(this)
    }

    override fun onPhotosPicked(photos: List<Photo>) {
        // The first picked photo becomes the cover. It is shown at once through its local path and
        // kept in coverPhoto so success can upload it after saving.
        val first = photos.first()
        getaway?.localePhotoUrl = first.localStorage
        coverPhoto = first
        updateGetaway(getaway)
    }

    override fun onPermissionDenied() {
        PhotoManager.notifyPermissionDenied(this)
    }

    override fun onNoPickerAvailable() {
        PhotoManager.notifyNoPickerAvailable(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the repository built at construction.
        getawayRepository.close()
    }
}
