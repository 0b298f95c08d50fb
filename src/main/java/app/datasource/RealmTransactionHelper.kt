package app.datasource

import app.environment.RiserKitEnvironment
import io.realm.Realm

class RealmTransactionHelper {

    companion object {
        /**
         * The realm is opened here and closed when the transaction call returns.
         */
        fun executeTransaction(
            transaction: (Realm) -> Unit,
            onSuccess: () -> Unit,
            onError: (Error) -> Unit
        ) {
            RiserKitEnvironment.current.openRealm().use { realm ->
                realm.executeTransactionOrReport(transaction, onSuccess, onError)
            }
        }

        fun executeTransactionAsync(
            transaction: (Realm) -> Unit,
            onSuccess: () -> Unit,
            onError: (Error) -> Unit
        ) {
            // The realm is closed as soon as the async call returns.
            RiserKitEnvironment.current.openRealm().use { realm ->
                realm.executeTransaction(transaction, onSuccess, onError)
            }
        }
    }
}
