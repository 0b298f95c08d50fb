/*
 * Drives the screen for adding a new bike or editing an existing one. The companion starters
 * choose the mode, because onCreate switches on whether a bike id extra is present. onCreate then
 * tracks an event, wires the listeners, starts the flow collectors and asks the view model to
 * initialise. The view model holds brand, model, cover image and photos as flows that the activity
 * mirrors into the form, and picker results and photo choices go back to it. Saving checks brand
 * and model, calls the view model, and may show a rating dialog before scheduling an upload and
 * finishing.
 */
package com.ixrivik.ui.addbike

import addbike.AddEditBikeViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.LoadingFormBinding
import app.binding.ThreeImageProgressBinding
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeAddCancel
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeAddStart
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeAddSuccess
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeEditShow
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent.Companion.SOURCE
import com.ixrivik.ui.BrandModelPickerActivity
import com.ixrivik.ui.rating.RatingDialog
import com.ixrivik.ui.rating.RatingScreenChecker
import com.ixrivik.util.PhotoManager
import com.ixrivik.util.PhotoManager.PhotoCallback
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import app.ui.ensureLoggedIn
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory

class AddEditBikeActivity : AppCompatActivity(), PhotoCallback {
    companion object {
        /**
         * Opens in add mode, since no "KEYBIKE" extra is set; the source is read back later as a
         * Serializable.
         */
        fun startForSource(context: Context, source: SOURCE) {
            val intent = Intent(context, AddEditBikeActivity::class.java)
            intent.putExtra("KEYSOURCE", source)
            context.startActivity(intent)
        }

        /**
         * Putting "KEYBIKE" is enough to switch onCreate into edit mode.
         */
        fun edit(context: Context, bikeId: Long) {
            val intent = Intent(context, AddEditBikeActivity::class.java)
            intent.putExtra("KEYBIKE", bikeId)
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily through the factory on first access, so it must not be touched before the
     * activity has an application context.
     */
    private val viewModel: AddEditBikeViewModel by viewModels { createViewModelFactory() }

    /**
     * Assigned in onCreate before the listeners, collectors and loadBike touch it.
     */
    private lateinit var binding: LoadingFormBinding

    /**
     * Set only in add mode, and stays null in edit mode or when the extra is absent or of another
     * type; every tracking event built from it may receive null.
     */
    private var source: SOURCE? = null
    /**
     * Set by openPhotoPicker just before the dialog opens and read in onPhotosPicked: true adds an
     * additional photo, false replaces the main photo.
     */
    private var replacingPhoto = false

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current,
        )

    private val photoPicker = PhotoManager(this, false, this)

    // Activités à résultat
    private val brandPickerLauncher =
        registerForActivityResult(BrandModelPickerActivity.Companion.BrandPickerContract()) { brandId ->
            if (brandId != null) {
                // Reached only for a non-null id; when the picker returns nothing, the current
                // brand is kept.
                Logger2.info("Set brand $brandId")
                viewModel.updateBrand(brandId)
            }
        }

    private val modelPickerLauncher =
        registerForActivityResult(BrandModelPickerActivity.Companion.ModelPickerContract()) { modelId ->
            if (modelId != null) {
                // The model picker is launched with the chosen brand's id, so this only runs after
                // a brand exists.
                Logger2.info("Set model $modelId")
                viewModel.updateModel(modelId)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing is enabled before super.onCreate; the insets listener in
        // setupClickListeners then pads the top.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        this.ensureLoggedIn()
        // The mode depends on whether the key is present, not on its value; for example,
        // edit(context, 42) gives hasBikeId true, bikeId 42 and source null.
        val hasBikeId = intent.hasExtra("KEYBIKE")
        val bikeId: Long? = if (hasBikeId) {
            intent.getLongExtra("KEYBIKE", -1L)
        } else {
            null
        }
        if (!hasBikeId) {
            // The safe cast yields null instead of throwing when the extra is missing or not a
            // SOURCE.
            source = intent.getSerializableExtra("KEYSOURCE") as? SOURCE
        }

        // Must run before setupClickListeners, observeViewModel and loadBike, which all use
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_edit_bike)

        // Tracking + click listeners
        EventTracker2.track(
            if (hasBikeId) {
                GarageBikeEditShow.INSTANCE
            } else {
                GarageBikeAddStart(source)
            },
        )

        setupClickListeners()
        observeViewModel()
        loadBike(hasBikeId, bikeId)
    }

    /**
     * In edit mode, copies the text fields from the returned bike, and a null field leaves its
     * input empty; brand, model and photos arrive through the flows instead.
     */
    private fun loadBike(isEdit: Boolean, bikeId: Long?) {
        lifecycleScope.launch {
            try {
                val bike = viewModel.initAddEdit(isEdit, bikeId)
                if (isEdit && bike != null) {
                    binding.firstNameInput.setText(bike.buildYear?.toString())
                    binding.lastNameInput.setText(bike.hp?.toString())
                    binding.phoneInput.setText(bike.nickname)
                    bike.nextService?.let {
                        // The service value is converted to Int and formatted by the view model in
                        // its distance unit.
                        binding.confirmPasswordInput.setText(viewModel.formatDistance(it.toInt()))
                    }
                }
            } catch (e: Exception) {
                // Any failure is logged and shown, and the activity stays open.
                Logger2.warn(e, "Failed to init bike")
                this@AddEditBikeActivity.showActivityThrowable(e)
            }
        }
    }

    /**
     * Starts four independent collectors that run only while the activity is at least STARTED and
     * restart when it returns; collectLatest drops unfinished work for an older value.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.brand.collectLatest { brand -> binding.emailInput.setText(brand?.name) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.model.collectLatest { model -> binding.passwordInput.setText(model?.name) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.coverImage.collectLatest { thumb -> bindMorePhotosThumb(thumb) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.photos.collectLatest { photos -> bindPhotoSlots(photos) }
            }
        }
    }

    private fun setupClickListeners() {
        binding.emailInput.setOnClickListener {
            brandPickerLauncher.launch(Unit)
        }

        binding.passwordInput.setOnClickListener {
            // With no brand chosen yet, tapping the model field does nothing.
            val brand = viewModel.brand.value
            brand?.let { b -> modelPickerLauncher.launch(b.id) }
        }

        // Main bike photo
        binding.logoImage.setOnClickListener { openPhotoPicker(false) }

        // Cancel button
        binding.continueButton.setOnClickListener {
            // Tracked with source, which is null in edit mode.
            EventTracker2.track(GarageBikeAddCancel(source))
            finish()
        }

        // Submit button
        binding.submitButton.setOnClickListener {
            validateAndSave()
        }

        // Service label with unit
        binding.footerText.text = "${getString(R.string.Service)} (${viewModel.unitLabel})"

        // Applies only the top system-bar inset, keeps the other padding, and consumes the insets
        // so child views do not receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, insets.top, v.paddingRight, v.paddingBottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * PhotoCallback invoked by PhotoManager when images are picked.
     */
    override fun onPhotosPicked(photos: List<Photo>) {
        // Only the first picked photo is used, and an empty list changes nothing.
        photos.firstOrNull()?.let { photo ->
            if (replacingPhoto) {
                viewModel.addAdditionalPhoto(photo)
            } else {
                viewModel.updatePhoto(photo)
            }
        }
    }

    override fun onPermissionDenied() {
        PhotoManager.notifyPermissionDenied(this)
    }

    override fun onNoPickerAvailable() {
        PhotoManager.notifyNoPickerAvailable(this)
    }

    private fun openPhotoPicker(isReplacing: Boolean) {
        replacingPhoto = isReplacing
        photoPicker.openDialogForActivity(this)
    }

    /**
     * Checks stop at the first failure; each check clears its error only once it passes, so a
     * fixed field loses its message on the next submit.
     */
    private fun validateAndSave() {
        // Validation
        if (viewModel.brand.value == null) {
            binding.confirmPasswordLayout.error = getString(R.string.Enter_manufacturer_information)
            return
        }
        // Clears the brand error only after the brand check has passed.
        binding.confirmPasswordLayout.isErrorEnabled = false

        if (viewModel.model.value == null) {
            binding.phoneLayout.error = getString(R.string.Enter_missing_model_name)
            return
        }
        binding.phoneLayout.isErrorEnabled = false

        // The distance becomes null when the text is not a plain integer; for example "1200" gives
        // 1200, while "" or "1,200" give null.
        lifecycleScope.launch {
            try {
                viewModel.save(
                    nickname = binding.phoneInput.text.toString(),
                    buildYearText = binding.firstNameInput.text.toString(),
                    hpText = binding.lastNameInput.text.toString(),
                    distance = binding.confirmPasswordInput.text.toString().toIntOrNull(),
                )
                // A success event is sent only when adding; a missing brand or model name is
                // reported as "unknown".
                if (!viewModel.isEditing) {
                    val brandName = viewModel.brand.value?.name ?: "unknown"
                    val modelName = viewModel.model.value?.name ?: "unknown"
                    EventTracker2.track(GarageBikeAddSuccess(source, brandName, modelName))
                }
                // Reached only if save returned without throwing.
                finishAfterRating()
            } catch (e: Exception) {
                Logger2.error(e, "Failed to save/edit bike")
                this@AddEditBikeActivity.showActivityThrowable(e)
            }
        }
    }

    /**
     * Both branches schedule the upload and then finish; with the rating dialog, both steps wait
     * until the dialog closes.
     */
    private fun finishAfterRating() {
        val ratingPoint = RatingScreenChecker.RatingConfig.RatingPoint.BikeAdded
        if (RatingDialog.shouldShowRating(applicationContext, ratingPoint)) {
            RatingDialog.launchRatingFlow(this, ratingPoint) {
                Logger2.info("On close")
                RiserUploadService.scheduleUpload(RiserKitEnvironment.current.context)
                finish()
            }
        } else {
            RiserUploadService.scheduleUpload(RiserKitEnvironment.current.context)
            finish()
        }
    }

    /**
     * Failures are logged and shown, and the screen stays open.
     */
    private fun removeAdditionalPhoto(photo: Photo) {
        lifecycleScope.launch {
            try {
                viewModel.deleteAdditionalPhoto(photo)
            } catch (e: Exception) {
                Logger2.error(e, "Failed to delete additional bike photo")
                this@AddEditBikeActivity.showActivityThrowable(e)
            }
        }
    }

    /**
     * Shows at most four photos in fixed slots; for example, with two photos, slots 1 and 2 show
     * images and slots 3 and 4 show the add icon.
     */
    private fun bindPhotoSlots(photos: List<Photo>) {
        bindPhotoSlot(binding.addEditBikePhoto1, photos.getOrNull(0))
        bindPhotoSlot(binding.addEditBikePhoto2, photos.getOrNull(1))
        bindPhotoSlot(binding.addEditBikePhoto3, photos.getOrNull(2))
        bindPhotoSlot(binding.addEditBikePhoto4, photos.getOrNull(3))
    }

    /**
     * Visibility is set first for the filled or empty state, and the loading indicator starts
     * visible for a filled slot.
     */
    private fun bindPhotoSlot(slot: ThreeImageProgressBinding, photo: Photo?) {
        val hasPhoto = photo != null
        slot.ivPhoto.visibility = if (hasPhoto) View.VISIBLE else View.GONE
        slot.icRemove.visibility = if (hasPhoto) View.VISIBLE else View.GONE
        slot.ivAdd.visibility = if (hasPhoto) View.GONE else View.VISIBLE
        slot.loadingIndicator.visibility = if (hasPhoto) View.VISIBLE else View.GONE

        // Prefers a non-empty thumb URL and otherwise uses the local path with a "file:" prefix;
        // with neither, no image is loaded.
        val imageUrl = photo?.thumb?.takeIf { it.isNotEmpty() }
            ?: photo?.localStorage?.let { "file:$it" }
        if (imageUrl != null) {
            // Whether the load succeeds or fails, the callback hides the indicator.
            slot.loadingIndicator.show()
            Picasso.get()
                .load(imageUrl)
                .fit()
                .centerCrop()
                .noFade()
                .into(
                    slot.ivPhoto,
                    object : Callback {
                        override fun onSuccess() {
                            slot.loadingIndicator.hide()
                        }
                        override fun onError(e: Exception) {
                            slot.loadingIndicator.hide()
                        }
                    },
                )
        }

        // Clearing the listener on an empty slot stops a tap from removing a photo that was bound
        // there earlier.
        if (photo != null) {
            slot.icRemove.setOnClickListener { removeAdditionalPhoto(photo) }
        } else {
            slot.icRemove.setOnClickListener(null)
        }

        // Tapping any slot, filled or empty, opens the picker in additional-photo mode.
        slot.root.setOnClickListener { openPhotoPicker(true) }
    }

    /**
     * A null thumb clears the main image and hides the more-photos row; any other value shows the
     * row and loads the thumb into the main image.
     */
    private fun bindMorePhotosThumb(thumb: String?) {
        if (thumb == null) {
            binding.logoImage.setImageDrawable(null)
            binding.addEditBikeLlMorePhotos.visibility = View.GONE
        } else {
            binding.addEditBikeLlMorePhotos.visibility = View.VISIBLE
            Picasso.get()
                .load(thumb)
                .fit()
                .centerCrop()
                .noFade()
                .into(binding.logoImage)
        }
    }
}
