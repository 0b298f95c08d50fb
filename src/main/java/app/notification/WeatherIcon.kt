package app.notification

import androidx.annotation.DrawableRes
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.WEATHER
import com.ixrivik.riserkit.model.mapping.WeatherItem

/**
 * The icon of the item's condition; at night the sun shows as the moon. An unknown condition
 * shows as a cloud.
 */
@DrawableRes
fun WeatherItem.getWeatherIcon(night: Boolean): Int {
    return when (WEATHER.findFromString(condition)) {
        WEATHER.SUN -> if (night) R.drawable.ic_weather_moon else R.drawable.ic_weather_sun
        WEATHER.SUNCLOUD -> if (night) R.drawable.ic_weather_mooncloud else R.drawable.ic_weather_suncloud
        WEATHER.RAIN -> R.drawable.ic_weather_rain
        WEATHER.WIND -> R.drawable.ic_weather_wind
        WEATHER.SNOW -> R.drawable.ic_weather_snow
        WEATHER.MOON -> R.drawable.ic_weather_moon
        WEATHER.MOONCLOUD -> R.drawable.ic_weather_mooncloud
        WEATHER.FOG -> R.drawable.ic_weather_fog
        WEATHER.CLOUD, null -> R.drawable.ic_weather_cloud
    }
}
