/*
 * Adapts the view model's unit formatter into a plain function that turns a date into
 * relative-time text.
 */
package com.ixrivik.ui.group

import app.location2.UnitFormatter
import java.util.Date

internal class DateRelativeTimeFunction(
    private val unitFormatter: UnitFormatter,
) : Function1<Date, String> {
    override fun invoke(p1: Date): String = unitFormatter.formatRelativeTime(p1)
}
