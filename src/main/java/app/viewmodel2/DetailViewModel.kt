package app.viewmodel2

import androidx.databinding.BaseObservable
import app.datasource.WeatherRepository
import com.ixrivik.riserkit.model.mapping.WeatherItem

/**
 * The weather forecast row of a section: loads the forecast for the section once; the row shows
 * only when the forecast has entries.
 */
class DetailViewModel(sectionId: Long, weatherDataSource: WeatherRepository) : BaseObservable() {

    var weatherItems: List<WeatherItem> = emptyList()
        private set

    val isForecastVisible: Boolean
        get() = weatherItems.isNotEmpty()

    init {
        weatherDataSource.fetchWeather(sectionId, { items ->
            weatherItems = items
            notifyChange()
        }, {})
    }
}
