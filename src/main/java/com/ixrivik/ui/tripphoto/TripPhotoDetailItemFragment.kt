/*
 * Shows one trip photo, picked by the id in the fragment arguments, and keeps it in step with the
 * gallery view model that the activity shares. observeViewModel collects that photo's state while
 * the view is started, and each state goes to the like view and to renderState. renderState
 * switches the buttons and the AI processing overlay, and it loads the image through Coil only
 * when the URL has changed. The generate button checks stored consent and, when there is none,
 * opens a consent dialog whose OK stores consent and then starts generation. The share button
 * writes the shown drawable to a cached PNG and offers it through a FileProvider URI. binding,
 * loadedPhotoUrl, aiLoadingDrawable and consentDialog belong to one view and are cleared in
 * onDestroyView.
 */
package com.ixrivik.ui.tripphoto

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil3.imageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.TripShareSuccess
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import app.binding.FeedItemBinding3
import app.environment.RiserKitEnvironment
import app.environment.track as trackUserEvent
import app.viewmodel.ViewModelFactory
import app.datasource.RiserClient
import logging.Logger2
import app.ui.showFragmentThrowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class TripPhotoDetailItemFragment : Fragment() {
    companion object {
        private const val KEY_PHOTO_ID = "KEY_PHOTO_ID"

        fun newInstance(photoId: Long): TripPhotoDetailItemFragment {
            // The id is put in the fragment arguments, so it is there again after the fragment is
            // recreated from saved state.
            return TripPhotoDetailItemFragment().also { it.arguments = Bundle().apply { putLong(KEY_PHOTO_ID, photoId) } }
        }
    }
    /**
     * Scoped to the activity, so other fragments in it get the same instance; the factory is built
     * only when the view model is first created there.
     */
    private val viewModel: TripPhotoGalleryViewModel by activityViewModels { createViewModelFactory() }
    /**
     * Non-null only between onCreateView and onDestroyView, and getBinding throws outside that
     * window. Callbacks that may arrive later use binding?. instead.
     */
    private var binding: FeedItemBinding3? = null
    /**
     * requireArguments throws if the fragment was not made through newInstance; getLong gives 0 if
     * the key is missing.
     */
    private val selectedPhotoId: Long? get() = requireArguments().getLong(KEY_PHOTO_ID)
    /**
     * URL of the last requested image, compared in renderState so the same image is not loaded
     * twice for one view.
     */
    private var loadedPhotoUrl: String? = null
    /**
     * Kept after it is first created so later calls only restart it; set back to null when the
     * animation stops.
     */
    private var aiLoadingDrawable: Animatable? = null
    private var consentDialog: Dialog? = null

    private fun createViewModelFactory() = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )
    private fun getBinding(): FeedItemBinding3 = binding!!
    private fun getViewModelInstance(): TripPhotoGalleryViewModel = viewModel

    /**
     * Runs in the view lifecycle scope, so it is cancelled with the view. A failure in the consent
     * check or in generateAiPhoto is logged and shown rather than thrown.
     */
    private fun onGenerateAiPhotoClick(photoId: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (getViewModelInstance().hasAiImageConsent()) {
                    getViewModelInstance().generateAiPhoto(photoId)
                } else {
                    showAiConsentDialog(photoId)
                }
            } catch (ex: Exception) {
                Logger2.error(ex, "Failed to check AI image consent")
                showFragmentThrowable(ex)
            }
        }
    }

    private fun isAiConsentGiven(): Boolean {
        return viewModel.user.value?.aiImageConsent == true
    }

    /**
     * Moves likeView above the keyboard by adding the IME bottom inset to its bottom margin; a
     * 16px margin with a 300px keyboard becomes 316px.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin += imeInsets.bottom
            view.layoutParams = this
        }

        // The listener is removed once a pass has added an IME inset, so that inset is added to
        // the margin only once. Passes before the keyboard opens add 0 and keep the listener.
        if (imeInsets.bottom > 0) ViewCompat.setOnApplyWindowInsetsListener(view, null)
        // CONSUMED keeps these insets from reaching the child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate<FeedItemBinding3>(
            inflater,
            R.layout.fragment_trip_photo_detail_item,
            container,
            false
        )
        return getBinding().root
    }

    /**
     * The dialog and animation are stopped before binding is nulled; loadedPhotoUrl is reset so a
     * recreated view loads its image again.
     */
    override fun onDestroyView() {
        consentDialog?.dismiss()
        consentDialog = null
        stopAiLoadingAnimation()
        loadedPhotoUrl = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Once a photo was requested, its load shows and hides the spinner; a return to the same
        // photo loads nothing, so the spinner is shown here only before the first request.
        if (loadedPhotoUrl == null) getBinding().progressIndicator.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set binding, which the collector and the click listeners
        // both read.
        observeViewModel()

        ViewCompat.setOnApplyWindowInsetsListener(getBinding().likeView, this::applyWindowInsets)
    }

    private fun renderState(state: TripPhotoGalleryViewModel.TripPhoto) {
        // Shown when the state asks for GENERATE_AI and no generation is running. Without stored
        // consent, a tap asks for it first.
        getBinding().actionButton.visibility = if (state.flag == TripPhotoGalleryViewModel.PhotoFlag.GENERATE_AI && !state.isProcessing) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The share button depends only on the flag, so it can stay visible while processing.
        getBinding().secondaryButton.visibility = if (state.flag == TripPhotoGalleryViewModel.PhotoFlag.SHARE) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getBinding().likeView.isEnabled = !state.isProcessing
        // The overlay is made visible before startAiLoadingAnimation, which returns early unless
        // the overlay is visible.
        getBinding().rootLayout.visibility = if (state.isProcessing) View.VISIBLE else View.GONE

        if (state.isProcessing) {
            startAiLoadingAnimation()
        } else {
            stopAiLoadingAnimation()
        }

        // Later emissions, such as like changes, keep the URL and stop here, so they do not
        // restart the image load.
        if (loadedPhotoUrl == state.displayPhotoUrl) {
            return
        }

        loadedPhotoUrl = state.displayPhotoUrl
        loadPhoto(state)
    }

    /**
     * enqueue returns at once. The listener hides the spinner on success or error, and onCancel
     * leaves it as it is.
     */
    private fun loadPhoto(item: TripPhotoGalleryViewModel.TripPhoto) {
        getBinding().progressIndicator.visibility = View.VISIBLE
        val imageView = getBinding().photoView
        val imageLoader = imageView.context.imageLoader
        imageLoader.enqueue(
            ImageRequest.Builder(imageView.context)
                .data(item.displayPhotoUrl)
                .target(imageView)
                .listener(object : ImageRequest.Listener {
                    override fun onCancel(request: ImageRequest) = Unit

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        binding?.progressIndicator?.visibility = View.GONE
                        Logger2.error(result.throwable, "Failed to load photo(${item.id}) -> ${item.displayPhotoUrl}")
                        showFragmentThrowable(result.throwable)
                    }

                    override fun onStart(request: ImageRequest) = Unit

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        binding?.progressIndicator?.visibility = View.GONE
                    }
                })
                .build()
        )
    }

    /**
     * repeatOnLifecycle restarts collection each time the view starts and cancels it on stop.
     * distinctUntilChanged drops equal states, and collectLatest cancels a render that is still
     * running when a newer state arrives.
     */
    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val photoId = selectedPhotoId ?: return@repeatOnLifecycle
                viewModel.collectItem(photoId).filterNotNull().distinctUntilChanged().collectLatest {
                    getBinding().likeView.setLike(it.likeCommentData)
                    // Reassigned on every emission, so a tap flips likedByMe relative to the state
                    // that was last rendered.
                    getBinding().likeView.likeClicked = { viewModel.updateLike(it.id, !it.likeCommentData.likedByMe, it.likeCommentData) }
                    renderState(it)
                }
            }
        }

        // The listeners are set once per view, outside the collecting coroutine, so they are not
        // added again on each restart.
        getBinding().actionButton.setOnClickListener {
            selectedPhotoId?.let { photoId ->
                onGenerateAiPhotoClick(photoId)
            }
        }
        getBinding().secondaryButton.setOnClickListener { shareCurrentPhoto() }
    }

    /**
     * Called on Dispatchers.IO from shareCurrentPhoto. Photo 42 gives a name like
     * trip-photo-share-42-<millis>.png, so every share makes a new file. PNG is lossless, so the
     * quality value of 100 does not change the output.
     */
    private fun saveShareImage(bitmap: Bitmap): Uri {
        val imagesDir = File(requireContext().cacheDir, "images").apply { mkdirs() }
        deleteExpiredShareFiles(imagesDir)
        val imageFile = File(imagesDir, "trip-photo-share-${selectedPhotoId ?: "current"}-${System.currentTimeMillis()}.png")

        FileOutputStream(imageFile).use { output ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        }

        return FileProvider.getUriForFile(requireContext(), getString(R.string.fileprovider), imageFile)
    }

    private fun deleteExpiredShareFiles(imagesDir: File) {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, so share files older than one day are removed.
        // listFiles returns null if the directory cannot be read, and then nothing is deleted.
        val expiredBefore = System.currentTimeMillis() - 24L * 60L * 60L * 1000L
        imagesDir.listFiles()
            ?.filter { it.name.startsWith("trip-photo-share-") && it.lastModified() < expiredBefore }
            ?.forEach { it.delete() }
    }

    private fun applyBlurEffect(blur: Boolean) {
        // RenderEffect exists from API 31 (S) on, so older devices show no blur. A null effect
        // removes an earlier blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && binding != null) {
            getBinding().photoView.setRenderEffect(
                if (blur) RenderEffect.createBlurEffect(18f, 18f, Shader.TileMode.CLAMP) else null
            )
        }
    }

    private fun startAiLoadingAnimation() {
        if (binding == null) return
        // The blur is applied even when the early return below skips the star animation.
        applyBlurEffect(true)
        val overlay = getBinding().rootLayout
        if (overlay.visibility != View.VISIBLE) return
        if (aiLoadingDrawable == null) {
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.avd_ai_loading_stars)
            getBinding().imageView.setImageDrawable(drawable)
            // as? leaves the field null if the drawable is not Animatable; then nothing starts,
            // and the drawable is created again on the next call.
            aiLoadingDrawable = drawable as? Animatable
        }
        aiLoadingDrawable?.start()
    }

    /**
     * Can run after binding is null, because applyBlurEffect checks binding itself.
     */
    private fun stopAiLoadingAnimation() {
        aiLoadingDrawable?.stop()
        aiLoadingDrawable = null
        applyBlurEffect(false)
    }

    /**
     * Returns without doing anything when the image has not loaded yet. The bitmap is made on the
     * main thread, and only the file write runs on IO.
     */
    private fun shareCurrentPhoto() {
        val drawable = getBinding().photoView.drawable ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val bitmap = drawable.toBitmap()
                val photoUri = withContext(Dispatchers.IO) {
                    saveShareImage(bitmap)
                }

                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "image/png"
                            putExtra(Intent.EXTRA_STREAM, photoUri)
                            // Gives the app the user picks read access to the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        },
                        getString(R.string.Share_using)
                    )
                )
                // Sent once the chooser has been started, so it records the chooser opening rather
                // than a completed share.
                trackUserEvent(
                    TripShareSuccess(
                        "system",
                        TripUserEvent.Companion.ShareContentType.ai_photo
                    )
                )
            } catch (ex: Exception) {
                Logger2.error(ex, "Failed to share trip photo")
                showFragmentThrowable(ex)
            }
        }
    }

    /**
     * Returns if a dialog is already showing, so repeated taps do not stack dialogs. OK stays
     * disabled until the checkbox is checked.
     */
    private fun showAiConsentDialog(photoId: Long) {
        consentDialog?.takeIf { it.isShowing }?.let { return }
        val dialogView = layoutInflater.inflate(R.layout.dialog_trip_photo_ai_consent, null)
        val checkbox = dialogView.findViewById<CheckBox>(R.id.aiConsentCheckbox)
        val checkboxRow = dialogView.findViewById<View>(R.id.aiConsentCheckboxRow)
        val checkboxText = dialogView.findViewById<TextView>(R.id.aiConsentCheckboxText)
        val okButton = dialogView.findViewById<MaterialButton>(R.id.aiConsentOk)
        val cancelButton = dialogView.findViewById<MaterialButton>(R.id.aiConsentCancel)

        val privacyPolicyText = getString(R.string.Privacy_Policy)
        val tosText = getString(R.string.Terms_of_Service)
        checkboxText.text = HtmlCompat.fromHtml(
            getString(
                R.string.AI_Creation_Consent_Box_Checkbox,
                "<a href=\"https://vendor.example/privacy\">$privacyPolicyText</a>",
                "<a href=\"https://openai.com/policies/terms-of-use/\">$tosText</a>",
                "<a href=\"https://openai.com/policies/privacy-policy/\">$privacyPolicyText</a>",
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // HtmlCompat turns the anchors into link spans, and LinkMovementMethod makes them tappable
        // inside the TextView.
        checkboxText.movementMethod = LinkMovementMethod.getInstance()

        checkboxRow.setOnClickListener { checkbox.toggle() }
        setButtonEnabledState(okButton, false)

        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.RiserDefaultDialog)
            .setView(dialogView)
            .create()

        checkbox.setOnCheckedChangeListener { _, checked ->
            setButtonEnabledState(okButton, checked)
        }
        cancelButton.setOnClickListener { dialog.dismiss() }
        // Every control is disabled while consent is being saved, so a second tap cannot submit
        // again. On failure, OK goes back to matching the checkbox.
        okButton.setOnClickListener {
            setButtonEnabledState(okButton, false)
            cancelButton.isEnabled = false
            checkbox.isEnabled = false

            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    getViewModelInstance().updateAiImageConsent()
                    dialog.dismiss()
                    // A failure here also reaches the catch, even though the dialog has already
                    // been dismissed.
                    getViewModelInstance().generateAiPhoto(photoId)
                } catch (ex: Exception) {
                    Logger2.error(ex, "Failed to update AI image consent")
                    setButtonEnabledState(okButton, checkbox.isChecked)
                    cancelButton.isEnabled = true
                    checkbox.isEnabled = true
                    showFragmentThrowable(ex)
                }
            }
        }
        // Only clear the reference if it still points to this dialog
        dialog.setOnDismissListener {
            if (consentDialog === dialog) {
                consentDialog = null
            }
        }

        // Set before show so the isShowing check and onDestroyView both see this dialog.
        consentDialog = dialog
        dialog.show()
    }

    /**
     * Half alpha makes the disabled state visible on top of isEnabled.
     */
    private fun setButtonEnabledState(button: MaterialButton, enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.5f
    }
}
