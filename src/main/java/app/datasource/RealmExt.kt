/*
 * Turns Realm queries into Kotlin flows and wraps Realm writes in callback, throwing and
 * suspending forms. Each flow collector opens its own Realm and receives a detached copy of the
 * results, first at once and then after every change. When collection is cancelled, the listener
 * is removed and that Realm is closed.
 */
package app.datasource

import app.environment.RiserKitEnvironment
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.kotlin.executeTransactionAwait
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive

/**
 * Collect on a Looper thread, since Realm registers change listeners only there; each emission is
 * a full unmanaged copy of the list.
 */
fun <T: RealmModel> callbackListResult(tag: String = "callbackListResult", query: (Realm) -> RealmQuery<T>): Flow<List<T>> = callbackFlow {
    val realm = RiserKitEnvironment.current.openRealmWithTag(tag)
    val result = query(realm).findAll()
    val realmListener = RealmChangeListener<RealmResults<T>> { notifyListResult(this, realm, it) }
    result.addChangeListener(realmListener)
    // The listener fires only on later changes, so the current state is sent once here.
    trySend(realm.copyFromRealm(result))
    awaitClose {
        closeRealm(realm, result, realmListener)
    }
}

fun <T: RealmModel> callbackObjectResult(tag: String = "callbackObjectResult", query: (Realm) -> RealmQuery<T>): Flow<T?> = callbackFlow {
    val realm = RiserKitEnvironment.current.openRealmWithTag(tag)
    val result = query(realm).findAll()
    val realmListener = RealmChangeListener<RealmResults<T>> { notifyObjectResult(this, realm, it) }
    result.addChangeListener(realmListener)
    // Only the first match is emitted, and an empty result sends null, so collectors always get an
    // initial value.
    result.firstOrNull()?.let { trySend(realm.copyFromRealm(it)) }?: kotlin.run { trySend(null) }
    awaitClose {
        closeRealm(realm, result, realmListener)
    }
}

private fun <T: RealmModel> notifyListResult(scope: ProducerScope<List<T>>, realm: Realm, results: RealmResults<T>) {
    // Skips sending once the flow is cancelled; a trySend rejected by a full buffer is dropped
    // silently.
    if (scope.isActive) {
        scope.trySend(realm.copyFromRealm(results))
    }
}

private fun <T: RealmModel> notifyObjectResult(scope: ProducerScope<T?>, realm: Realm, results: RealmResults<T>) {
    if (scope.isActive) {
        results.firstOrNull()?.let { scope.trySend(realm.copyFromRealm(it)) }?: kotlin.run { scope.trySend(null) }
    }
}

private fun <T: RealmModel> closeRealm(realm: Realm, results: RealmResults<T>, listener: RealmChangeListener<RealmResults<T>>) {
    // The listener is removed before the Realm that owns it is closed.
    if (!realm.isClosed) {
        results.removeChangeListener(listener)
        realm.close()
    }
}

fun Realm.executeTransaction(transaction: (Realm) -> Unit, onSuccess: () -> Unit, onError: (Error) -> Unit) {
    if (isClosed) {
        onError(Error("Realm is closed!"))
        return
    }
    // Failures become an Error carrying only the message, so the original exception type and stack
    // are lost.
    executeTransactionAsync(
            transaction,
            onSuccess,
            { onError(Error(it.message)) }
    )
}

fun Realm.executeTransactionOrReport(transaction: (Realm) -> Unit, onSuccess: () -> Unit, onError: (Error) -> Unit) {
    if (isClosed) {
        onError(Error("Realm is closed!"))
        return
    }
    try {
        // use closes this Realm afterwards, even on failure, so the receiver cannot be used again;
        // onSuccess runs inside the transaction, so an exception there cancels the write and
        // reaches onError.
        use {
            it.executeTransaction {
                    transaction(it)
                    onSuccess()
            }
        }
    } catch (ex: Exception) {
        onError(Error(ex.localizedMessage))
    }
}

fun Realm.writeAsync(transaction: (Realm) -> Unit) {
    if (isClosed) {
        // Unlike the two helpers above, a closed Realm throws here, and the write runs
        // synchronously.
        throw IllegalStateException("Realm is closed!")
    }
    executeTransaction(transaction)
}

suspend fun writeSyncOrThrow(transaction: (Realm) -> Unit) {
    // open realm and close it once the transaction is done
    RiserKitEnvironment.current.openRealm().use { realm ->
        realm.executeTransactionAwait { transaction(it) }
    }
}
