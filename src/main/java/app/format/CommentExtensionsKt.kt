package app.format

import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Comment

/** How long ago the comment was written, e.g. "5 min. ago". */
fun Comment.getFormattedTimestamp(unitConverter: UnitFormatter): String =
    unitConverter.formatRelativeTime(this.timestamp)
