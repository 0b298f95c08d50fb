/*
 * Builds one shared client through the companion's initialize, then creates each service lazily on
 * first access and at most once per client. The private web services and local event store exist
 * only to feed syncManager, whereas quanoMexManager and settings are built independently.
 */
package app.datasource

import android.content.Context

import app.localstore.JwtStore
import app.localstore.LocalStores

import app.repository.PackMessageDispatcher
import app.repository.QuanoMexManager
import app.repository.RepositoryHolder

import com.ixrivik.riserkit.datasource.localstore.RiserEventDatabase

import okhttp3.Interceptor

import app.webservices.Webservices

class RiserClient private constructor(val context: Context, private val dataSources: Marker, val localJwtTokenStore: JwtStore,
                 val authInterceptor: Interceptor,
                 val baseUrl: String,
                 val quanoMexUrl: Pair<String,Int>
) {
    /**
     * Holds one shared client; instance must be set through initialize before any read, or
     * lateinit throws.
     */
    companion object RiserClientHolder {
        lateinit var instance: RiserClient

        /**
         * Calling initialize again replaces instance, and the lazy services of the old client are not
         * carried over.
         */
        fun initialize(
            context: Context,
            authInterceptor: Interceptor,
            localJwtTokenStore: JwtStore,
            baseUrl: String,
            quanoMexUrl: Pair<String,Int>,
            datasources: Marker = DefaultDataSources(context)
        ) {
            instance = RiserClient(context, datasources, localJwtTokenStore, authInterceptor, baseUrl, quanoMexUrl)
        }
    }

    /**
     * Stays null until a caller assigns it; nothing in this class sets it.
     */
    var userId: Long? = null

    /**
     * Built from baseUrl and authInterceptor only when syncManager is first read, since that is
     * its sole user.
     */
    private val apiService by lazy { createApiService() }
    private fun createApiService() = Webservices(baseUrl, authInterceptor)

    private val localEventStore by lazy { createLocalEventStore() }
    /**
     * The event database is looked up here with the same context, only when the local store is
     * first needed.
     */
    private fun createLocalEventStore() = LocalStores(context, createDatabase())

    private fun createDatabase() = RiserEventDatabase.getDatabase(context)

    val quanoMexManager by lazy { createFileStorage() }
    private fun createFileStorage() = QuanoMexManager(context)

    val syncManager by lazy { createSyncManager() }
    private fun createSyncManager() = RepositoryHolder(apiService, localEventStore)

    /**
     * Takes no constructor arguments, so unlike the other services it does not depend on context.
     */
    val settings by lazy { createSettings() }
    private fun createSettings() = PackMessageDispatcher()
}
