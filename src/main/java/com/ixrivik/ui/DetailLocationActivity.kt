/*
 * Shows a single map point passed in as latitude and longitude extras, with a marker on it, the
 * device's live position and the logged-in user's icon. onCreate reads the extras and builds the
 * map controller, whose ready callback places the marker, zooms to the point and starts the user
 * lookup. Location updates arrive through the LocationListener2 callback and are kept in
 * deviceLocation, so the icon button can recentre on the device. The Realm and the repositories
 * built on it are opened in onCreate and closed in onDestroy, and the map view gets every
 * lifecycle call the activity gets.
 */
package com.ixrivik.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.MapAppBarBinding
import app.datasource.GetawayApi
import app.datasource.LocalImageRepository2
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.format.resolvePhotoThumbUrl
import app.location.LocationListener2
import app.location.LocationTracker
import app.map.LocationFollowMode
import app.map.MapCameraController
import app.map.RouteMarkerType
import app.delegates.RealmDelegates
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.util.DensityUtils
import io.realm.Realm
import kotlinx.coroutines.launch

class DetailLocationActivity : AppCompatActivity(), LocationListener2 {

    private lateinit var binding: MapAppBarBinding

    /**
     * Target point built from the intent extras; it stays null only when onCreate finishes early
     * for missing extras.
     */
    private var location : Location? = null
    /**
     * Latest device position, null until the first onLocationChanged call.
     */
    private var deviceLocation : Location? = null

    // Map/View
    private lateinit var mapBoxController: MapCameraController
    /**
     * Created on first access, which registers this activity as its listener; onStart and onStop
     * then start and stop updates, tying tracking to visibility.
     */
    private val mapService : LocationTracker by lazy {
        createMapService()
    }


    // Realm
    private var realm: Realm by RealmDelegates.instance.create()

    lateinit var realmDataSource: RealmDatasource
    lateinit var userDataSource: UserRepository2
    lateinit var localImageDataSource: LocalImageRepository2

    // R-Holder
    private val realmHolder: GetawayApi =
        RiserKitEnvironment.current.usageRepository


    /**
     * Runs in onCreate before anything reads the repositories; all three share the one tagged
     * Realm that onDestroy closes.
     */
    private fun setupDataSources() {
        realm = RiserKitEnvironment.current.openRealmWithTag("DetailLocation")
        realmDataSource = RealmDatasource(realm)
        localImageDataSource = LocalImageRepository2(realm)
        userDataSource = UserRepository2(realmHolder, realmDataSource)
    }

    private fun createMapService(): LocationTracker {
        return RiserKitEnvironment.current.createLocationProvider(
            context = applicationContext
        ).apply {
            listener = this@DetailLocationActivity
        }
    }


    /**
     * Passed to MapCameraController as its ready callback, so the camera and marker are only
     * touched once the map can take them; NONE keeps the camera from following the device off the
     * target.
     */
    private fun onMapReady() {
        mapBoxController.cameraState = LocationFollowMode.NONE
        loadUser()
        location?.apply {
            // Runs in lifecycleScope, so the coroutine is cancelled if the activity is destroyed
            // first; the first zoom is not animated so the screen opens already on the point.
            lifecycleScope.launch {
                mapBoxController.camera.addLocationMarker(
                    this@apply,
                    RouteMarkerType.MEETING_POINT
                )
                mapBoxController.zoomToLocation(
                    latitude = this@apply.latitude,
                    longitude = this@apply.longitude,
                    zoom = 13.5f,
                    animated = false
                )
            }
        }
    }


    /**
     * Click handler for the user icon; does nothing until a device location has arrived.
     */
    private fun onLocationButtonClick(view: View) {
        centerOnDeviceLocation()
    }

    /**
     * Gives both the icon and the detailLocGetaway view the same margin on every side, plus the
     * system bar inset at the bottom so they sit above the navigation bar. For example, if
     * dpToPx(8) returns 24 and the bottom inset is 48, the bottom margin is 72 px. The insets are
     * returned unconsumed so other views still receive them.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val marginPx = DensityUtils.dpToPx(margin)
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(marginPx, marginPx, marginPx, systemBars.bottom + marginPx)
        }
        binding.detailLocGetaway.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(marginPx, marginPx, marginPx, systemBars.bottom + marginPx)
        }
        return windowInsets
    }




    private fun onStartSuccess() {
    }

    private fun onStartError(error: Error) {
    }

    private fun onStopSuccess() {
    }

    /**
     * User handling
     */

    // Load login user
    private fun loadUser() {
        // No cached user id means no lookup and no icon; the screen still works without it.
        val userId = RiserKitEnvironment.current.cachedUserId?.toLong() ?: return
        userDataSource.getUser(userId, this::onUserLoaded, this::onUserLoadError)
    }

    // User loaded -> show the user icon
    private fun onUserLoaded(user: User) {
        val iconUrl = user.resolvePhotoThumbUrl(localImageDataSource)
        binding.userIcon.iconUrl = iconUrl
        mapBoxController.camera.userUrl = iconUrl
    }

    private fun onUserLoadError(error: Error) {
    }

    /**
     * Public with a View parameter so it can serve as a click handler; zooms back to the target
     * with animation, unlike the first zoom in onMapReady.
     */
    fun showLocation(v: View) {
        location?.apply {
            mapBoxController.zoomToLocation(
                this.latitude,
                this.longitude,
                13.5F,
                true
            )
        }

    }

    private fun centerOnDeviceLocation() {
        deviceLocation?.let {
            mapBoxController.zoomToLocation(
                it.latitude,
                it.longitude,
                13.5F,
                true
            )
        }
    }

    /**
     * enableEdgeToEdge runs before super.onCreate, which is why applyWindowInsets has to add the
     * system bar inset by hand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_location)
        // The map view must get onCreate here, and every later lifecycle call below, for the map
        // to work.
        binding.detailLocationMap.onCreate(savedInstanceState)
        setupDataSources()

        ensureLoggedIn()
        setupToolbar( binding.toolbar, true)

        // Both extras are required, so the 0.0 defaults below are never used; without them the
        // controller is not built, which is why onDestroy checks isInitialized.
        if (intent.hasExtra("KEY_LAT") && intent.hasExtra("KEY_LON")) {
            val latitude = intent.getDoubleExtra("KEY_LAT", 0.0)
            val longitude = intent.getDoubleExtra("KEY_LON", 0.0)
            // Longitude is passed before latitude, the same order onLocationChanged uses.
            location = Location(
                longitude,
                latitude
            )

            mapBoxController = MapCameraController(binding.detailLocationMap) { onMapReady() }

            binding.userIcon.setOnClickListener(this::onLocationButtonClick)
            ViewCompat.setOnApplyWindowInsetsListener(binding.userIcon, this::applyWindowInsets)
        } else {
            // finish activity if we do not have a valid entry
            finish()
        }
    }




    override fun onDestroy() {
        super.onDestroy()

        // Release the controller before destroying the map view it wraps; then stop the location
        // provider and close the Realm opened in setupDataSources, last of all.
        if (::mapBoxController.isInitialized) mapBoxController.release()
        binding.detailLocationMap.onDestroy()

        mapService.destroy()

        realmHolder.destroy()
        realm.close()
    }

    override fun onLocationChanged(location: android.location.Location) {
        // Converts the platform location into the model type kept for recentring, then moves the
        // device marker on the map.
        deviceLocation = Location(
            location.longitude,
            location.latitude
        )
        mapBoxController.camera.updateLocation(
            location.latitude,
            location.longitude,
            0f,
            null
        )
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.detailLocationMap.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        binding.detailLocationMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.detailLocationMap.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.detailLocationMap.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.detailLocationMap.onStart()
        mapService.start( this::onStartSuccess, this::onStartError)
    }

    override fun onStop() {
        super.onStop()
        binding.detailLocationMap.onStop()
        mapService.stop(this::onStopSuccess)
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads, or the activity finishes at once.
         */
        fun start(context: Context, lat: Double, lon: Double) {
            val i = Intent(context, DetailLocationActivity::class.java)
            i.putExtra("KEY_LAT", lat)
            i.putExtra("KEY_LON", lon)
            context.startActivity(i)
        }

        /**
         * In dp; converted to pixels in applyWindowInsets.
         */
        private const val margin : Int = 8
    }
}
