/*
 * Shows a live trip summary taken from a StatsSnapshot. Distance, driving time, elevation gain and
 * current speed are formatted through the environment's UnitFormatter and written into four bound
 * text views. Distance, elevation and speed go through styleTrailingUnit, which sets the text
 * after the last digit to the small font size; duration is shown unstyled. The small size is read
 * once in init, after inflation, and reused on every update.
 */
package com.ixrivik.customeview

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.StatisticTilesBindingBase
import com.ixrivik.R
import app.environment.RiserKitEnvironment
import tracking.StatsSnapshot
import app.location2.UnitFormatter

class TripInfoView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    val unitConverter: UnitFormatter = RiserKitEnvironment.current.getUnitFormatter()
    private var textSize: Int

    private lateinit var binding : StatisticTilesBindingBase

    init {
        inflateLayout(context)

        textSize = getTextSize()
    }

    private fun styleTrailingUnit(s: String): Spannable {
        // Example: "12.5 km" has its last digit at index 3, so indices 4 to 7, " km", get the
        // small size. A string with no digit gets no span.
        val indexOfDigit = s.toCharArray().indexOfLast { it.isDigit() }

        val styledStr = SpannableString(s)
        if (indexOfDigit > -1 && indexOfDigit < s.length) {
            styledStr.setSpan(
                    AbsoluteSizeSpan(textSize),
                indexOfDigit + 1,
                s.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return styledStr
    }

    private fun getTextSize(): Int {
        return resources.getDimension(R.dimen.font_size_small).toInt()
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_trip_info, this, true)
    }

    fun setStatus(currentStats: StatsSnapshot) {
        val strDistance = unitConverter.formatDistance(currentStats.totalDistance)
        // Integer division by 1000 drops the remainder before the Double conversion, so 61500
        // becomes 61.0.
        val strDuration = unitConverter.formatDuration((currentStats.drivingTime / 1000).toDouble())
        val strElevation = unitConverter.formatLength(currentStats.totalRise)

        // A missing speed shows as a plain "--" with no span.
        val strSpeed = currentStats.currentSpeed?.let {
            val currentSpeed = it.toFloat()
            val unitSpeed = unitConverter.formatSpeed(currentSpeed)
            styleTrailingUnit(unitSpeed)
        } ?: "--"

        binding.durationValue.text = styleTrailingUnit(strDistance)
        binding.countValue.text = strDuration
        binding.distanceValue.text = styleTrailingUnit(strElevation)
        binding.elevationValue.text = strSpeed
    }
}
