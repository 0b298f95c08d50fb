package formatting

import java.util.Locale

/**
 * Numbers shown to the rider, rounded to whole units in the device's locale.
 */
object DecimalFormatter {
    fun formatFloat(value: Float): String = String.format(Locale.getDefault(), "%.0f", value)

    fun formatDouble(value: Double): String = String.format(Locale.getDefault(), "%.0f", value)
}
