/*
 * A bottom sheet form for adding an intercom, or editing one passed in, with brand, model,
 * purchase year and an optional photo. Brand and model are picked from list dialogs fed by the
 * view model. Three view model flows push the photo, brand and model back into the view while it
 * is started. Saving checks the inputs in order, asks the view model to create the intercom,
 * schedules the upload service when a photo is set, then calls the finish callback and dismisses.
 * The binding exists only between onCreateView and onDestroyView, so every _binding access must
 * fall in that window.
 */
package com.ixrivik.ui.garage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.AbstractFormBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.ui.garage.GarageAddIntercomViewModel
import app.ui.showActivityThrowable
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target
import com.ixrivik.riserkit.model.mapping.Intercom
import com.ixrivik.riserkit.model.mapping.IntercomModel
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.GarageIntercomAddStart
import com.ixrivik.util.PhotoManager
import com.ixrivik.util.ScreenSize
import com.ixrivik.util.showListDialog
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GarageAddIntercomBottomSheet : BottomSheetDialogFragment(), PhotoManager.PhotoCallback {
    /**
     * The picker reports back through the PhotoCallback overrides below.
     */
    private val photoPicker = PhotoManager(this, false, this)
    /**
     * Set only by showWithIntercomIfAbsent before the sheet is shown; when present, onViewCreated
     * fills the year and switches the view model into edit mode.
     */
    private var intercom: Intercom? = null
    private var onFinished: (() -> Unit)? = null

    private val viewModel: GarageAddIntercomViewModel by viewModels { createViewModelFactory() }
    private var binding: AbstractFormBinding? = null

    /**
     * Throws if read while binding is null, that is before onCreateView or after onDestroyView.
     */
    private val _binding get() = binding!!

    /**
     * Each collector runs only while the fragment is at least STARTED and restarts when it returns
     * there, and collectLatest drops an unfinished update once a newer value arrives.
     */
    private fun observeState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.photoPath.collectLatest { photo ->
                    showImage(photo)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.brand.collectLatest { it ->
                    _binding.firstInput.setText(it?.name)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.model.collectLatest { it ->
                    _binding.secondInput.setText(it?.name)
                }
            }
        }
    }

    private fun save() {
        // Errors are cleared first so that only the check that fails this time shows one; the
        // checks run brand, model, year, and the first failure ends the launch, with finally
        // resetting the button.
        _binding.secondInput.error = null
        _binding.firstInput.error = null
        _binding.thirdInput.error = null

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                _binding.submitButton.setLoading(true)

                // Read on each save so the upper bound follows the current year: if it is Y, an
                // input of Y+1 is rejected.
                val year = Calendar.getInstance().get(Calendar.YEAR)

                // The brand is checked through the text field, while the model is checked through
                // the view model value, whose id the create call needs.
                if (_binding.firstInput.text.toString().isBlank()) {
                    _binding.firstInput.error = getString(R.string.Choose_Brand)
                    return@launch
                }

                val model = viewModel.model.value
                if (model == null) {
                    _binding.secondInput.error = getString(R.string.Choose_Model)
                    return@launch
                }

                // The purchase year must lie between 1901 and the current year.
                val purchasedYear = _binding.thirdInput.text.toString().toIntOrNull()
                // Example: "abc" gives null and "1900" falls below the range, so both show the
                // year error; "1901" passes.
                if (purchasedYear == null || purchasedYear !in 1901..year) {
                    _binding.thirdInput.error = getString(R.string.Year)
                    return@launch
                }

                viewModel.createIntercom(model.id, purchasedYear)

                // Upload work is scheduled only when a photo was chosen.
                if (viewModel.photoPath.value != null) {
                    RiserUploadService.scheduleUpload(requireContext())
                }

                onFinished?.invoke()
                dismiss()
            } catch (e: Exception) {
                // Rethrown so that cancelling the view lifecycle scope is not shown to the user as
                // an error.
                if (e is CancellationException) throw e
                activity?.showActivityThrowable(e)
            } finally {
                // Uses the nullable binding because the view may already be destroyed after
                // dismiss or cancellation.
                binding?.submitButton?.setLoading(false)
            }
        }
    }

    private fun selectBrand() {
        // Brands load in the view lifecycle scope, so the load stops if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val brands = viewModel.loadBrands()

                activity?.showListDialog(
                    getString(R.string.Choose_Brand),
                    brands.map { it.name }
                ) { _, position ->
                    viewModel.updateModel(null)
                    // The model is cleared before the new brand is set, so a model from the
                    // previous brand cannot stay selected; the model picker then opens straight
                    // away for that brand.
                    val brand = brands[position]
                    viewModel.updateBrand(brand)
                    showModelPicker(brand.models)
                }
            } catch (e: Exception) {
                showFragmentThrowable(e)
            }
        }
    }

    private fun selectModel() {
        // With no brand chosen yet, or a brand without a models list, the brand picker opens
        // instead, and it leads on to the model picker.
        viewModel.brand.value?.models?.let {
            showModelPicker(it)
        } ?: selectBrand()
    }

    private fun showModelPicker(models: List<IntercomModel>) {
        activity?.showListDialog(
            getString(R.string.Choose_Model),
            models.map { it.name },
        ) { _, position ->
            val model = models[position]
            viewModel.updateModel(model)
            // The name is also set directly here, next to the model flow collector that writes the
            // same field.
            _binding.secondInput.setText(model.name)
        }
    }

    private fun bindClickListeners() {
        _binding.intercomImage.setOnClickListener {
            photoPicker.openDialogForFragment(this)
        }

        _binding.submitButton.setOnClickListener {
            save()
        }

        _binding.firstInput.setOnClickListener {
            selectBrand()
        }

        _binding.secondInput.setOnClickListener {
            selectModel()
        }
    }

    /**
     * Null clears the image; otherwise the path is loaded into the view asynchronously by Coil's
     * shared image loader.
     */
    private fun showImage(photo: String?) {
        if (photo == null) {
            _binding.intercomImage.setImageDrawable(null)
        } else {
            val intercomImage = _binding.intercomImage
            val imageLoader = SingletonImageLoader.get(intercomImage.context)
            val request = ImageRequest.Builder(intercomImage.context).data(photo)
            request.target(intercomImage)
            // Hardware bitmaps are turned off for this request, so the decoded image is a software
            // bitmap.
            request.allowHardware(false)
            imageLoader.enqueue(request.build())
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)

        // The sheet opens fully expanded and sized to its content, and its peek height is half the
        // screen height: 1920 pixels gives 960.
        bottomSheetDialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isFitToContents = true
            peekHeight = (ScreenSize.getScreenSize().y * 0.5).roundToInt()
        }

        return bottomSheetDialog
    }

    override fun onPermissionDenied() {
        activity?.let { PhotoManager.notifyPermissionDenied(it) }
    }

    override fun onNoPickerAvailable() {
        activity?.let { PhotoManager.notifyNoPickerAvailable(it) }
    }

    override fun onPhotosPicked(photos: List<Photo>) {
        // Only the first photo is used; an empty list changes nothing.
        photos.firstOrNull()?.let {
            viewModel.updatePhoto(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bottom_garage_add_intercom,
            container,
            false
        )
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held and any later _binding access fails at once.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        // Listeners and collectors are attached before edit data is applied, so updates from
        // initAsEdit reach the inputs.
        observeState()

        intercom?.let {
            _binding.thirdInput.setText(it.purchaseYear.toString())
            viewModel.initAsEdit(it)
        }
    }

    companion object {
        fun show(parent: AppCompatActivity) {
            // GarageIntercomAddStart is always tracked, even when a sheet with the same tag is
            // already shown.
            GarageAddIntercomBottomSheet().showIfAbsent(parent)
        }

        fun show(
            parent: AppCompatActivity,
            intercom: Intercom,
            finished: () -> Unit
        ) {
            GarageAddIntercomBottomSheet().showWithIntercomIfAbsent(parent, intercom, finished)
        }
    }

    private fun showIfAbsent(parent: AppCompatActivity) {
        val tag = GarageAddIntercomBottomSheet::class.java.simpleName
        // The class simple name serves as the tag, so a second call while a sheet is showing does
        // nothing and repeated taps do not stack sheets.
        if (parent.supportFragmentManager.findFragmentByTag(tag) == null) {
            show(parent.supportFragmentManager, tag)
        }
        EventTracker2.track(GarageIntercomAddStart.INSTANCE)
    }

    private fun showWithIntercomIfAbsent(
        parent: AppCompatActivity,
        intercom: Intercom,
        finished: () -> Unit,
    ) {
        val tag = GarageAddIntercomBottomSheet::class.java.simpleName
        if (parent.supportFragmentManager.findFragmentByTag(tag) == null) {
            // The intercom and callback are stored only when the sheet will actually be shown;
            // this path tracks no event.
            this.intercom = intercom
            this.onFinished = finished
            show(parent.supportFragmentManager, tag)
        }
    }
}
