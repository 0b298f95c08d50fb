package geocoding

/**
 * Names places for the place picker: search as the user types (called off the main thread by the
 * search adapter's filter) and the name of a map point.
 */
interface Geocoder {
    fun search(query: String, lat: Double?, lon: Double?): List<Address>

    fun reverse(lat: Double, lon: Double, onSuccess: (Address) -> Unit, onError: (Error) -> Unit)

    fun destroy()
}
