package app.datasource

import app.environment.RiserKitEnvironment
import io.realm.Realm

class RealmTransactionHelper {

    companion object {
        /**
         * The realm is opened here and closed when the transaction call returns.
         */
        fun executeTransactionOrReport(
            transaction: (Realm) -> Unit,
            onSuccess: () -> Unit,
            onError: (Error?) -> Unit
        ) {
            RiserKitEnvironment.current.openRealm().use { realm ->
                executeTransaction(realm, transaction, onSuccess, onError)
            }
        }

        fun executeTransactionOrReportAsync(
            transaction: (Realm) -> Unit,
            onSuccess: () -> Unit,
            onError: (Error?) -> Unit
        ) {
            // The realm is closed as soon as the async call returns.
            RiserKitEnvironment.current.openRealm().use { realm ->
                executeTransactionAsync(realm, transaction, onSuccess, onError)
            }
        }
    }
}
