/*
 * Base class for data sources that pair Realm query results of one model type with an online API,
 * both taken from a DatasourceConfig. Subclasses supply realmResults and replaceResults.
 * notifyChanged informs the optional ChangeListener and, while active, attaches a Realm listener
 * that calls notifyChanged again on each change. close detaches listeners, clears results and
 * shuts both sources down, and an IllegalStateException is reported as a tracking event rather
 * than thrown.
 */
package app.datasource

import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.RealmChangeListener

abstract class RealmSourceBase<out T : RealmModel>(datasourceConfig: DatasourceConfig, private var listener: ChangeListener?) {

    interface ChangeListener {
        fun onChanged(changed: Boolean)
    }

    val onlineDataSource: GetawayApi = datasourceConfig.onlineDataSource
    val realmDataSource: RealmDatasource = datasourceConfig.realmDatasource

    val userId: Long = datasourceConfig.userId

    val currentUser: Boolean = datasourceConfig.isCurrentLoggedInUser

    @JvmField
    protected var cachedItems: List<@UnsafeVariance T> = emptyList()

    var active = false

    /**
     * The callback ignores the changed results and passes the current active flag as fetchOnline.
     */
    private val realmListener = RealmChangeListener<RealmResults<@UnsafeVariance T>> { _ ->
        notifyChanged(active)
    }

    protected fun notifyChanged(fetchOnline: Boolean) {
        listener?.onChanged(fetchOnline)
        // The listener is always told first. Attaching the Realm listener is skipped while
        // inactive, after the realm is closed, or during a write transaction.
        if (!active || realmDataSource.realm.isClosed || realmDataSource.realm.isInTransaction()) return
        realmResults?.addChangeListener(realmListener)
    }


    protected abstract fun replaceResults(results: RealmResults<@UnsafeVariance T>?)

    open fun close() {
        try {
            realmResults?.removeAllChangeListeners()
            // Runs after listeners are removed so the subclass drops its results reference.
            replaceResults(null)
            onlineDataSource.destroy()
            realmDataSource.checkClosed()

        } catch (exception: IllegalStateException) {
            // Any step that throws stops the remaining ones; if removing listeners fails, destroy
            // and checkClosed are never reached.
            RiserKitEnvironment.current.eventTracker.trackEvent(
                InternalTracker.Error(
                    "Realm already closed ${javaClass.simpleName} => ${exception.localizedMessage}",
                    javaClass.simpleName
                )
            )
            return
        }
    }


    protected abstract val realmResults: RealmResults<@UnsafeVariance T>?

    fun getCachedItems(): List<@UnsafeVariance T> {
        // For the logged-in user, copyFromRealm returns unmanaged copies that stay readable after
        // the realm closes. A closed realm yields an empty list instead.
        if (currentUser && realmResults != null) {
            if (realmDataSource.realm.isClosed) return emptyList()
            return realmDataSource.realm.copyFromRealm(realmResults)
        }
        // Each call returns a new list, so callers cannot change cachedItems itself, though the
        // elements are the same objects.
        val copy = arrayListOf<@UnsafeVariance T>().apply {
            cachedItems.forEach {
                add(it)
            }
        }
        return copy
    }

    class DatasourceConfig(
        val userId: Long,
        val onlineDataSource: GetawayApi,
        val realmDatasource: RealmDatasource,
        val isCurrentLoggedInUser: Boolean
    ) {
        /**
         * All four fields are compared, and hashCode combines the same fields, so equal configs
         * hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DatasourceConfig) return false

            if (userId != other.userId) return false
            if (onlineDataSource != other.onlineDataSource) return false
            if (realmDatasource != other.realmDatasource) return false
            if (isCurrentLoggedInUser != other.isCurrentLoggedInUser) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + onlineDataSource.hashCode()
            result = 31 * result + realmDatasource.hashCode()
            result = 31 * result + isCurrentLoggedInUser.hashCode()
            return result
        }

        override fun toString(): String {
            return "DatasourceConfig(" +
                    "userId=$userId, " +
                    "onlineDataSource=$onlineDataSource, " +
                    "realmDatasource=$realmDatasource, " +
                    "isCurrentLoggedInUser=$isCurrentLoggedInUser" +
                    ")"
        }
    }
}
