package app.datasource

import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Trip

class TripInteractor(override val onlineDataSource: GetawayApi,
                    private val realmDatasource: RealmDatasource

) : CommentLoader<Trip>, CommentActions {

    override val objectType =  CommentableType.TRIP

    override fun getCommentClient() = onlineDataSource

    override fun runInTransaction(likedObject: Commentable, finished:() -> Unit) {
        // Errors from the save are ignored: finished runs on success and failure alike.
        if (likedObject is Trip) saveToRealm(likedObject, finished, { finished() }) }

    fun deleteTrip(trip: Trip, onSuccess: () -> Unit, onFail: (Error) -> Unit){
        // A negative id skips the server call and deletes only the Realm copy; otherwise the local
        // delete waits for the server call to succeed.
        if (trip.id < 0) deleteTripFromRealm(trip, onSuccess, onFail)
        else {
            onlineDataSource.saveTrip(trip, {
                deleteTripFromRealm(trip, onSuccess, onFail)
            }, { error -> onFail(error) })
        }
    }
    /**
     * Shuts down the API, so this interactor should not be used after close. The Realm belongs to
     * the caller, which closes it itself, so here its state is only logged.
     */
    fun close() {
        onlineDataSource.destroy()
        realmDatasource.checkClosed()
    }

    fun saveToRealm(trip: Trip, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        RealmDatasource.saveAsync(trip, { onSuccess() }, onError)
    }

    private fun deleteTripFromRealm(trip: Trip, onSuccess: () -> Unit, onError: (Error) -> Unit){
        RealmDatasource.deleteAsync(trip.id, Trip::class.java, onSuccess, onError)
    }

}
