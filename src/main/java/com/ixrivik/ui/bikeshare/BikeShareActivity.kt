/*
 * Shows a pager of a bike's photos and lets the user share the selected one as a rendered image.
 * onCreate reads the bike id from the launching intent, wires the pager and share icons, and
 * starts loadBikeShare, which fills the adapter's share info and photo URLs from the view model. A
 * share icon click runs shareImage, which needs that data already loaded: it renders the current
 * photo through an image request, writes it as a PNG to the cache, and hands a content URI to
 * whichever intent builder the click chose. The `shared` flag, set by either builder, decides
 * whether leaving through the toolbar's up button records a cancel event.
 */
package com.ixrivik.ui.bikeshare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.toBitmap
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.BikeShareCancel
import com.ixrivik.riserkit.usertracking.userevents.BikeShareSuccess
import com.ixrivik.riserkit.usertracking.userevents.GarageShareShow
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.util.ShareTarget
import com.ixrivik.util.SystemShareHelper
import com.ixrivik.util.buildImageShareIntent
import com.ixrivik.util.populateShareOptions
import app.binding.AbstractTabsBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory

class BikeShareActivity : AppCompatActivity() {

    companion object {
        /**
         * The extra keys must match the ones onCreate reads; source comes back through
         * getSerializableExtra and a safe cast, so a missing value gives a null source in the show
         * event.
         */
        fun start(context: Context, bikeId: Long, source: SOURCE) {
            val intent = Intent(context, BikeShareActivity::class.java).apply {
                putExtra("KEY_ID", bikeId)
                putExtra("KEY_SOURCE", source)
            }

            context.startActivity(intent)
        }
    }

    private lateinit var binding: AbstractTabsBinding
    private var bikeId: Long = -1L
    /**
     * Set as soon as a share intent is built, not when the share finishes, so dismissing the share
     * sheet still counts as shared.
     */
    private var shared = false

    /**
     * Lazy, so the inflater service is fetched only on first use, after the activity is attached;
     * setupTabs, loadBikeShare and shareImage all use this one instance.
     */
    private val pagerAdapter: SharePhotoAdapter by lazy {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        SharePhotoAdapter(inflater)
    }

    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * STARTED, as the activity result API requires.
     */
    private val shareLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onShareResult(result)
        }

    private val viewModel by viewModels<BikeShareViewModel> {
        ViewModelFactory(
            environment = RiserClient.instance,
            riserKitEnvironment = RiserKitEnvironment.current
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The binding is assigned before the KEY_ID check, so onDestroy, which still runs after
        // finish(), can reach binding.pager without hitting an uninitialised lateinit.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bike_share)
        if (!intent.hasExtra("KEY_ID")) {
            finish()
            return
        }

        setupToolbar(binding.toolbar, showBackButton = true)
        bikeId = intent.getLongExtra("KEY_ID", -1L)

        setupTabs()
        loadBikeShare(bikeId)

        val source = intent.getSerializableExtra("KEY_SOURCE") as? SOURCE
        EventTracker2.track(GarageShareShow(source))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.pager.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Counts as a cancel only if no share intent was built during this activity's
                // lifetime.
                if (!shared) EventTracker2.track(BikeShareCancel.INSTANCE)
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupTabs() {
        binding.pager.adapter = pagerAdapter
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            onTabConfigured(tab, position)
        }.attach()

        setupShareIcons()
    }

    private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {
        // no-op
    }

    private fun setupShareIcons() {
        populateShareOptions(
            layout = binding.contentContainer,
            activity = this@BikeShareActivity,
            theme = theme,
            shareIconClicked = { icon -> onShareIconClicked(icon) }
        )
    }

    /**
     * A null target means the generic system chooser; a non-null one targets that platform's app
     * directly.
     */
    private fun onShareIconClicked(shareTargetInfo: ShareTarget.ShareTargetInfo?) {
        if (shareTargetInfo != null) {
            shareImage { fileUri -> buildPlatformShareIntent(shareTargetInfo, fileUri) }
        } else {
            shareImage { fileUri -> buildSystemShareIntent(fileUri) }
        }
    }

    private fun buildPlatformShareIntent(shareTargetInfo: ShareTarget.ShareTargetInfo, fileUri: Uri): Intent {
        shared = true
        EventTracker2.track(BikeShareSuccess(plattform = shareTargetInfo.plattform))
        EventTracker2.track(InternalTracker.Share(shareTargetInfo.plattform, "Bike", "", bikeId.toString()))
        // The non-null assertion makes a null result throw inside shareImage's coroutine, before
        // shareLauncher.launch is reached.
        return shareTargetInfo.buildImageShareIntent(applicationContext, fileUri, text = null)!!
    }

    private fun buildSystemShareIntent(fileUri: Uri): Intent {
        shared = true
        EventTracker2.track(BikeShareSuccess(plattform = "system"))
        EventTracker2.track(InternalTracker.Share("more", "Bike", "", bikeId.toString()))
        return SystemShareHelper.createImageShareIntent(this@BikeShareActivity, fileUri, shareTitle = null, shareText = null)
    }

    /**
     * Runs on the main thread except for the image rendering and file writing, which switch to the
     * IO dispatcher; makeIntent is called only once a file URI exists.
     */
    private fun shareImage(makeIntent: (Uri) -> Intent) {
        lifecycleScope.launch {
            val currentItem = binding.pager.currentItem

            // Returns without feedback if loading has not finished or the page index has no URL;
            // for example, currentItem 2 with two photo URLs gives null.
            val shareInfo = pagerAdapter.basicShareInfo ?: return@launch
            val imageUrl = pagerAdapter.photoUrls.getOrNull(currentItem) ?: return@launch

            val inflater = application.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    val builder = ImageRequest.Builder(applicationContext).data(imageUrl)
                    // The share info and inflater are passed in here so the image request produces
                    // the composed share image rather than the bare photo.
                    builder.renderShareImage(imageUrl, shareInfo, inflater)
                    val request = builder.build()
                    val result = this@BikeShareActivity.imageLoader.execute(request)
                    result.image!!.toBitmap()
                } catch (e: Exception) {
                    Logger2.e(e, "Failed to fetch share image")
                    showActivityThrowable(e)
                    null
                }
            } ?: return@launch

            val fileUri = prepareFileToShare(bitmap)

            val shareIntent = makeIntent(fileUri)
            try {
                shareLauncher.launch(shareIntent)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to generate and start bike share process")
            }
        }
    }

    private suspend fun prepareFileToShare(bitmap: Bitmap): Uri {
        return withContext(Dispatchers.IO) {
            // Every share overwrites the same images/image.png in the cache directory, so only the
            // latest rendered image is kept.
            val cachePath = File(cacheDir, "images")
            cachePath.mkdirs()

            val file = File(cachePath, "image.png")

            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }

            // getUriForFile throws IllegalArgumentException if the provider with this authority
            // does not expose the cache images path.
            FileProvider.getUriForFile(
                this@BikeShareActivity,
                getString(R.string.fileprovider),
                file
            )
        }
    }

    private fun onShareResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent: Intent? = result.data
        }
    }

    private fun loadBikeShare(bikeId: Long) {
        // Without a cached user id nothing loads: the progress bar stays up and shareImage later
        // returns early because the adapter has no share info.
        if (RiserKitEnvironment.current.cachedUserId == null) {
            Logger2.log("NO user Id found for current User")
            return
        }

        lifecycleScope.launch {
            try {
                // Share info and URLs are stored on the adapter before the views are shown, so a
                // share icon becomes usable only once both are present.
                val (imageUrls, shareResponse) = viewModel.loadBaseInfo(bikeId)
                pagerAdapter.basicShareInfo = shareResponse
                pagerAdapter.photoUrls = imageUrls
                binding.progressBar.visibility = View.GONE
                binding.contentContainer.visibility = View.VISIBLE
                binding.titleView.visibility = View.VISIBLE
            } catch (e: Exception) {
                showActivityThrowable(e)
            }
        }
    }
}
