/*
 * Builds a share image for one achievement and hands it to a share target the user picks. show()
 * puts the achievement state in the fragment arguments and adds the dialog. onViewCreated starts a
 * coroutine in which the view model renders a bitmap, the bitmap is written as a PNG on the IO
 * dispatcher, and the result is loaded into the preview. The share icon row is made visible only
 * after the file URI is set. A tapped icon turns that URI into a platform-specific or system share
 * intent, launches it, logs a success event and dismisses the dialog.
 */
package app.achievement

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AchievementShareSuccess
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.ShareTarget.ShareTargetInfo
import com.ixrivik.util.SystemShareHelper
import com.ixrivik.util.buildImageShareIntent
import com.ixrivik.util.populateShareOptions
import app.binding.ImageRowBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.location2.AchievementStateMapper
import timber.log.Timber
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * A dialog that handles the share image preparation and the actual share intent that needs to be
 * fired.
 */
class AchievementShareDialog : DialogFragment() {

    /**
     * Put in the arguments by show(), so it is there again after the fragment is recreated from
     * saved state.
     */
    private val achievementState: AchievementStateMapper.AchievementState
        get() = requireArguments().getSerializable(KEY_ACHIEVEMENT_STATE) as AchievementStateMapper.AchievementState
    /**
     * Content URI of the PNG from prepareFileToShare. It stays null until the coroutine in
     * prepareShareImage reaches that step, and handleShareIconSelected ignores taps while it is
     * null.
     */
    private var imageUri: Uri? = null

    /**
     * Set in onCreateView. requireBinding throws if it is read before then.
     */
    private var binding: ImageRowBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Scoped to this fragment and built through ViewModelFactory with the shared client and
     * environment.
     */
    private val viewModel: ChallengeListViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    override fun getTheme(): Int = R.style.ShareDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // requestWindowFeature has to run before the dialog gets its content view, so it is
            // applied to the freshly created dialog here.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent. The returned root becomes the dialog's content.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_achievement_share,
            null,
            false
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping this view only closes the dialog.
        requireBinding.checkImage.setOnClickListener(::onShareClick)

        // The icons are populated right away, but their handler does nothing until the image URI
        // from this coroutine exists.
        prepareShareImage()
        setupShareIcons()
    }

    private fun onShareClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    private fun prepareShareImage() {
        // Tied to the view lifecycle, so the work is cancelled when the view is destroyed. The
        // context check ends the coroutine if the fragment is already detached.
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = context ?: return@launch
            try {
                val title: String = achievementState.title

                val distance: String = achievementState.icon
                val footer: Int? = achievementState.backgroundColor
                val kscreen: LayoutInflater =
                    ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val screenshotWithFooter: Bitmap = viewModel.createShareBitmap(
                    title,
                    distance,
                    footer,
                    ctx,
                    kscreen
                )

                // Suspends while the file is written on the IO dispatcher, then resumes on the
                // main thread to update the views.
                imageUri = prepareFileToShare(ctx, screenshotWithFooter)

                // 10 dp converted to pixels and used as the radius for all four corners.
                val margin = DensityUtils.dpToPx(10)

                // Loads the share image uncached with rounded corners
                with(requireBinding.achievementShareImageview) {
                    SingletonImageLoader.get(context).enqueue(
                        ImageRequest.Builder(context).data(imageUri).target(this).apply {
                            // Caching is off because every share overwrites the same file behind
                            // the same URI. A cached entry could therefore show an earlier image.
                            memoryCachePolicy(CachePolicy.DISABLED)
                            diskCachePolicy(CachePolicy.DISABLED)
                            transformations(RoundedCornersTransformation(margin.toFloat(), margin.toFloat(), margin.toFloat(), margin.toFloat()))
                        }.build()
                    )
                }

                requireBinding.achievementShareLlShareIcons.visibility = View.VISIBLE
            } catch (e: Exception) {
                // On any failure the error is logged and shown, and the share icons stay hidden.
                Timber.e(e, "Failed to get share image")
                showFragmentThrowable(e)
            }
        }
    }

    private suspend fun prepareFileToShare(context: Context, bitmap: Bitmap): Uri = withContext(Dispatchers.IO) {
        // Uses one fixed file under cacheDir/images, so each call replaces the previous image.
        val imagesDir = File(context.cacheDir, "images")
        imagesDir.mkdirs()
        val file = File(imagesDir, "image.png")
        FileOutputStream(file).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        }
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // directory. Otherwise getUriForFile throws, and the catch in prepareShareImage handles
        // it.
        FileProvider.getUriForFile(context, getString(R.string.fileprovider), file)
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onShareResult)

    private fun onShareResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data: Intent? = activityResult.data
        }
    }

    private fun setupShareIcons() {
        // The callback receives a ShareTargetInfo for a specific app, or null, which
        // handleShareIconSelected sends to the system share sheet.
        populateShareOptions(
            layout = requireBinding.achievementShareLlShareIcons,
            activity = requireActivity() as AppCompatActivity,
            theme = requireActivity().theme
        ) { sharePlatformInfo: ShareTargetInfo? -> handleShareIconSelected(sharePlatformInfo) }
    }

    private fun handleShareIconSelected(sharePlatformInfo: ShareTargetInfo?) {
        // Returns early while the image is still being prepared, so taps before then are dropped.
        val uri = imageUri ?: return

        val intent: Intent
        if (sharePlatformInfo != null) {
            intent = sharePlatformInfo.buildImageShareIntent(
                context = requireContext(),
                uri = uri,
                text = ""
            )!!
            startShareIntent(intent, sharePlatformInfo.plattform)
        } else {
            intent = SystemShareHelper.createImageShareIntent(
                activity = requireActivity(),
                uri = uri,
                shareTitle = getString(R.string.Share_this),
                shareText = ""
            )
            // "system" is the platform label recorded for the system share sheet.
            startShareIntent(intent, "system")
        }

        // Runs on both branches, even if startShareIntent caught a launch failure.
        dismiss()
    }

    private fun startShareIntent(intent: Intent, plattform: String) {
        try {
            shareLauncher.launch(intent)
            // Tracked as soon as launch returns without throwing. This means the share activity
            // was started, not that the user finished sharing.
            EventTracker2.track(AchievementShareSuccess(achievementState.id, plattform))
        } catch (e: Exception) {
            // Failures are only logged. The caller still dismisses the dialog.
            Timber.e(e, "Failed to generate and start trip share process")
        }
    }

    companion object {
        private const val KEY_ACHIEVEMENT_STATE = "KEY_ACHIEVEMENT_STATE"

        fun show(
            activity: FragmentActivity,
            achievementState: AchievementStateMapper.AchievementState,
        ) {
            // The state goes in the arguments before the transaction, so onViewCreated reads it,
            // also after the dialog is recreated from saved state.
            AchievementShareDialog().apply {
                arguments = Bundle().apply { putSerializable(KEY_ACHIEVEMENT_STATE, achievementState) }
            }.also { dialog ->
                activity.supportFragmentManager.beginTransaction().apply {
                    add(dialog, "AchievementShareDialog")
                    // commit is asynchronous. Calling show() after the activity has saved its
                    // state makes commit throw IllegalStateException.
                    commit()
                }
            }
        }
    }
}
