/*
 * Derives the texts for a trip form, filling gaps in the trip's own title and note from its
 * flagged-content copy, and writes edits straight back to the trip. All display values are
 * computed once at construction, so they do not follow later edits.
 */
package app.viewmodel2

import android.content.Context
import androidx.databinding.BaseObservable
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.util.InputWatcher
import com.ixrivik.util.getTripTitle

public class TripEditViewModel(val trip: Trip?, val editable: Boolean, private var context: Context) : BaseObservable() {

    private val title: String? = trip?.inappropriateContent?.title
    private val note: String? = trip?.inappropriateContent?.note
    public val hasNote: Boolean = note.isNullOrEmpty().not()
    public val hasTitle: Boolean = title.isNullOrEmpty().not()
    private var editing = editable

    // Shows the flagged-content title only when the trip has no title of its own
    val displayTitle: String? = when {
        trip == null -> ""
        trip.title.isNotEmpty() || title.isNullOrEmpty() -> trip.getTripTitle(context)
        else -> title
    }


    /**
     * The trip's note wins when it is non-empty. Otherwise the flagged note is shown, which may be
     * null.
     */
    val displayNote: String? = if (trip?.note?.isNotEmpty() == true) {
        trip?.note
    } else {
        note
    }

    /**
     * While editing, the note field stays visible even if it is empty.
     */
    val showNoteField: Boolean = editing || displayNote.isNullOrEmpty().not()

    val placeholder: String = if (!editing || trip == null) {
        ""
    } else {
        trip.getTripTitle(context) ?: ""
    }

    val editLabel: String = if (!editing) {
        ""
    } else {
        context.getString(R.string.How_did_it_go_003f)
    }


    val titleSetter = object : InputWatcher {

        // Each change is written to the trip at once without a notify. With a null trip, the
        // change is dropped.
        override fun onTextChanged(text: String) {
            trip?.title = text
        }
    }

    val noteSetter = object : InputWatcher {

        override fun onTextChanged(text: String) {
            trip?.note = text
        }
    }
}
