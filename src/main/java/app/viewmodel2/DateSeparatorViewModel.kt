/*
 * Builds a separator label by wrapping the formatter's relative date for the timestamp in dashes,
 * recomputed on every read.
 */
package app.viewmodel2

import androidx.databinding.BaseObservable
import app.location2.UnitFormatter
import java.util.Date

class DateSeparatorViewModel(private val timestamp: Date, private val unitConverter: UnitFormatter) : BaseObservable() {

    val label: String
       get() = "- ${unitConverter.formatRelativeDate(timestamp)} -"
}
