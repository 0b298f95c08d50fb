package format

import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Notification

/** How long ago the notification came, e.g. "5 min. ago". */
fun Notification.getFormattedTimestamp(unitConverter: UnitFormatter): String =
    unitConverter.formatRelativeTime(this.timestamp)
