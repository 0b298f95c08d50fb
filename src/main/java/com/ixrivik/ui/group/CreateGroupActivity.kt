/*
 * Screen for creating a new group, or editing an existing one when started with a group id extra.
 * onCreate opens one Realm, builds the data sources on it and, in edit mode, loads the group to
 * fill the form, cover image and map. The privacy, follower and place picker activities report
 * back through onActivityResult, which updates the shared privacy, invites and homebaseSelection
 * fields. saveGroup copies those fields and the text inputs into `group`, then calls updateGroup
 * or createGroup. Both paths end in onGroupSaved, which attaches a picked cover image for upload
 * and closes the screen.
 */
package com.ixrivik.ui.group

import logging.Logger2 as Logger
import K9.NetworkException
import K9.ServerException
import O9.PrivacyOptions
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Group
import com.ixrivik.riserkit.model.mapping.HomebaseUpload
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.GroupCreateCancel
import com.ixrivik.riserkit.usertracking.userevents.GroupCreateShow
import com.ixrivik.riserkit.usertracking.userevents.GroupCreateSuccess
import com.ixrivik.riserkit.usertracking.userevents.GroupEditShow
import com.ixrivik.ui.PlacePickerActivity
import com.ixrivik.ui.follower.FollowerPickerActivity
import com.ixrivik.ui.initToolbar
import com.ixrivik.ui.setHomeAsUp
import com.ixrivik.ui.showErrorDialog
import com.ixrivik.util.FollowerAvatars
import com.ixrivik.util.PhotoPicker
import com.ixrivik.util.showMessage
import com.ixrivik.util.showProgress
import com.squareup.picasso.Picasso
import i9.ActivityCreateGroupBinding
import I9.GroupImages
import I9.PhotoUris
import io.realm.Realm
import kotlin.properties.Delegates
import m9.BoundingBox
import m9.MapBoxController
import app.environment.EventTracker2 as Analytics
import app.environment.RiserKitEnvironment
import ra.Geocoder
import s9.GroupDataSource
import s9.HomebaseSelection
import s9.LocalImageDataSource
import s9.RealmDataSource
import s9.UserDataSource

class CreateGroupActivity : AppCompatActivity(), PhotoPicker.Listener {

    companion object {
        /**
         * Extra key for the group id; when it is absent, onCreate falls back to -1, which selects
         * create mode.
         */
        private val groupIdKey = "GROUP_ID_KEY"

        fun startCreate(context: Context) {
            context.startActivity(Intent(context, CreateGroupActivity::class.java))
        }

        /**
         * Any id above -1 opens the screen in edit mode for that group.
         */
        fun startEdit(context: Context, groupId: Long) {
            context.startActivity(Intent(context, CreateGroupActivity::class.java).apply {
                this.putExtra(groupIdKey, groupId)
            })
        }
    }


    private lateinit var binding: ActivityCreateGroupBinding
    lateinit var mapBoxController: MapBoxController

    /**
     * Falls back to -1 when the environment has no user id; this value owns the placeholder group
     * and is passed to createGroup.
     */
    private val userId: Long = RiserKitEnvironment.current.userId ?: -1
    /**
     * -1 is the create-mode sentinel; every mode check in this class tests `> -1`.
     */
    private var groupId: Long = -1
    /**
     * Computed on first use, after the activity has a context; the dimension is truncated to whole
     * pixels.
     */
    val imageSize by lazy {
        resources.getDimension(R.dimen.avatar_size).toInt()
    }

    lateinit var realmDataSource: RealmDataSource

    /**
     * Reading this before initDataSources assigns it throws, instead of yielding null.
     */
    private var realm: Realm by Delegates.notNull()
    private val dataRepository = RiserKitEnvironment.current.dataRepository
    lateinit var localeImageDataSource: LocalImageDataSource
    lateinit var userDataSource: UserDataSource
    lateinit var groupDataSource: GroupDataSource
    /**
     * Placeholder with id -1 for create mode; edit mode replaces it with the loaded group, and
     * saveGroup mutates whichever instance is held.
     */
    var group: Group = Group(-1, userId = userId)

    private val geocoder = Geocoder()
    private val photoPicker = PhotoPicker(this,listener = this)
    private var invites: List<Long> = listOf()
    private var privacy = PrivacyOptions.defaultValue()

    fun updatePrivacy(value: String) {
        privacy = value
        privacyLabel()
    }

    fun updateInvites(value: List<Long>) {
        invites = value
        refreshInvites()
    }

    /**
     * Any privacy value other than closed or open, including unknown ones, gets the same title and
     * icon as the default.
     */
    private fun privacyLabel() {
        val title = when (privacy) {
            PrivacyOptions.closedValue() -> getString(R.string.group_closed_title)
            PrivacyOptions.openValue() -> getString(R.string.group_open_title)
            PrivacyOptions.defaultValue() -> getString(R.string.group_private_title)
            else -> getString(R.string.group_private_title)
        }
        val icon = when (privacy) {
            PrivacyOptions.closedValue() -> R.drawable.privacy_icon
            PrivacyOptions.openValue() -> R.drawable.group_icon
            PrivacyOptions.defaultValue() -> R.drawable.private_group_icon
            else -> R.drawable.private_group_icon
        }

        binding.r0.text = title
        binding.r0.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }


    private var coverPhoto: Photo? = null

    private var homebaseSelection: HomebaseSelection? = null

    private var progressDialog: Dialog? = null

    /**
     * The map is reset even when no homebase is set. With bounds, the box is drawn and the camera
     * fitted to it; without bounds, a pin is placed at lat/lng and the camera zooms to 13. The
     * bounds array is indexed 0 to 3.
     */
    private fun refreshHomebase() {
        runOnUiThread { mapBoxController.reset() }
        val homebase = homebaseSelection
        if (homebase != null) {
            runOnUiThread {
                binding.g0.text = homebase.name
                val bounds = homebase.bounds
                if (bounds != null) {
                    mapBoxController.homebaseLayer().setBounds(bounds, homebase.name)
                    mapBoxController.fitBounds(BoundingBox(bounds[0], bounds[1], bounds[2], bounds[3]), 0)
                }
                if (bounds == null) {
                    mapBoxController.homebaseLayer().setPin(homebase.lat, homebase.lng, "", "")
                    mapBoxController.moveTo(homebase.lat, homebase.lng, 13f)
                }
            }
        }
    }

    /**
     * Needs both the binding and userDataSource, so it can only run after initDataSources. The
     * plus button is inserted at index 0 so it comes before the avatars.
     */
    private fun refreshInvites() {
        binding.k0.text = getString(R.string.group_invites_avatars_label, invites.size)
        FollowerAvatars.show(binding.j0, invites, userDataSource, imageSize)


        val context = binding.j0.context
        val newView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(imageSize, imageSize).apply {
                // The gap is a quarter of the avatar size; for example, 48 px gives a 12 px end
                // margin.
                marginEnd = imageSize / 4
            }
            setBackgroundResource(R.drawable.progress_circle)
            setImageResource(R.drawable.plus)
            setOnClickListener {
                // The picker is reopened with the current invites, so a previous selection can be
                // edited.
                FollowerPickerActivity.start(this@CreateGroupActivity, invites.toLongArray(), true)
            }
        }
        binding.j0.addView(newView, 0)

        binding.o0.text = getString(R.string.group_followers_count_label, invites.size)
    }

    /**
     * Dismissing runs through runOnUiThread, so this can be passed directly as a data-source
     * failure callback.
     */
    private fun showError(e: Error) {
        Logger.error("create Group failed => ${e.localizedMessage}")
        val message = when (e) {
            is NetworkException -> getString(R.string.create_group_failed_network)
            is ServerException -> getString(R.string.create_group_failed_600)
            else -> getString(R.string.create_group_failed_generic)
        }
        runOnUiThread { dismissProgress() }
        showMessage(title =  message)
    }

    private fun showCoverPhoto(coverPhoto: Photo?) {

        // A null photo leaves whatever image is already shown.
        if (coverPhoto != null) {
            Picasso
                .get()
                .load(PhotoUris.toUri(coverPhoto))
                .fit()
                .centerCrop()
                .noFade()
                .into(binding.l0)
        }
    }

    /**
     * Setting the field back to null reopens the guard in saveGroup, so another save can start.
     */
    private fun dismissProgress() {
        progressDialog?.hide()
        progressDialog = null
    }

    fun setCoverPhoto(photo: Photo?) {
        this.coverPhoto = photo
        showCoverPhoto(photo)
    }


    /**
     * The title must be 2 to 500 characters long. For example, "A" sets the field error and
     * returns, while "AB" continues.
     */
    fun saveGroup() {
        binding.p0.error = null
        val title = binding.p0.text.toString()
        if (title.isEmpty() || title.length < 2 || title.length > 500) {
            binding.p0.error = getString(R.string.invalid_group_title)
            return
        }

        // A non-null dialog means a save is already in flight, so repeated taps are ignored until
        // dismissProgress runs.
        if (progressDialog != null) { return }

        progressDialog = showProgress(getString(R.string.save_group_progress))
        progressDialog?.show()

        group.title = title
        group.note = binding.a0.text.toString()
        group.privacy = privacy

        val homebase = homebaseSelection
        // The homebase is written only when both placeId and placeName are present; otherwise the
        // group keeps its previous homebase fields.
        if (homebase != null) {
            val placeId = homebase.placeId
            val placeName = homebase.placeName
            if (placeId != null && placeName != null) {
                group.homebase = homebase.name
                group.homebaseUpload = HomebaseUpload(
                    name = placeName,
                    place_id = placeId,
                    bounds = doubleArrayOf(
                        homebase.lat,
                        homebase.lng
                    )
                )
            }
        }

        // An existing id means update. Initial invites are only attached on the create path, which
        // matches edit mode hiding the invite views.
        if (group.id > -1) {
            groupDataSource.updateGroup(group, { group ->
                onGroupSaved(group.id)
            },::showError)
        } else {
            if (invites.isNotEmpty()) {
                group.initalInvites = invites.toLongArray()
            }
            Analytics.track(GroupCreateSuccess(privacy))
            groupDataSource.createGroup(userId, group, { newGroup ->
                onGroupSaved(newGroup.id)
            }, ::showError)
        }

    }

    /**
     * Only a cover photo with localStorage is attached to the saved group id and queued for the
     * background upload service. The UI work is posted to the main thread, so this can run from a
     * save callback.
     */
    fun onGroupSaved(groupId: Long) {
        val photo = coverPhoto
        val localStorage = photo?.localStorage
        if (localStorage != null) {
            LocalImageDataSource.attach(groupId, localStorage, LocalImage.Companion.TYPE.GROUP, LocalImage.Companion.PhotoType.COVER)
            RiserUploadService.scheduleUpload(this.applicationContext)
        }
        if (!isFinishing) {
            this.runOnUiThread {
                dismissProgress()
                finish()
            }
        }
    }

    fun changePicture(v: View) {
        photoPicker.pick(this)
    }

    fun getGeocoderInstance(): Geocoder {
        return this.geocoder
    }

    fun setPrivacy(v: View) {
        GroupPrivacyPickerActivity.start(this,privacy)
    }

    fun updateHomebase(v: View) {
        PlacePickerActivity.startPicker(this, null, null, null,null, false)
    }

    /**
     * Takes the first picked photo; first() throws if the list is empty.
     */
    override fun onPhotosPicked(uris: List<Photo>) {
        setCoverPhoto(uris.first())
    }

    override fun onPermissionDenied() {
        PhotoPicker.requestPermissions(this)
    }


    /**
     * Every result goes to all three handlers, and each handler checks the request code itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Returned ids are deduplicated by toSet, which keeps the order in which each id
                // first appears.
                updateInvites(FollowerPickerActivity.getFriendsFrom(data).toSet().toList())
            }
        }

        PlacePickerActivity.handleResult(resultCode, requestCode, data) { place ->
            if (place != null) {
                setHomebaseSelection(place)
            }
        }

        GroupPrivacyPickerActivity.handleResult(resultCode, requestCode, data) { value ->
            updatePrivacy(value)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.track(GroupCreateCancel.INSTANCE)
    }

    /**
     * Order matters here. The binding must exist before initDataSources, and refreshInvites needs
     * both. The map view's onCreate must run before the controller wraps it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_group)
        initToolbar()
        setHomeAsUp(this,binding.u0.a0, true)
        groupId = intent.getLongExtra(groupIdKey, -1)
        initDataSources()
        refreshInvites()
        privacyLabel()

        binding.i0.onCreate(savedInstanceState)
        // Once the map is ready, all gestures are disabled, so the map is a static preview of the
        // homebase.
        mapBoxController = MapBoxController(binding.i0, {
            mapBoxController.map?.uiSettings?.setAllGesturesEnabled(false)
        })

        // Invite-related views are hidden in edit mode because invites are only sent when a group
        // is created.
        if (groupId > -1) {
            binding.k0.visibility = View.GONE
            binding.j0.visibility = View.GONE
            binding.o0.visibility = View.GONE
            binding.f0.visibility = View.GONE
            groupDataSource.loadGroup(groupId, null, { group ->
                this.group = group
                val url = group.coverPhotoUrl
                if (url != null) {
                    val photo = Photo(url = url)
                    setCoverPhoto(photo)
                }

                updatePrivacy(group.privacy)
                binding.p0.setText(group.title)
                binding.a0.setText(group.note)
                // The "file:" prefix is stripped to get a plain path; the remote cover URL takes
                // priority over the local copy.
                val localPath = GroupImages.localPath(group, localeImageDataSource)?.removePrefix("file:")
                val coverUrl = this.group.coverPhotoUrl ?: localPath
                if (coverUrl != null) {
                    showCoverPhoto(Photo(url = coverUrl, localFilePath = localPath))
                }

                val boundingBox = group.homebaseBoundingBox
                if (boundingBox != null) {
                    geocoder.lookup(boundingBox) {
                        if (it != null) {
                            // A lookup result is used only if it has at least four entries. The
                            // centre is halfway between entries 0 and 2 and between 1 and 3. For
                            // example, [10, 20, 30, 40] gives lat 10 - (10 - 30) / 2 = 20 and lng
                            // 20 - (20 - 40) / 2 = 30.
                            val bounds = if (it.size > 3) { it } else { null }
                            if (bounds != null) {
                                // centre of the bounding box becomes the homebase position
                                val homebaseSelection = HomebaseSelection(bounds=bounds, lat = bounds[0] - (bounds[0]-bounds[2])/2.0, lng = bounds[1] - (bounds[1]-bounds[3])/ 2.0, name = group.homebase?:"")
                                setHomebaseSelection(homebaseSelection)
                            }
                        }
                    }
                }
            }, { error ->
                showErrorDialog(Error())
                // If loading fails, the screen closes, since there is nothing to edit.
                finish()
            })
        }

        if (groupId > -1) {
            Analytics.track(GroupEditShow.INSTANCE)
        } else {
            Analytics.track(GroupCreateShow.INSTANCE)
        }
    }

    fun setHomebaseSelection(homebase: HomebaseSelection) {
        this.homebaseSelection = homebase
        refreshHomebase()
    }

    override fun onCreateOptionsMenu(optionsMenu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        optionsMenu.clear()
        menuInflater.inflate(R.menu.menu_create_group, optionsMenu)
        // The same save item is relabelled in edit mode; both modes route to saveGroup.
        if (groupId > -1) {
            optionsMenu.findItem(R.id.action_save_group).title = getString(R.string.group_edit_save)
        }
        return true
    }

    /**
     * The Realm is closed last, after the data sources and repository that were built on it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapBoxController.destroy()
        val mapView = binding.i0
        mapView?.onDestroy()

        groupDataSource.close()
        dataRepository.destroy()
        realm.close()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        val mapView = binding.i0
        mapView.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_save_group -> {
                saveGroup()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The map view's lifecycle callbacks are forwarded from the matching activity callbacks here
     * and in the methods below.
     */
    override fun onPause() {
        super.onPause()
        binding.i0.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.i0.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.i0.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.i0.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.i0.onStop()
    }

    /**
     * All data sources share this single Realm instance, which stays open until onDestroy closes
     * it.
     */
    fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDataSource(realm)
        localeImageDataSource = LocalImageDataSource(realm)
        userDataSource = UserDataSource(dataRepository, realmDataSource)
        groupDataSource = GroupDataSource(dataRepository, realmDataSource)
    }
}
