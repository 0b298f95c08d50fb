package com.ixrivik.ui.posting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ButtonGroupBinding
import com.ixrivik.R
import com.ixrivik.util.HeightBottomSheetFragment

/** A bottom sheet view to display options based on posting ownership and mute state. */
class PostingOptionsSheet(
    private val commentId: Long = 0,
    private val userId: Long? = null,
    private val isMuted: Boolean? = null,
    private val isOwnPosting: Boolean = false,
    private val callback: PostingOptionsCallback? = null,
) : HeightBottomSheetFragment(heightRatio = 0.3) {

    /**
     * Constructor arguments are not saved in fragment arguments. Retaining the instance keeps them
     * across configuration changes; after process death the system restores the sheet without
     * them, and it closes (see onCreate).
     */
    init {
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<ButtonGroupBinding>(
            layoutInflater,
            R.layout.fragment_bottom_posting_options,
            null,
            false
        ).apply {
            // A non-null userId marks a comment and a null one marks the posting itself. Owners
            // get the matching delete button, and everyone else gets only report.
            reportOptionsDeleteComment.visibility = if (isOwnPosting && userId != null) View.VISIBLE else View.GONE
            reportOptionsDeletePosting.visibility = if (isOwnPosting && userId == null) View.VISIBLE else View.GONE
            reportOptionsReport.visibility = if (isOwnPosting) View.GONE else View.VISIBLE

            // A click listener is attached only to the button made visible above. Each one
            // dismisses the sheet after calling back.
            if (isOwnPosting) {
                if (userId == null) {
                    reportOptionsDeletePosting.setOnClickListener {
                        callback?.onDelete(commentId, null)
                        dismiss()
                    }
                } else {
                    reportOptionsDeleteComment.setOnClickListener {
                        callback?.onDelete(commentId, userId)
                        dismiss()
                    }
                }
            } else {
                reportOptionsReport.setOnClickListener {
                    callback?.onReport(commentId, userId)
                    dismiss()
                }
            }

            // A null isMuted hides the mute option, and the else branch clears any listener set
            // earlier.
            mutePostingNotificaions.visibility = if (isMuted == null) View.GONE else View.VISIBLE
            if (isMuted != null) {
                // The label offers the opposite of the current state, so a muted item shows
                // "Unmute".
                mutePostingNotificaions.setText(if (isMuted) R.string.Unmute_notifications else R.string.Mute_notifications)
                mutePostingNotificaions.setOnClickListener {
                    callback?.onMute(commentId)
                    dismiss()
                }
            } else {
                mutePostingNotificaions.setOnClickListener(null)
            }
        }

        return binding.root
    }

    /** Callback for when options are interacted with. */
    interface PostingOptionsCallback {
        /** Delete was chosen; [userId] is `null` when the whole posting is to be deleted. */
        fun onDelete(commentId: Long, userId: Long?)

        /** Report was chosen. */
        fun onReport(commentId: Long, userId: Long?)

        /** Muting or unmuting notifications was chosen. */
        fun onMute(commentId: Long)
    }
}
