/*
 * Shows a bottom-sheet form for a helmet: a brand picked from a loaded list, a model, a purchase
 * year, a helmet type from six buttons and an optional photo. The companion `show` functions
 * create an instance and add it under the class's simple name as tag, unless a fragment with that
 * tag already exists. The edit variant first stores a helmet and a finish callback, and
 * `onViewCreated` uses that helmet to prefill the form. Three flow collectors copy the view
 * model's photo, brand and type into the views, while `saveHelmet` checks the inputs, creates the
 * helmet, schedules an upload when a photo was chosen, and then dismisses. The binding exists only
 * between `onCreateView` and `onDestroyView`.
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil3.load
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Helmet
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.GarageHelmetAddStart
import com.ixrivik.util.PhotoManager
import com.ixrivik.util.ScreenSize
import com.ixrivik.util.showListDialog
import app.binding.FormScreenBinding
import app.datasource.RiserClient
import coil3.request.allowHardware
import app.ui.showFragmentThrowable
import app.ui.garage.GarageAddHelmetViewModel
import app.ui.garage.getHelmetIconRes
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory

class GarageAddHelmetBottomSheet : BottomSheetDialogFragment(), PhotoManager.PhotoCallback {
    private var binding: FormScreenBinding? = null
    /**
     * Throws a NullPointerException when read before `onCreateView` or after `onDestroyView`, so
     * every caller must run while the view exists.
     */
    private val requireBinding get() = binding!!

    /**
     * Set only by `showWithHelmetIfNotShown`, just before `show`; a sheet opened through the plain
     * path keeps both fields null.
     */
    private var helmet: Helmet? = null
    private var finishedCallback: (() -> Unit)? = null

    private fun showIfNotShown(parent: AppCompatActivity) {
        val tag = GarageAddHelmetBottomSheet::class.java.simpleName
        if (parent.supportFragmentManager.findFragmentByTag(tag) == null) {
            show(parent.supportFragmentManager, tag)
        }
        // Runs whether or not a new sheet was shown, so the event is also recorded when an
        // existing sheet made this call do nothing.
        EventTracker2.track(GarageHelmetAddStart.INSTANCE)
    }

    private fun showWithHelmetIfNotShown(
        parent: AppCompatActivity,
        helmet: Helmet,
        finished: () -> Unit
    ) {
        val tag = GarageAddHelmetBottomSheet::class.java.simpleName
        if (parent.supportFragmentManager.findFragmentByTag(tag) == null) {
            // Assigned only when this instance will really be shown; otherwise the instance is
            // dropped along with the values.
            this.helmet = helmet
            this.finishedCallback = finished
            show(parent.supportFragmentManager, tag)
        }
    }

    /**
     * Scoped to this fragment and built by the factory from the shared client and the current
     * environment.
     */
    private val viewModel: GarageAddHelmetViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }
    private val photoPicker = PhotoManager(this, false, this)

    private fun observeViewModel() {
        // Each collector needs its own launch because `collect` suspends until cancelled;
        // `repeatOnLifecycle` stops it below STARTED and restarts it on return, and
        // `collectLatest` drops unfinished handling when a newer value arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.photoUri.collectLatest { loadHelmetImage(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.brand.collectLatest { brand ->
                    requireBinding.firstInput.setText(brand?.name)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.helmetType.collectLatest { selectHelmetButton(it) }
            }
        }
    }

    private fun saveHelmet() {
        // Clears the errors of the last attempt so that only fields failing this time show one.
        requireBinding.secondInput.error = null
        requireBinding.firstInput.error = null
        requireBinding.thirdInput.error = null
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                requireBinding.loadingButton.setLoading(true)
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                // Each check sets an error on its own field and returns from the coroutine, so
                // only the first failing field in the order brand, model, year is marked;
                // `finally` still turns off the loading state.
                val brandId = viewModel.brand.value?.id
                    ?: return@launch requireBinding.firstInput.setError(getString(R.string.Choose_Brand))
                val model = requireBinding.secondInput.text.toString()
                    .ifBlank { return@launch requireBinding.secondInput.setError(getString(R.string.Choose_Model)) }
                // With current year Y, "Y" and "1901" pass, while "1900", "Y+1" and "abc" all end
                // in the year error.
                val year = requireBinding.thirdInput.text.toString().toIntOrNull()
                    ?.takeIf { it in 1901..currentYear }
                    ?: return@launch requireBinding.thirdInput.setError(getString(R.string.Year))
                // Upload scheduling, the callback and dismissal run only if this call returns
                // without throwing; any exception goes to `showFragmentThrowable`.
                viewModel.createHelmet(brandId, model, year)
                if (viewModel.photoUri.value != null) {
                    RiserUploadService.scheduleUpload(requireContext())
                }
                // Null on the plain `show` path, so nothing is notified there.
                finishedCallback?.invoke()
                dismiss()
            } catch (e: Exception) {
                showFragmentThrowable(e)
            } finally {
                requireBinding.loadingButton.setLoading(false)
            }
        }
    }

    private fun selectBrand() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Brands are loaded again on every tap, and the chosen index maps back into this
                // same list, so the names must keep the list's order.
                val brands = viewModel.loadBrands()
                // When the fragment has no activity, no dialog opens and the loaded brands are
                // discarded.
                activity?.showListDialog(
                    getString(R.string.Choose_Brand),
                    brands.map { it.name }
                ) { _, selected -> viewModel.updateBrand(brands[selected]) }
            } catch (e: Exception) {
                showFragmentThrowable(e)
            }
        }
    }

    private fun loadHelmetImage(uri: String?) {
        if (uri == null) {
            requireBinding.helmetImage.setImageDrawable(null)
        } else {
            // `allowHardware(false)` asks Coil for a software bitmap instead of a hardware one.
            requireBinding.helmetImage.load(uri) {
                allowHardware(false)
            }
        }
    }

    private fun onHelmetTypeClicked(view: View) {
        // This button-to-type mapping must match the one in `selectHelmetButton`; a view that is
        // not one of the six buttons returns without changing the type.
        viewModel.helmetType(type = when (view) {
            requireBinding.thirdButton -> Helmet.Companion.HelmetType.FULL_FACE
            requireBinding.secondButton -> Helmet.Companion.HelmetType.FLIP_UP
            requireBinding.sixthButton -> Helmet.Companion.HelmetType.OPEN_FACE
            requireBinding.fourthButton -> Helmet.Companion.HelmetType.HALF_HELMET
            requireBinding.fifthButton -> Helmet.Companion.HelmetType.OFF_ROAD
            requireBinding.firstButton -> Helmet.Companion.HelmetType.ADVENTURE
            else -> return
        })
    }

    /**
     * A null type deselects all six buttons and passes resource 0 for the icon.
     */
    private fun selectHelmetButton(type: Helmet.Companion.HelmetType?) {
        requireBinding.thirdButton.isSelected = type == Helmet.Companion.HelmetType.FULL_FACE
        requireBinding.secondButton.isSelected = type == Helmet.Companion.HelmetType.FLIP_UP
        requireBinding.sixthButton.isSelected = type == Helmet.Companion.HelmetType.OPEN_FACE
        requireBinding.fourthButton.isSelected = type == Helmet.Companion.HelmetType.HALF_HELMET
        requireBinding.fifthButton.isSelected = type == Helmet.Companion.HelmetType.OFF_ROAD
        requireBinding.firstButton.isSelected = type == Helmet.Companion.HelmetType.ADVENTURE

        // Cancelling first stops a running fade from piling up with the new one when the type
        // changes quickly; the whole swap takes about 280 ms (140 out, 140 in).
        requireBinding.secondIcon.animate()
            .cancel()
        requireBinding.secondIcon.animate()
            .setDuration(140L)
            .alpha(0f)
            .withEndAction {
                // The icon is changed only when it is fully transparent, so the swap cannot be
                // seen.
                requireBinding.secondIcon.setImageResource(type?.getHelmetIconRes() ?: 0)
                requireBinding.secondIcon.animate()
                    .alpha(1f)
                    .setDuration(140L)
                    .start()
            }
            .start()
    }

    private fun setupClickListeners() {
        // Preselects full face before the view model's first `helmetType` value arrives;
        // `selectHelmetButton` then overwrites all six states.
        requireBinding.thirdButton.isSelected = true
        requireBinding.thirdButton.setOnClickListener(::onHelmetTypeClicked)
        requireBinding.secondButton.setOnClickListener(::onHelmetTypeClicked)
        requireBinding.sixthButton.setOnClickListener(::onHelmetTypeClicked)
        requireBinding.fourthButton.setOnClickListener(::onHelmetTypeClicked)
        requireBinding.fifthButton.setOnClickListener(::onHelmetTypeClicked)
        requireBinding.firstButton.setOnClickListener(::onHelmetTypeClicked)

        requireBinding.helmetImage.setOnClickListener {
            // The chosen photos come back through `onPhotosPicked`, or through the permission and
            // no-picker callbacks below.
            photoPicker.openDialogForFragment(this)
        }
        requireBinding.firstInput.setOnClickListener {
            selectBrand()
        }
        requireBinding.loadingButton.setOnClickListener {
            saveHelmet()
        }
    }

    override fun onPhotosPicked(photos: List<Photo>) {
        // Only the first photo is used; an empty list changes nothing.
        photos.getOrNull(0)?.let(viewModel::updatePhoto)
    }

    override fun onPermissionDenied() {
        // Skipped when the fragment is no longer attached to an activity.
        activity?.let { PhotoManager.notifyPermissionDenied(it) }
    }

    override fun onNoPickerAvailable() {
        activity?.let { PhotoManager.notifyNoPickerAvailable(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isFitToContents = true
                // Half the screen height, rounded: a 2400-px-tall screen gives a 1200-px peek
                // height.
                peekHeight = (ScreenSize.getScreenSize().y * 0.5).roundToInt()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `attachToRoot` is false because the dialog fragment adds the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bottom_garage_add_helmet,
            container,
            false
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeViewModel()
        // The model and year text are set directly, while `initAsEdit` hands the helmet to the
        // view model, whose flows then fill the brand, type and photo through the collectors.
        helmet?.let {
            requireBinding.secondInput.setText(it.model)
            requireBinding.thirdInput.setText(it.purchaseYear.toString())
            viewModel.initAsEdit(it)
        }
    }

    companion object {
        /**
         * Each call builds a new instance; it is shown only if no sheet with the same tag is
         * already in the fragment manager.
         */
        fun show(parent: AppCompatActivity) = GarageAddHelmetBottomSheet().showIfNotShown(parent)

        fun show(parent: AppCompatActivity, helmet: Helmet, finished: () -> Unit) =
            GarageAddHelmetBottomSheet().showWithHelmetIfNotShown(parent, helmet, finished)
    }
}
