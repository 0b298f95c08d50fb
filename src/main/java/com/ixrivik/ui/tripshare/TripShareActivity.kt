/*
 * Shows a trip's share images in a swipeable pager, with buttons for share targets and a save
 * button. fetch loads the trip's share info into the adapter's listener and asks the view model to
 * load images, which observe pushes into the adapter. On a share or save, loadCurrentShareImage
 * renders the current page through Coil into a bitmap with its share layout. Shares write that
 * bitmap to a cached PNG exposed via FileProvider and launch an intent. Saves first ask for
 * storage permission on older releases. shareCompleted records whether anything was shared or
 * saved, so leaving via the toolbar can report a cancel.
 */
package com.ixrivik.ui.tripshare

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.TripShareCancel
import com.ixrivik.riserkit.usertracking.userevents.TripShareSaveFailure
import com.ixrivik.riserkit.usertracking.userevents.TripShareSaveSuccess
import com.ixrivik.riserkit.usertracking.userevents.TripShareShow
import com.ixrivik.riserkit.usertracking.userevents.TripShareSuccess
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent.Companion.ShareContentType
import com.ixrivik.ui.tripshare.ShareItemFactory.ShareKind as ShareLayout
import com.ixrivik.ui.tripshare.TripShareViewModel.ShareInfo
import com.ixrivik.ui.tripshare.TripShareViewModel.SharePicture
import com.ixrivik.util.createShareButton
import com.ixrivik.util.populateShareOptions
import com.ixrivik.util.ShareTarget.ShareTargetInfo
import com.ixrivik.util.SystemShareHelper
import com.ixrivik.util.buildImageShareIntent
import app.binding.TabbedPagerBinding
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.datasource.RiserClient
import app.share.ShareImageSaver
import app.viewmodel.ViewModelFactory
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class TripShareActivity : AppCompatActivity() {
    private lateinit var binding: TabbedPagerBinding
    /**
     * Created lazily on first use in setupViews. Its listener stays null until fetch has loaded
     * the base info, and share, save and the text button do nothing until then.
     */
    private val adapter by lazy { createAdapter() }
    /**
     * Activity-result launchers must be registered before the activity is started, which a
     * property initializer guarantees.
     */
    private val shareIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onShareResult,
    )
    /**
     * Set just before the permission request and cleared in its callback, so only results from a
     * save click lead to a save.
     */
    private var waitingForStoragePermission = false
    /**
     * Becomes true once a share intent is built or a save succeeds; the home button reports a
     * cancel only while it is still false.
     */
    private var shareCompleted = false
    private val viewModel: TripShareViewModel by viewModels(
        factoryProducer = { createViewModelFactory() }
    )
    /**
     * Stays -1 unless onCreate finds the trip id extra.
     */
    private var tripId = -1L
    private val imageSaver = ShareImageSaver()

    // Request the storage permission
    private val storagePermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onStoragePermissionResult
    )

    /**
     * Bundles the rendered bitmap with the share info and tracking content type, so share and save
     * both work from one load.
     */
    private data class SelectedShareImage(
        val bitmap: Bitmap,
        val shareInfo: ShareInfo,
        val contentType: ShareContentType,
    )

    /**
     * From API 29 this returns true without any check. On API 28 and below the
     * WRITE_EXTERNAL_STORAGE permission must already be granted.
     */
    private fun hasStoragePermission(): Boolean {
        return Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Fetches the currently-selected share image from the view pager.
     *
     * @return The [SelectedShareImage] item used for the share, or null on error.
     */
    private suspend fun loadCurrentShareImage(): SelectedShareImage? {
        // The pager position and adapter listener are read before switching to the IO dispatcher,
        // so the views are touched on the main thread.
        val position = binding.viewPager.currentItem
        val shareInfo = adapter.listener ?: return null
        val layoutInflater =
            application.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        return withContext(Dispatchers.IO) {
            try {
                // Uses the flow's current snapshot. If the position is out of range, for example
                // an empty list at position 0, getOrNull gives null and nothing is shared.
                val item = viewModel.getShareImages()
                    .value
                    .getOrNull(position)
                    ?: return@withContext null
                val picture = item.picture ?: return@withContext null

                // Chooses what Coil loads: the map image, a blank bitmap for the portrait route
                // layout, or the photo URL. A map error ends the load with null.
                val data = when (picture) {
                    is SharePicture.MapPicture -> picture.mapImage
                    SharePicture.RoutePortraitPicture -> createBlankBitmap()
                    is SharePicture.ImagePicture -> picture.url
                    is SharePicture.MapErrorPicture -> return@withContext null
                }

                // Build the image request with the share layout for the picture added
                val request = ImageRequest.Builder(applicationContext)
                    .data(data)
                    .apply {
                        addShareImage(
                            imageType = picture,
                            inflater = layoutInflater,
                            shareInfo = shareInfo
                        )
                    }
                    .build()

                val result = SingletonImageLoader
                    .get(this@TripShareActivity)
                    .execute(request)

                // If the request produced no image, this throws, and the catch below turns that
                // into a null result.
                val bitmap = result.image!!.toBitmap()

                // Maps the picture kind to the layout kind, which feeds the content type reported
                // in tracking events.
                val layout = when (picture) {
                    is SharePicture.MapPicture -> ShareLayout.Map
                    SharePicture.RoutePortraitPicture -> ShareLayout.RoutePortrait
                    is SharePicture.ImagePicture -> ShareLayout.Photo
                    is SharePicture.MapErrorPicture -> return@withContext null
                }

                // The content type uses the rendered bitmap's width and height. isAiGenerated can
                // be true only for a photo whose aiGenerated flag is true.
                SelectedShareImage(
                    bitmap = bitmap,
                    shareInfo = shareInfo,
                    contentType = ShareItemFactory.toContentType(
                        kind = layout,
                        width = bitmap.width,
                        height = bitmap.height,
                        isAiGenerated = (picture as? SharePicture.ImagePicture)?.aiGenerated == true,
                    ),
                )
            } catch (e: Exception) {
                Timber.e(e, "Failed to fetch share image")
                // The error is shown on the main dispatcher because it touches the UI. The
                // function still returns null, so callers simply stop.
                withContext(Dispatchers.Main) {
                    this@TripShareActivity.showActivityThrowable(e)
                }
                null
            }
        }
    }

    private fun observe() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects only while the activity is at least STARTED and restarts on each
                // return. Each emitted list replaces the adapter's items.
                viewModel.getShareImages().collect { shareImages ->
                    adapter.setItems(shareImages)
                }
            }
        }
    }

    /**
     * Every call writes to the same images/image.png in the cache directory, overwriting the last
     * shared image. The returned content URI uses the FileProvider authority from resources.
     */
    private suspend fun prepareFileToShare(bitmap: Bitmap): Uri = withContext(Dispatchers.IO) {
        val cachePath = File(cacheDir, "images")
        cachePath.mkdirs()

        val file = File(cachePath, "image.png")
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        FileProvider.getUriForFile(this@TripShareActivity, getString(R.string.fileprovider), file)
    }

    private fun addShareIcons() {
        val container = binding.tabContainer
        // The callback gets a target for a specific platform, or null for the system share sheet.
        populateShareOptions(
            layout = container,
            activity = this,
            theme = theme,
        ) { shareOption ->
            onShareIconSelected(shareOption)
        }

        // Inserts the save button just before the last existing child. With four children it goes
        // at index 3; an empty container gives index 0.
        container.addView(
            createShareButton(
                applicationContext,
                theme,
                { it.styleSaveButton() },
                getString(R.string.Save),
                ::onSaveClicked
            ),
            (container.childCount - 1).coerceAtLeast(0)
        )
    }

    private fun onShareIconSelected(shareOption: ShareTargetInfo?) {
        if (shareOption != null) {
            // A chosen platform gets its own intent. A null option falls back to the system
            // chooser intent.
            shareImage { uri, shareUrl, tripName, contentType ->
                buildPlatformShareIntent(shareOption, uri, shareUrl, tripName, contentType)
            }
        } else {
            shareImage(::buildSystemShareIntent)
        }
    }

    private fun buildPlatformShareIntent(
        shareOption: ShareTargetInfo,
        uri: Uri,
        shareUrl: String,
        tripName: String,
        contentType: ShareContentType,
    ): Intent {
        // The share is marked done and tracked as soon as the intent is built, before it is
        // launched.
        shareCompleted = true
        EventTracker.track(TripShareSuccess(shareOption.plattform, contentType))
        EventTracker.track(
            InternalTracker.Share(
                shareOption.plattform,
                "Trip",
                "",
                tripId.toString()
            )
        )

        return shareOption.buildImageShareIntent(
            context = applicationContext,
            uri = uri,
            text = shareUrl,
        )!!
    }

    private fun buildSystemShareIntent(
        uri: Uri,
        shareUrl: String,
        tripName: String,
        contentType: ShareContentType,
    ): Intent {
        shareCompleted = true
        // System shares are tracked as "system" for the success event and as "more" for the
        // internal share event.
        EventTracker.track(TripShareSuccess("system", contentType))
        EventTracker.track(
            InternalTracker.Share(
                "more",
                "Trip",
                "",
                tripId.toString()
            )
        )

        // The trip name serves as the chooser title and the share URL as the accompanying text.
        return SystemShareHelper.createImageShareIntent(
            activity = this,
            uri = uri,
            shareTitle = tripName,
            shareText = shareUrl,
        )
    }

    /**
     * Styles the save button as a round, grey-tinted background with a white save icon centered
     * inside its padding.
     */
    private fun ImageView.styleSaveButton() {
        setImageDrawable(ResourcesCompat.getDrawable(this@TripShareActivity.resources, R.drawable.ic_save, theme))
        setBackgroundResource(R.drawable.bg_round_blue)
        backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                applicationContext.resources,
                R.color.grey_dark,
                theme,
            )
        )
        setCropToPadding(true)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageTintList = ColorStateList.valueOf(Color.WHITE)
    }

    private fun onSaveClicked() {
        // Without permission, the save moves to onStoragePermissionResult once the user responds.
        if (!hasStoragePermission()) {
            waitingForStoragePermission = true
            storagePermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }

        saveCurrentImage()
    }

    /**
     * Passed to the adapter so a page can reload the same trip.
     */
    private fun retry() {
        fetch(tripId)
    }

    private fun saveCurrentImage() {
        lifecycleScope.launch {
            // If the image can't be loaded, the loader has already reported the error and nothing
            // is saved or tracked.
            val selectedImage = loadCurrentShareImage() ?: return@launch
            try {
                imageSaver.saveShareImage(
                    context = this@TripShareActivity,
                    bitmap = selectedImage.bitmap,
                    tripId = tripId,
                )
                // A successful save counts as completing the share, so leaving afterwards is not
                // tracked as a cancel.
                shareCompleted = true
                Toast.makeText(
                    this@TripShareActivity,
                    R.string.trip_share_image_saved,
                    Toast.LENGTH_SHORT
                ).show()
                EventTracker.track(TripShareSaveSuccess(selectedImage.contentType))
            } catch (e: Exception) {
                Timber.e(e, "Failed to save trip share image")
                this@TripShareActivity.showActivityThrowable(e)
                // Save errors are tracked with the reason "save_failed"; denied permission uses
                // "permission_denied" instead.
                EventTracker.track(
                    TripShareSaveFailure(
                        selectedImage.contentType,
                        "save_failed"
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and the button's inset listener in
        // setupViews makes room for the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_trip_share)
        // binding is assigned before this early finish, so onDestroy can still clear the pager
        // adapter. Without the extra, nothing is set up or loaded.
        if (!intent.hasExtra("KEY_ID"))
            return finish()

        setupToolbar(binding.toolbar, true)
        tripId = intent.getLongExtra("KEY_ID", -1L)
        setupViews()
        observe()
        fetch(tripId)
        // as? gives null when the source extra is absent or of another type.
        EventTracker.track(TripShareShow(intent.getSerializableExtra("KEY_SOURCE") as? SOURCE))
    }

    private fun setupViews() {
        binding.viewPager.adapter = adapter
        // Shares only the trip URL as text through a chooser and does nothing until the base info
        // has loaded.
        binding.button.setOnClickListener { view ->
            val shareInfo = adapter.listener ?: return@setOnClickListener

            startActivity(
                Intent.createChooser(
                    SystemShareHelper.createTextIntent(this, shareInfo.shareUrl),
                    getString(R.string.Share_trip)
                )
            )
        }

        // Raises the button above the system navigation bar by its bottom inset and passes the
        // insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.button) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom
            }
            windowInsets
        }

        // TabLayoutMediator needs the pager's adapter set before attach, which is why the adapter
        // is assigned first.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            ::onTabConfigured,
        ).attach()

        addShareIcons()
    }

    /**
     * Tabs get no text or icon; they only mark the pages.
     */
    private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {}

    private fun shareImage(
        buildIntent: (uri: Uri, shareUrl: String, tripName: String, contentType: ShareContentType) -> Intent,
    ) {
        lifecycleScope.launch {
            // Runs on the main dispatcher: loading and file writing switch to IO internally, then
            // the intent is built and launched here.
            val selectedImage = loadCurrentShareImage() ?: return@launch
            val uri = prepareFileToShare(selectedImage.bitmap)
            val shareIntent = buildIntent(
                uri,
                selectedImage.shareInfo.shareUrl,
                selectedImage.shareInfo.tripName,
                selectedImage.contentType,
            )

            // A failed launch is only logged, and shareCompleted stays true because it was set
            // while building the intent.
            try {
                shareIntentLauncher.launch(shareIntent)
            } catch (e: Exception) {
                Timber.e(e, "Failed to generate and start trip share process")
            }
        }
    }

    private fun onShareResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
        }
    }

    private fun onStoragePermissionResult(isGranted: Boolean) {
        // Ignores results not started by a save click.
        if (!waitingForStoragePermission)
            return

        waitingForStoragePermission = false
        if (isGranted)
            saveCurrentImage()
        else {
            // On denial, the image is loaded only to get its content type for the failure event.
            lifecycleScope.launch {
                loadCurrentShareImage()?.let {
                    EventTracker.track(
                        TripShareSaveFailure(
                            it.contentType,
                            "permission_denied"
                        )
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter so the pager no longer holds it after the activity is destroyed.
        binding.viewPager.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // A cancel is reported only if nothing was shared or saved during this visit.
            if (!shareCompleted) {
                EventTracker.track(TripShareCancel.INSTANCE)
            }
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun createAdapter(): TripSharePhotoAdapter {
        val layoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The adapter receives retry so its pages can trigger a fresh fetch of the same trip.
        return TripSharePhotoAdapter(
            layoutInflater,
            retry = ::retry,
        )
    }

    /**
     * The view model factory is built from the shared client instance and the current RiserKit
     * environment.
     */
    private fun createViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(
            environment = RiserClient.instance,
            riserKitEnvironment = RiserKitEnvironment.current
        )
    }

    fun fetch(tripId: Long) {
        // With no cached user id, nothing is loaded and the progress indicator stays visible.
        if (RiserKitEnvironment.current.cachedUserId == null)
            return Timber.i("NO user Id found for current User")
        // On success, the base info becomes the adapter's listener, and the progress bar gives way
        // to the share options and status text. Errors are shown to the user.
        lifecycleScope.launch {
            try {
                val baseInfo = viewModel.loadBaseInfo(tripId)
                adapter.listener = baseInfo
                binding.progressBar.visibility = View.GONE
                binding.tabContainer.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
            } catch (e: Exception) {
                showActivityThrowable(e)
            }
        }
        // Called right after launching the base-info load, without waiting for it. Images arrive
        // through the flow that observe collects.
        viewModel.loadInfos(tripId, this.applicationContext)
    }

    companion object {
        /**
         * The extra keys must match what onCreate reads: "KEY_ID" is required and "KEY_SOURCE" is
         * used for tracking.
         */
        fun start(context: Context, tripId: Long, source: SOURCE) {
            context.startActivity(Intent(context, TripShareActivity::class.java).apply {
                putExtra("KEY_ID", tripId)
                putExtra("KEY_SOURCE", source)
            })
        }
    }
}
