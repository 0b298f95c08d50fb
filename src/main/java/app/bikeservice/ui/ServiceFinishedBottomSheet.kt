/*
 * A bottom sheet that records a finished service: the user picks a date, types notes and a
 * next-service distance, and submitting checks both fields before passing them to the view model
 * with the timestamp argument. show() puts the timestamp in the arguments and adds the sheet only
 * when no fragment with its tag exists. onViewCreated wires the click handlers and starts copying
 * the view model's formatted date into the date field.
 */
package app.bikeservice.ui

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
import app.binding.ServiceReminderBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.ui.showFragmentThrowable
import com.ixrivik.ui.bikeservice.ServiceFinishedViewModel
import app.viewmodel.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixrivik.R
import com.ixrivik.util.ScreenSize
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ServiceFinishedBottomSheet : BottomSheetDialogFragment() {

	private var _binding: ServiceReminderBinding? = null
	/**
	 * Throws if read before onCreateView assigns _binding.
	 */
	private val binding: ServiceReminderBinding get() = _binding!!

	/**
	 * Put in the arguments by showIfAbsent(), so a fragment recreated by the system reads it again.
	 */
	private val timestamp: Long get() = requireArguments().getLong(KEY_TIMESTAMP)

	private val viewModel: ServiceFinishedViewModel by viewModels {
		ViewModelFactory(
			RiserClient.instance,
			RiserKitEnvironment.current
		)
	}

	companion object {
		private const val KEY_TIMESTAMP = "KEY_TIMESTAMP"

		fun show(parent: AppCompatActivity, timestamp: Long) {
			ServiceFinishedBottomSheet().showIfAbsent(parent, timestamp)
		}
	}

	/**
	 * The tag is the class's simple name, so a second call while a sheet with that tag is present
	 * adds nothing.
	 */
	private fun showIfAbsent(parent: AppCompatActivity, timestamp: Long) {
		val className = ServiceFinishedBottomSheet::class.java.simpleName
		arguments = Bundle().apply { putLong(KEY_TIMESTAMP, timestamp) }
		parent.supportFragmentManager.findFragmentByTag(className) ?: show(
			parent.supportFragmentManager,
			className
		)
	}

	/**
	 * Both errors are cleared first so only the current failure shows. The checks run in order,
	 * and the first failing field gets the error and focus while nothing is saved. For example,
	 * "0" or "abc" in the next-service field fails, but "500" passes.
	 */
	private fun saveService() {
		binding.homebaseInput.error = null
		binding.lastNameInput.error = null

		viewLifecycleOwner.lifecycleScope.launch {
			try {
				val notes = binding.homebaseInput.text.toString()
				if (notes.isBlank()) {
					binding.homebaseInput.error = getString(R.string.No_note_added_)
					binding.homebaseInput.requestFocus()
					return@launch
				}
				val nextService = binding.lastNameInput.text.toString().toIntOrNull()
				if (nextService == null || nextService < 1) {
					binding.lastNameInput.error = getString(R.string.Add_next_service)
					binding.lastNameInput.requestFocus()
					return@launch
				}

				viewModel.saveService(timestamp, notes, nextService)
				dismiss()
			} catch (e: Exception) {
				this@ServiceFinishedBottomSheet.showFragmentThrowable(e)
			}
		}
	}

	private fun setupListeners() {
		binding.firstNameInput.setOnClickListener {
			showDatePicker()
		}

		binding.submitButton.setOnClickListener { saveService() }

		binding.overlineText.text = "${getString(R.string.Add_next_service)} (${viewModel.distanceUnit})"
	}

	private fun showDatePicker() {
		// The picker opens on the view model's current date as epoch milliseconds.
		val picker = MaterialDatePicker.Builder.datePicker()
			.setTitleText(getString(R.string.Start_Date))
			.setSelection(viewModel.date.time)
			.build()

		picker.addOnPositiveButtonClickListener { date ->
			viewModel.updateDate(Date(date))
		}
		// The picker is added to the child fragment manager, so it belongs to this sheet.
		picker.show(childFragmentManager, null)
	}

	private fun observeState() {
		// Bound to the fragment's own lifecycle, not the view lifecycle
		lifecycleScope.launch {
			// Collection stops below STARTED and restarts on return, so the field is set again
			// from the latest formatted date.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.formattedDate.collectLatest {
					binding.firstNameInput.setText(it)
				}
			}
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = BottomSheetDialog(requireContext(), theme)

		dialog.behavior.apply {
			state = BottomSheetBehavior.STATE_EXPANDED
			isFitToContents = true
			// The peek height is half the screen height, so a screen 2000 pixels tall gives 1000.
			peekHeight = (ScreenSize.getScreenSize().y * 0.5).roundToInt()
		}

		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// attachToRoot is false because the dialog attaches the returned root view itself.
		_binding = DataBindingUtil.inflate(
			inflater,
			R.layout.fragment_bottom_service_finished,
			container,
			false
		)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupListeners()
		observeState()
	}
}
