/*
 * Turns a Getaway's duration and style values into localized labels.
 */
package com.ixrivik.util

import android.content.Context
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Getaway

fun Getaway.getDurationLabel(context: Context): String {
    // These when expressions have no else branch, so adding a Duration or Style value stops this
    // file compiling until that value gets a label here.
    return when (this.duration) {
        Getaway.Companion.Duration.JOURNEY -> context.getString(R.string.Journey)
        Getaway.Companion.Duration.DAY_TRIP -> context.getString(R.string.Day_Trip)
        Getaway.Companion.Duration.SHORT_SPIN -> context.getString(R.string.Short_Spin)
    }
}

fun Getaway.getStyleLabel(context: Context): String {
    return when (this.style) {
        Getaway.Companion.Style.CRUISING -> context.getString(R.string.Cruising)
        Getaway.Companion.Style.DYNAMIC -> context.getString(R.string.Dynamic)
        Getaway.Companion.Style.SPORTY -> context.getString(R.string.Sporty)
    }
}
