/*
 * Wraps a Realm instance for id lookups of bikes, getaways, sections and users. It also offers
 * static helpers that write, delete or replace records through
 * RealmTransactionHelper.executeTransactionAsync. Single lookups return unmanaged copies made with
 * copyFromRealm, so callers can keep them after the Realm closes, or null when it is closed or no
 * row matches. The static helpers need no instance and receive their Realm from the transaction
 * lambda. Each forwards the caller's callbacks, except saveObjectAsync, which rethrows errors.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmResults

class RealmDatasource(val realm: Realm) {

    val getRealm: Realm
        get() = realm

    /**
     * isClosed is read only to log it. Any exception from that read is reported as an
     * InternalTracker.Error event instead of propagating.
     */
    fun checkClosed() {
        try {
            Logger.instance.debug("Is realm closed  = ${realm.isClosed}")
        } catch (e: Exception) {
            val eventTracker = RiserKitEnvironment.current.eventTracker
            eventTracker.trackEvent(InternalTracker.Error("Realm already closed RealmDatasource => ${e.localizedMessage}", "RealmDatasource"))
        }
    }

    /**
     * Example: findBike(42) returns a detached copy of Bike 42, or null if none exists, and
     * returns null without querying when the Realm is closed. findGetaway, findSection and
     * findUser follow the same steps.
     */
    fun findBike(id: Long): Bike? {
        if (realm.isClosed) return null
        val result = realm.where(Bike::class.java).equalTo("id", id).findFirst()
        if (result != null) {
            return realm.copyFromRealm(result)
        }
        return null
    }

    fun findGetaway(id: Long): Getaway? {
        if (realm.isClosed) return null
        val result = realm.where(Getaway::class.java).equalTo("id", id).findFirst()
        if (result != null) {
            return realm.copyFromRealm(result)
        }
        return null
    }

    /**
     * Unlike the single lookups, this returns managed live results from an asynchronous query.
     * They may be empty until loading completes and follow later changes to the store.
     */
    fun findAllGetaways(id: Long): RealmResults<Getaway> {
        return realm.where(Getaway::class.java).findAllAsync()
    }

    fun findSection(id: Long): Section? {
        if (realm.isClosed) return null
        val result = realm.where(Section::class.java).equalTo("id", id).findFirst()
        if (result != null) {
            return realm.copyFromRealm(result)
        }
        return null
    }

    fun findUser(id: Long): User? {
        if (realm.isClosed) return null
        val result = realm.where(User::class.java).equalTo("id", id).findFirst()
        if (result != null) {
            return realm.copyFromRealm(result)
        }
        return null
    }

    companion object {
        /**
         * insertOrUpdate replaces a row with the same primary key or inserts a new one, so saving
         * the same object twice does not duplicate it.
         */
        fun saveObject(realmObject: RealmModel,realm: Realm) {
            realm.insertOrUpdate(realmObject)
        }
        /**
         * The write runs inside the lambda given to executeTransactionAsync, which supplies the
         * Realm. onSuccess and onError are handed over unchanged.
         */
        fun saveAsync(realmObject: RealmModel, onSuccess: () -> Unit, onError: (Error) -> Unit) {
            RealmTransactionHelper.executeTransactionAsync(
                { saveObject(realmObject,it) },
                onSuccess,
                onError
            )
        }

        private fun saveObjectInTransaction(realmObject: RealmModel, realm: Realm) {
            realm.insertOrUpdate(realmObject)
        }

        /**
         * This save reports nothing on success. An error is thrown from the error callback instead
         * of being passed to a caller.
         */
        fun saveObjectAsync(realmObject: RealmModel) {
            RealmTransactionHelper.executeTransactionAsync(
                { saveObjectInTransaction(realmObject, it) },
                { noOp() },
                { rethrow(it) }
            )
        }

        private fun noOp() {
            // Nothing to do once the save has finished
        }

        private fun rethrow(error: Error) {
            throw error
        }

        private fun deleteById(clazz: Class<out RealmObject>, id: Long, realm: Realm) {
            // A missing id deletes nothing and is not treated as an error here.
            val obj = realm.where(clazz).equalTo("id", id).findFirst()
            obj?.deleteFromRealm()
        }

        fun deleteAsync(id: Long, clazz: Class<out RealmObject>, onSuccess: () -> Unit, onError: (Error) -> Unit) {
            RealmTransactionHelper.executeTransactionAsync(
                { deleteById(clazz, id, it) },
                onSuccess,
                onError
            )
        }

        private fun deleteByIdInTransaction(clazz: Class<out RealmObject>, id: Long, realm: Realm) {
            val obj = realm.where(clazz).equalTo("id", id).findFirst()
            obj?.deleteFromRealm()
        }

        fun deleteAsyncInTransaction(id: Long, clazz: Class<out RealmObject>, onSuccess: () -> Unit, onError: (Error) -> Unit) {
            RealmTransactionHelper.executeTransactionAsync(
                { deleteByIdInTransaction(clazz, id, it) },
                onSuccess,
                onError
            )
        }

        private fun replaceGetaways(getaways: List<Getaway>, realm: Realm) {
            // Both steps run in the same transaction lambda, so afterwards the store holds just
            // the given list. Example: with 5 stored getaways and a list of 3, the 5 are removed
            // and the 3 inserted.
            realm.where(Getaway::class.java).findAll().deleteAllFromRealm()
            realm.insertOrUpdate(getaways)
        }

        fun replaceGetawaysAsync(getaway: List<Getaway>, onSuccess: () -> Unit, onError: (Error) -> Unit) {
            RealmTransactionHelper.executeTransactionAsync(
                { replaceGetaways(getaway, it) },
                onSuccess,
                onError
            )
        }
    }
}
