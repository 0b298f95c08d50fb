package app.datasource

import com.ixrivik.riserkit.model.mapping.Bike

/** The bike of a trip, fetched from the backend (the trip detail's bike row). */
class BikeRepository(
    val onlineDataSource: GetawayApi,
    private val realmDatasource: RealmDatasource
) {

    fun fetchBike(bikeId: Long, onSuccess: (Bike) -> Unit, onError: (Error) -> Unit) {
        onlineDataSource.fetchBike(bikeId, onSuccess, onError)
    }

    fun close() {
        onlineDataSource.destroy()
        realmDatasource.checkClosed()
    }
}
