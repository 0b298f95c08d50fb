/*
 * Runs Realm write transactions on a realm from the current environment and reports the outcome
 * through success and error callbacks.
 */
package app.datasource

import app.environment.RiserKitEnvironment
import io.realm.Realm

class RealmTransactionHelper {

    companion object {
        fun executeTransaction(
            transaction: (Realm) -> Unit,
            onSuccess: () -> Unit,
            onError: (Error) -> Unit
        ) {
            // The use block closes the realm as soon as the call returns.
            RiserKitEnvironment.current.openRealm().use { realm ->
                realm.executeTransactionOrReport(transaction, onSuccess, onError)
            }
        }

        fun executeTransactionAsync(
            transaction: (Realm) -> Unit,
            onSuccess: () -> Unit,
            onError: (Error) -> Unit
        ) {
            // The realm stays open until the async transaction reports back through it.
            val realm = RiserKitEnvironment.current.openRealm()
            // Both callbacks close the realm before calling the caller's handler, so handlers
            // cannot use this realm.
            realm.executeTransaction(transaction, { realm.close(); onSuccess() }, { realm.close(); onError(it) })
        }
    }
}
