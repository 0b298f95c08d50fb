/*
 * Shows a trip's privacy, max-speed and tail-truncation settings and changes them from clicks.
 * Getters read the trip on every access, so they follow its current values. A null trip reads as
 * false and passes null privacy to the icon and label helpers. Privacy is picked from a three-item
 * dialog whose index maps to a Privacy value.
 */
package app.viewmodel2

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import app.location2.Privacy
import logging.Logger2
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.util.getPrivacyIcon
import com.ixrivik.util.getPrivacyLabel
import com.ixrivik.util.showListDialog

public class TripPrivacyViewModel(private var trip: Trip?, private var mContext: AppCompatActivity, private var updateTripPreview: () -> Unit) : BaseObservable() {

    val isHideMaxSpeed: Boolean
        get() {
            return trip?.hideMaxSpeed ?: false
        }

    val privacyIconRes: Int
        get() {
            return Privacy.getPrivacyIcon(trip?.privacy)
        }

    val privacyLabel: String
        get() {
            return Privacy.getPrivacyLabel(trip?.privacy, mContext)
        }

    val isTruncateTails: Boolean
        get() {
            return trip?.truncateTails ?: false
        }

    private var privacyOptions = mutableListOf<String>()

    init {
        // The order of these labels must match the indices handled in applyPrivacy.
        privacyOptions.add(mContext.getString(R.string.Only_me))
        privacyOptions.add(mContext.getString(R.string.Followers))
        privacyOptions.add(mContext.getString(R.string.Anyone))
    }

    private fun applyPrivacy(dialogInterface: DialogInterface, i: Int) {
        Logger2.v("changePrivacy %s", i)
        // An index outside 0 to 2 leaves privacy unchanged but still notifies.
        when (i) {
            0 -> trip?.privacy = Privacy.onlyMe()
            1 -> trip?.privacy = Privacy.followers()
            2 -> trip?.privacy = Privacy.anyone()
        }
        notifyPropertyChanged(0)
    }

    fun onToggleHideMaxSpeed(v: View) {
        trip?.apply {
            hideMaxSpeed = hideMaxSpeed.not()
        }
    }

    fun onPrivacyClick(v: View) {
        mContext.showListDialog(mContext.getString(R.string.Privacy), privacyOptions, { dialogInterface: DialogInterface, i: Int -> applyPrivacy(dialogInterface, i.toInt()) })
    }

    fun onToggleTruncateTails(v: View) {
        trip?.apply {
            // Only this toggle refreshes the trip preview, and only when the trip is non-null.
            truncateTails = truncateTails.not()
            updateTripPreview()
        }
    }
}
