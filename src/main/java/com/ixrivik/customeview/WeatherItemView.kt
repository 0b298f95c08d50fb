/*
 * Shows one forecast entry: a time, a temperature and a weather icon. The layout is inflated in
 * init, and then optional XML attributes fill in the time, degree and icon. At runtime setWeather
 * fills the same three views from a WeatherItem, using the unit formatter taken from the
 * environment when the view is built.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.TextIconBinding
import app.environment.RiserKitEnvironment
import app.format.formatTemperature
import app.format.formatTimeGmt
import app.location2.UnitFormatter
import app.notification.getWeatherIcon
import app.viewmodel.StyleableAttrs
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.WeatherItem

class WeatherItemView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit private var binding: TextIconBinding

    public var mTextColor: Int = 0
    /**
     * Read once per view instance, so a change to the environment's formatter affects only views
     * created afterwards.
     */
    val unitConverter: UnitFormatter = RiserKitEnvironment.current.getUnitFormatter()

    init {
        initView(this.context, attrs)
    }


    /**
     * Takes the nullable text returned by TypedArray.getText and shows null as an empty string.
     */
    fun setDegree(v: CharSequence?) {
        setDegree(v?.toString() ?: "")
    }

    fun setTime(v: CharSequence?) {
        setTime(v?.toString() ?: "")
    }

    fun setDegree(v: String) {
        binding.primaryText.text = v
    }

    fun setTime(v: String) {
        binding.secondaryText.text = v
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        // Indices refer to positions in StyleableAttrs.WeatherItemView: 0 is the degree, 1 the
        // time and 2 the icon. A missing icon attribute falls back to the cloud drawable.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.WeatherItemView, 0, 0)
        try {
            setTime(a.getText(1))
            setDegree(a.getText(0))

            // Initialise the weather icon
            setWeatherIcon(a.getResourceId(2, R.drawable.ic_weather_cloud))

        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            a.recycle()
        }
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(li, R.layout.view_weather_item, this, true)
        // Only stored here; the two text views take a colour only when setTextColor is called.
        mTextColor = context.resources.getColor(R.color.grey_light)

        applyAttributes(context, attrs)
    }


    /**
     * A null item returns early and leaves whatever is currently shown; night is passed through to
     * the choice of icon.
     */
    public fun setWeather(weatherItem: WeatherItem?, night: Boolean = false) {
        val weatherItem = weatherItem ?: return
        setTime(weatherItem.formatTimeGmt())
        setDegree(weatherItem.formatTemperature(unitConverter))
        setWeatherIcon(weatherItem.getWeatherIcon(night))

        invalidate()
    }

    fun setTextColor(textColor: Int) {

        mTextColor = textColor
        binding.primaryText.setTextColor(textColor)
        binding.secondaryText.setTextColor(textColor)

    }

    public fun setWeatherIcon(image: Int) {
        binding.iconView.setImageResource(image)
    }

    /**
     * Same as setWeather with night false.
     */
    public fun setWeatherInfo(weatherItem: WeatherItem?) {
        setWeather(weatherItem)
    }
}
