// Stand-in for Realm's Kotlin extensions (io.realm:realm-android-kotlin-extensions 10.15.1), which need
// Realm's native library: the suspending transaction.
package io.realm.kotlin

import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs the transaction on a Realm of this one's configuration, opened on the given context, and
 * returns once it has committed.
 */
suspend fun Realm.executeTransactionAwait(
    context: CoroutineContext = Dispatchers.IO,
    transaction: (realm: Realm) -> Unit
) {
    val configuration = this.configuration
    withContext(context) {
        Realm.getInstance(configuration).use { it.executeTransaction(transaction) }
    }
}
