/*
 * Sorts trips by date in descending order by comparing their date times with the arguments
 * swapped.
 */
package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.Trip

// Newest trips first
internal class TripDateComparator : Comparator<Trip> {
    override fun compare(trip1: Trip, trip2: Trip): Int {
        return compareValues(trip2.date.time, trip1.date.time)
    }
}
