/*
 * Fetches weather items for a section from the remote API.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.WeatherItem

class WeatherRepository(private val onlineDataSource: GetawayApi) {
    fun destroy() {
        onlineDataSource?.destroy()
    }

    fun fetchWeather(id: Long, onSuccess: (List<WeatherItem>) -> Unit, onError: (Error) -> Unit) {
        // Ids below 1 fail immediately without a network call.
        if (id < 1) {
            onError(Error("Section Id was below 1"))
        } else
            onlineDataSource.fetchWeather(id, onSuccess, onError)
    }
}
