/*
 * Shows a share preview for one trip and hands it off as a PNG through a share intent. onCreate
 * reads the share token, share URL and trip id from the intent extras, builds an extra first photo
 * from the render URL template, selects it, and then loads the trip; the load callback fills the
 * title, stats, date and photo strip. Selecting a photo loads it into mapImage and shows or hides
 * the overlays, and only a successful load sets imageLoaded, which shareTrip requires. shareTrip
 * renders the preview view to a cached file, turns it into a FileProvider URI and starts the
 * intent built by InviteSharer. Everything opened in initDataSources is released in onDestroy.
 */
package com.ixrivik.ui

import adapter.PhotoAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.environment.RiserKitEnvironment
import callback.ImageLoadCallback
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.Event
import com.ixrivik.util.ColorOverlayTransformation
import com.ixrivik.util.InviteSharer
import com.squareup.picasso.s_2
import datasource.LikedByUserDataSource
import datasource.LocationDataSource
import datasource.RealmDataSource
import datasource.TripDataSource
import app.ui.setupToolbar
import helper.RouteImageGenerator
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_trip_share.*
import media.getPhotoUrl
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import photo.PhotoViewHolder

class TripShareActivity : AppCompatActivity(), PhotoViewHolder.PhotoSelectionListener {
    /**
     * Reading this before initDataSources assigns it throws IllegalStateException.
     */
    private var realm: Realm by Delegates.notNull()

    private val realmProvider = RiserKitEnvironment.current.realmProvider()

    val photoAdapter = PhotoAdapter(this)

    /**
     * Assigned in onCreate before onPhotoSelected and loadTripData run, and both of them read it.
     */
    lateinit var sharePhoto: Photo
    lateinit var dataSource: TripDataSource

    var trip = Trip()
    val formatter = RiserKitEnvironment.current.tripFormatter()

    lateinit var locationDataSource: LocationDataSource
    lateinit var realmDataSource: RealmDataSource
    lateinit var likedByUserDataSource: LikedByUserDataSource

    private val mapStyleId = RiserKitEnvironment.current.renderConfig().styleId()
    lateinit var shareUrl: String

    companion object {
        /**
         * onActivityResult does not check this code, so any returning result hides the share
         * spinner.
         */
        private val shareRequestCode = 19

        private val shareTokenKey = "KEY_SHARE_TOKEN"
        private val shareUrlKey = "KEY_SHARE_URL"
        private val idKey = "KEY_ID"

        /**
         * Filled with mapStyleId for the first two placeholders and socialToken for the third.
         */
        private val shareRenderUrl = "http://social.tripshare.example/render/%s/%s/dark-matter-gl-style/%s/png/1200"
    }

    /**
     * Stays -1 when the id extra cannot be read as a long.
     */
    private var tripId: Long = -1
    lateinit var socialToken: String

    fun loadTripData() {
        dataSource.loadTrip(tripId, {
            trip = it
            supportActionBar?.title = trip.title

            trip.section?.let {
                val distance = formatter.formatDistance(it.distance)
                val duration = formatter.formatDuration(it.duration)

                val text = "$distance  $duration"

                // This is -1 when the text has no letters, and then no span is applied.
                val firstLetter = text.indexOfFirst { it.isLetter() }

                val spanText = SpannableString(text)

                // Shrink the unit text between the first letter and the next digit
                if (firstLetter > -1) {
                    val suffix = text.substring(firstLetter)
                    val firstDigit = suffix.indexOfFirst { it.isDigit() }
                    if (firstDigit > -1) {
                        // For example, if the text were "12.3 km  1:05 h", firstLetter is 5 and
                        // the suffix "km  1:05 h" has its first digit at 4, so indices 5 to 9 ("km
                        // ") are drawn at 60% size.
                        spanText.setSpan(RelativeSizeSpan(0.6f), firstLetter, firstLetter + firstDigit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                stats.text = spanText
            }

            date.text = formatter.formatDate(trip.date)

            // Puts the share photo at index 0 of the strip, followed by the section photos, or by
            // nothing when the trip has no section.
            val photos = mutableListOf(sharePhoto)
            photos.addAll(trip.section?.photos ?: emptyList())

            // Skips the adapter update once the activity is finishing.
            this.takeUnless { it.isFinishing }?.runOnUiThread {
                photoAdapter.updatePhotos(photos)
            }
        }, {
            Toast.makeText(this, R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_, Toast.LENGTH_SHORT).show()
            finish()
        })

        // Uses whichever section trip holds when this line runs, and -1 when it has none.
        val sectionId = trip.section?.id ?: -1L

        // The locations are turned into points and then into a bitmap for routeOverlay. The error
        // callback is empty, so a failure leaves the overlay unchanged.
        locationDataSource.loadLocations(sectionId, { locations ->
            this.takeUnless { it.isFinishing }?.runOnUiThread {
                RouteImageGenerator.toPoints(locations) { points ->
                    RouteImageGenerator.createBitmap(points) { route ->
                        routeOverlay.setImageBitmap(route)
                    }
                }
            }
        }, { }, true)
    }

    private fun saveViewAsImage(view: ViewGroup, callback: (Uri?) -> Unit) {
        try {
            view.buildDrawingCache()

            // The cache is copied so the bitmap stays usable after destroyDrawingCache releases
            // it.
            val cacheBm: Bitmap = view.drawingCache
            val bitmap: Bitmap = cacheBm.copy(Bitmap.Config.ARGB_8888, false)
            view.destroyDrawingCache()

            // The file is written off the main thread. The fixed name means each share overwrites
            // the previous image.
            doAsync {
                val cacheFolder = File(cacheDir, "images")
                cacheFolder.mkdirs()
                val pictureStream = FileOutputStream("$cacheFolder/image.png")
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, pictureStream)
                pictureStream.close()
                val pictureUri = File(cacheFolder, "image.png")
                uiThread {
                    // The authority comes from a string resource and must match the declared
                    // FileProvider for getUriForFile to succeed.
                    callback(FileProvider.getUriForFile(this@TripShareActivity, this@TripShareActivity.getString(R.string.fileprovider), pictureUri))
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            callback(null)
        }
    }

    fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealm()

        realmDataSource = RealmDataSource(realm)
        likedByUserDataSource = LikedByUserDataSource(realm)
        dataSource = TripDataSource(realmProvider, realmDataSource, likedByUserDataSource)

        // Replaces the instance created above; dataSource keeps the earlier one.
        likedByUserDataSource = LikedByUserDataSource(realm)
        locationDataSource = LocationDataSource(
                applicationContext,
                false,
                realmProvider,
                RiserKitEnvironment.current.locationProvider()
        )
    }

    private var imageLoaded = false
    /**
     * Called from the image-load success callback in onPhotoSelected.
     */
    fun setPhotoLoaded(callback: Boolean) {
        imageLoaded = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_share)
        initDataSources()

        // The token and id are both required, while the share URL is optional and falls back to an
        // empty string. The data sources are already open at this point, so onDestroy can still
        // close them.
        if (!intent.hasExtra(shareTokenKey) || !intent.hasExtra(idKey)) {
            finish()
            return
        }

        setupToolbar(toolbar, true)

        this.socialToken = intent.getStringExtra(shareTokenKey) ?: ""
        this.shareUrl = intent.getStringExtra(shareUrlKey) ?: ""
        this.tripId = intent.getLongExtra(idKey, -1L)

        val shareURL = String.format(shareRenderUrl, mapStyleId, mapStyleId, socialToken)

        this.sharePhoto = Photo(0, url = shareURL, thumbnailUrl = shareURL)
        // Hides the overlays and starts loading the rendered share image before the trip data
        // arrives.
        onPhotoSelected(sharePhoto)

        with(photoOverView) {
            layoutManager = LinearLayoutManager(this@TripShareActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = photoAdapter
            setHasFixedSize(true)
        }

        loadTripData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_trip, menu)
        return true
    }

    fun shareTrip() {
        // A visible spinner means a share is already in progress, so repeated taps are ignored.
        if (loadingShare.visibility != View.GONE) {
            return
        }

        // Blocks sharing until the selected image has finished loading successfully.
        if (!imageLoaded) {
            Toast.makeText(this, R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_, Toast.LENGTH_SHORT).show()
            return
        }

        loadingShare.visibility = View.VISIBLE

        RiserKitEnvironment.current
                .tracker()
                .trackEvent(Event.Share("Image", "Trip", trip.title
                        ?: "--", trip.id.toString()))

        // Captures the preview view as it is currently shown, including whichever overlays are
        // visible.
        saveViewAsImage(preview) {
            if (it != null) {
                val shareIntent = InviteSharer.createShareIntent(this, it, trip.title, shareUrl)
                startActivityForResult(shareIntent, shareRequestCode)
                // The spinner is hidden here and again in onActivityResult.
                loadingShare.visibility = View.GONE
            } else {
                Toast.makeText(this, R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_, Toast.LENGTH_SHORT).show()
                loadingShare.visibility = View.GONE
            }
        }
    }

    override fun onPhotoSelected(photo: Photo) {
        loadingIndicator.show()
        // Resetting the flag blocks sharing until the newly selected image has loaded.
        imageLoaded = false

        // The share photo is compared with ==. Route, logo, stats and date are shown only for the
        // trip's own photos.
        routeOverlay.visibility = if (photo == sharePhoto) View.GONE else View.VISIBLE
        riserLogo.visibility = if (photo == sharePhoto) View.GONE else View.VISIBLE
        stats.visibility = if (photo == sharePhoto) View.GONE else View.VISIBLE
        date.visibility = if (photo == sharePhoto) View.GONE else View.VISIBLE

        val url = getPhotoUrl(photo)
        // Loads url with a ColorOverlayTransformation into mapImage and reports the outcome
        // through the callback below.
        s_2.i()
                .o(url)
                .h()
                .u(ColorOverlayTransformation(Color.parseColor("#50000000")))
                .a().m(mapImage, object : ImageLoadCallback {
                    override fun onSuccess() {
                        loadingIndicator.hide()
                        setPhotoLoaded(true)
                    }

                    // imageLoaded stays false here, so shareTrip keeps refusing until another
                    // photo loads successfully.
                    override fun onError(e: Exception) {
                        loadingIndicator.hide()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the realm, provider and data source opened in initDataSources, and cancels any
        // pending trip load.
        realm.close()
        realmProvider.destroy()

        realmDataSource.close()
        dataSource.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadingShare.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // shareTrip does not consume the event, so the result still comes from super.
            R.id.share -> shareTrip()
        }

        return super.onOptionsItemSelected(item)
    }
}
