/*
 * Tracks which of five weather options is chosen for a trip and writes the choice back into the
 * trip. Four parallel arrays share an index: view id, selected icon, unselected icon and WEATHER
 * value sit at the same position. The initial index comes from matching trip.weather against each
 * condition. Clicks change it and notify binding, and updateWeatherIcon picks each view's icon
 * from it.
 */
package app.viewmodel2

import android.view.View
import android.widget.ImageView
import androidx.databinding.BaseObservable
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.WEATHER

class WeatherPicker(private var trip: Trip?) : BaseObservable() {
    private val selectedIcons = intArrayOf(R.drawable.ic_weather_selected_sun,
            R.drawable.ic_weather_selected_sun_cloud,
            R.drawable.ic_weather_selected_cloud,
            R.drawable.ic_weather_selected_rain,
            R.drawable.ic_weather_selected_moon)
    private val unselectedIcons = intArrayOf(R.drawable.ic_weather_unselected_sun,
            R.drawable.ic_weather_unselected_sun_cloud,
            R.drawable.ic_weather_unselected_cloud,
            R.drawable.ic_weather_unselected_rain,
            R.drawable.ic_weather_unselected_moon)
    private val weatherViewIds = intArrayOf(R.id.weather_sun,
            R.id.weather_suncloud,
            R.id.weather_cloud,
            R.id.weather_rain,
            R.id.weather_moon)
    private val weatherValues = arrayOf(WEATHER.SUN,
            WEATHER.SUNCLOUD,
            WEATHER.CLOUD,
            WEATHER.RAIN,
            WEATHER.MOON)
    /**
     * -1 means no option is selected. Every loop assumes indexes 0 to 4, so all four arrays must
     * keep five entries in the same order.
     */
    private var selectedIndex = -1

    init {
        trip?.weather?.let {
            // Null or empty weather, or a value that matches no condition, leaves the index at -1.
            if (it.isNotEmpty()) {
                loop@ for (i in 0..4) {
                    when (weatherValues[i].condition) {
                        trip?.weather -> {
                            selectedIndex = i
                            break@loop
                        }
                    }
                }
            }
        }
    }

    fun updateWeatherIcon(v: View) {
        var index = -1
        for (i in 0..4) {
            if (weatherViewIds[i] == v.id) {
                index = i
                break
            }
        }
        // Views whose id is not in weatherViewIds keep their current image.
        if (index == -1) {
            return
        }

        val selected = index == selectedIndex

        val icons = if (selected) selectedIcons else unselectedIcons
        (v as ImageView).setImageResource(icons[index])
    }

    fun onWeatherClicked(v: View) {
        val id = v.id
        for (i in 0..4) {
            if (weatherViewIds[i] == id) {
                selectedIndex = i
                trip?.weather = weatherValues[i].condition
                notifyPropertyChanged(0)
                return
            }
        }

        // nothing selected
        selectedIndex = -1
        // A click from a view not listed in weatherViewIds clears the selection and stores an
        // empty weather string on the trip.
        trip?.weather = ""
        notifyPropertyChanged(0)

    }



}
