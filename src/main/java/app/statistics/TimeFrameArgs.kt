/*
 * Converts a time frame and optional start date to and from a Bundle under two shared keys,
 * passing the raw values read back to PaginatedStatisticFragmentArgsMapper.parse.
 */
package app.statistics

import android.os.Bundle
import app.calendar.model.TimeFrame
import java.util.Date

object TimeFrameArgs {

    fun fromBundle(bundle: Bundle): PaginatedStatisticFragmentRequiredArgs {
        return PaginatedStatisticFragmentArgsMapper.parse(
            PaginatedStatisticFragmentRawArgs(
                timeFrameName = bundle.getString("arg_time_frame"),
                startDateMillis = if (bundle.containsKey("arg_start_date_millis")) {
                    bundle.getLong("arg_start_date_millis")
                } else {
                    null
                }
            )
        )
    }

    fun toBundle(timeFrame: TimeFrame, date: Date?): Bundle =
        Bundle().apply {
            putString("arg_time_frame", timeFrame.name)
            // A null date writes no key, which fromBundle then reads back as null.
            date?.let { putLong("arg_start_date_millis", it.time) }
        }
}
