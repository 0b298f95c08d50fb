/*
 * Offers a choice between camera and gallery and reports the choice through PhotoSourceListener,
 * then closes. show() is the entry point: it stores hasGallery in the arguments, where it survives
 * recreation, and attaches the listener directly. The binding exists only from onCreateView until
 * onDestroy. Click handlers are wired in onActivityCreated, and onViewCreated hides the gallery
 * button when no gallery is available.
 */
package com.ixrivik.customeview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.DualButtonBinding
import logging.Logger2
import com.ixrivik.R

/**
 * Dialog to select a photo source
 */

class PhotoSourceDialog : DialogFragment() {

    companion object {
        private const val KEY_HAS_GALLERY = "KEY_HAS_GALLERY"

        /**
         * Puts hasGallery in the arguments of a new instance and sets its listener before showing
         * it. If hasGallery is false, the gallery button is hidden and does nothing.
         */
        fun show(
            fragmentManager: FragmentManager,
            onSourcePicked: PhotoSourceListener,
            hasGallery: Boolean
        ) {
            // dialog.show calls the override below, so a failed commit is logged and the dialog
            // does not appear.
            val dialog = PhotoSourceDialog()
            dialog.arguments = Bundle().apply { putBoolean(KEY_HAS_GALLERY, hasGallery) }
            dialog.listener = onSourcePicked
            dialog.show(fragmentManager, "PhotoSourceDialog")
        }

    }

    /**
     * getBinding throws if it is read before onCreateView or after onDestroy.
     */
    private var binding: DualButtonBinding? = null
    private val getBinding: DualButtonBinding get() = binding!!

    // A dialog the system recreates has no listener set; it takes its host instead, if that is one.
    private var listener: PhotoSourceListener? = null
        get() = field ?: (parentFragment ?: activity) as? PhotoSourceListener
    /**
     * requireArguments throws when no arguments were set; show always sets them.
     */
    private val hasGallery: Boolean get() = requireArguments().getBoolean(KEY_HAS_GALLERY)

    /**
     * With no listener the click only dismisses the dialog.
     */
    private fun onCameraClicked(view: View) {
        listener?.onCameraPicked()
        dismiss()
    }

    private fun onGalleryClicked(view: View) {
        listener?.onGalleryPicked()
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so the binding is already set here.
        getBinding.positiveButton.setOnClickListener { onCameraClicked(it) }

        // When no gallery exists the button keeps no click handler and is also made invisible in
        // onViewCreated.
        if (hasGallery) {
            getBinding.negativeButton.setOnClickListener { onGalleryClicked(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_fragment_photo_source,
            container, false
        ) as DualButtonBinding
        return getBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // onCreateDialog runs before the view from onCreateView is placed in the dialog, and
            // requestFeature must happen before any content is set.
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * The transaction uses commit(), which throws IllegalStateException once the host's state is
     * saved. That exception is caught and logged, so the call returns without showing anything.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {


            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            Logger2.instance.error("Failed to show PhotoSourceDialog => ${e.localizedMessage}")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!hasGallery) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            getBinding.negativeButton.visibility = View.INVISIBLE
            Logger2.instance.warn("No gallery app to pick photo")
        }
    }

    public interface PhotoSourceListener {
        fun onCameraPicked()
        fun onGalleryPicked()
    }
}
