/*
 * Gives a screen pack actions backed by a network data source, plus a user repository built on a
 * Realm opened at construction. fetchPack and removeMember return LiveData straight from the data
 * source, and ActionResultObserver turns a remove result into success or error callbacks. Clearing
 * the ViewModel shuts down the data source, destroys the usage store and closes the Realm.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import app.api3.QuanoMexDatasource
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.repository.Resource

import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex

import io.realm.Realm

import kotlin.properties.Delegates

class QuanomexActionViewModel : ViewModel() {
    private val quanomexRepository = QuanoMexDatasource(null)

    private var userRealmStore: RealmDatasource? = null
    private val localStore = RiserKitEnvironment.current.usageRepository
    lateinit var userDatasource: UserRepository2

    /**
     * The notNull delegate throws if read before assignment; init assigns it through initialize.
     */
    private var realm: Realm by Delegates.notNull()

    init {
        initialize()
    }

    /**
     * The Realm must be open before RealmDatasource wraps it, and userDatasource depends on both
     * stores.
     */
    private fun initialize() {
        realm = RiserKitEnvironment.current.openRealm()
        val realmStore = RealmDatasource(realm)
        userRealmStore = realmStore
        userDatasource = UserRepository2(localStore, realmStore)
    }

    override fun onCleared() {
        super.onCleared()
        quanomexRepository.shutdown()
        localStore.destroy()
        // The Realm is closed last, after the stores that were given it.
        realm.close()
    }

    fun fetchPack(packId: String): LiveData<Resource<Quanomex>> {
        return quanomexRepository.observeQuanoMex(packId)
    }

    fun removeMember(packId: String, userId: Long): LiveData<Resource<Void>> {
        return quanomexRepository.removeMemberFromQuanoMex(userId, packId)
    }

    /**
     * Loading results call neither callback; only success or error do.
     */
    class ActionResultObserver(
        private val onSuccess: () -> Unit, private val onError: (Throwable) -> Unit
    ) : Observer<Resource<Void>> {
        override fun onChanged(result: Resource<Void>) {
            if (result is Resource.SuccessResource) {
                onSuccess.invoke()
            } else if (result is Resource.ErrorResource<Void>) {
                onError.invoke(result.throwable)
            }
        }
    }

}
