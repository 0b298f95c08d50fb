package app.viewmodel2

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import app.format.formatDistance
import app.location2.UnitFormatter
import logging.Logger2
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.ui.SectionActivity

/**
 * Read-only binding model for a section row; the constructor values fill the lateinit fields in
 * init, so they are set before any getter runs.
 */
public class SectionViewModel(
    section: Section,
    context: Context,
    unitConverter: UnitFormatter
) : BaseObservable() {

    lateinit var mSection: Section

    /**
     * Never set to true in this class, so the no-section branches below are unreachable unless it
     * is changed.
     */
    private var noSection = false

    lateinit var mNoSection: String

    lateinit var mContext: Context

    lateinit var unitConverter: UnitFormatter

    init {
        mSection = section
        mContext = context
        this.unitConverter = unitConverter
    }

    val summary: String
        get() {
            if (noSection) {
                return ""
            }
            return formatDistance(mSection, unitConverter) ?: ""
        }

    val name: String?
        get() {
            if (noSection) {
                return mNoSection
            }

            // Only an empty, non-null title falls back to the localized placeholder; a null title
            // is returned as null.
            if (mSection.title != null && mSection.title!!.isEmpty()) {
                return mContext.getString(R.string.No_title)
            }

            return mSection.title
        }

    public fun onClick(v: View) {
        if (noSection) {
            return
        }
        Logger2.v("onSelected")
        // Opens the section screen by id only; the activity loads the section itself.
        SectionActivity.start(v.context, mSection.id)
    }
}
