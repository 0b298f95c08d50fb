/*
 * Orders distribution entries by the natural ascending order of their range start, so sorting puts
 * the lowest start first.
 */
package com.ixrivik.ui.statistics

import app.calendar.model.StatisticsCalculator.DistributionEntry
import java.util.Comparator

class StartValueComparator : Comparator<DistributionEntry> {
    override fun compare(a: DistributionEntry, b: DistributionEntry): Int {
        return a.range.start.compareTo(b.range.start)
    }
}
