/*
 * Serves user records by reading the local Realm copy first and refreshing from GetawayApi when
 * that copy is missing or stale, or when a refresh is forced. A fetched user is stamped with
 * lastSync, written asynchronously to Realm, pushed into RiserKitEnvironment.current and then
 * returned. onSuccess can therefore run once for the cached user and again for the fresh one.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.User
import app.api.InvalidUserIdError
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import java.util.Date

class UserRepository2(
    val onlineDataSource: GetawayApi,
    private val realmDatasource: RealmDatasource
) {

    /**
     * The API is shut down first; the Realm's closed state is then only logged or reported, and
     * the Realm itself is not closed here.
     */
    fun close() {
        onlineDataSource.destroy()
        realmDatasource.checkClosed()
    }

    fun getUser(
        id: Long,
        onSuccess: (User) -> Unit,
        onError: (Error) -> Unit,
        forceRefresh: Boolean = false
    ) {
        loadUserLocal(id) { user ->
            handleUserFetched(
                onSuccess,
                forceRefresh,
                this@UserRepository2,
                id,
                onError,
                user
            )
        }
    }

    private fun handleUserFetched(
        onSuccess: (User) -> Unit,
        forceRefresh: Boolean,
        repository: UserRepository2,
        id: Long,
        onError: (Error) -> Unit,
        user: User?
    ) {
        user?.let {
            onSuccess(it)
            // A cached user ends the call only while cacheValid() holds and forceRefresh is false;
            // otherwise the remote fetch below follows the cached callback.
            if (user.cacheValid() && !forceRefresh) return
        }

        repository.fetchUserRemote(id, { user ->
            saveUserAndNotify(user, onSuccess)
        }, onError)
    }

    private fun loadUserLocal(id: Long, onSuccess: (User?) -> Unit) {
        onSuccess(realmDatasource.findUser(id))
    }

    private fun fetchUserRemote(id: Long, onSuccess: (User) -> Unit, onError: (Error) -> Unit) {
        // Ids below 1, such as 0, fail with InvalidUserIdError without a network call, though a
        // cached user for that id was already delivered.
        if (id < 1) {
            onError(InvalidUserIdError())
            return
        }
        onlineDataSource.fetchUser(id, onSuccess, onError)
    }


    private fun saveUserAndNotify(it: User, onSuccess: (User) -> Unit) {
        it.lastSync = Date()
        // Unlike the getaway path, every fetched user is saved whether or not a cached copy
        // existed. The save is not awaited, and failures are only logged.
        RealmDatasource.saveAsync(it, ::noOp, ::logSaveError)
        RiserKitEnvironment.current.updateUserData(it)
        onSuccess(it)
    }

    private fun noOp() {
        // No operation needed on successful save in this context
    }

    private fun logSaveError(error: Error) {
        Logger.instance.error("save user failed => $error")
    }
}
