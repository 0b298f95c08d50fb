package viewmodel

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import app.api3.QuanoMexDatasource
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import format.toPackLocation
import app.repository.Resource

import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.model.mapping.Location as RiserLocation
import com.ixrivik.riserkit.model.mapping.User

import io.realm.Realm

import kotlin.properties.Delegates

import logging.Logger2

class QuanomexViewModel : ViewModel() {

    /**
     * Both create and join go through this client, so it is shut down in onCleared.
     */
    private val quanomexRepository = QuanoMexDatasource(null)

    private var userRealmStore: RealmDatasource? = null
    private val localStore = RiserKitEnvironment.current.usageRepository
    lateinit var userDatasource: UserRepository2


    /**
     * This is set by initialize during construction, so it is never read unset.
     */
    var realm: Realm by Delegates.notNull()

    init {
        initialize()
    }

    private fun initialize() {
        realm = RiserKitEnvironment.current.openRealm()
        val realmStore = RealmDatasource(realm)
        userRealmStore = realmStore
        // userDatasource reads through the Realm that this model opens, which means it stays valid
        // only until onCleared closes that Realm.
        userDatasource = UserRepository2(localStore, realmStore)
    }

    /**
     * The shutdown order is network client, usage store, then the Realm that those stores may use.
     */
    override fun onCleared() {
        super.onCleared()
        quanomexRepository.shutdown()
        localStore.destroy()
        realm.close()
    }

    fun updateMemberLocation(
        packId: String,
        userId: Long,
        location: Location,
        radius: Int
    ): LiveData<Resource<Void>> {
        // Any value the fix does not report is sent as -1.
        val riserLocation = location.let {
            RiserLocation(
                longitude = it.longitude,
                latitude = it.latitude,
                accuracy = if (it.hasAccuracy()) it.accuracy else -1f,
                speed = if (it.hasSpeed()) it.speed else -1f,
                altitude = if (it.hasAltitude()) it.altitude.toFloat() else -1f
            )
        }
        return quanomexRepository.joinQuanoMex(
            userId,
            null,
            packId,
            riserLocation.toPackLocation(),
            radius
        )
    }

    fun removeMember(packId: String, userId: Long): LiveData<Resource<Void>> {
        return quanomexRepository.removeMemberFromQuanoMex(userId, packId)
    }

    fun fetchPack(packId: String): LiveData<Resource<Quanomex>> {
        return quanomexRepository.observeQuanoMex(packId)
    }

    /**
     * The returned LiveData is empty until the creator loads. After that it relays the create
     * result, or an error if the creator lookup fails.
     */
    fun createPack(
        creatorId: Long,
        isPrivate: Boolean,
        location: Location,
        packNameFormat: String,
        radius: Int
    ): LiveData<Resource<Quanomex>> {
        val quanomexLiveData = MediatorLiveData<Resource<Quanomex>>()
        userDatasource.getUser(
            creatorId,
            { creator ->
                createPackWithUser(
                    location,
                    quanomexLiveData,
                    creatorId,
                    packNameFormat,
                    isPrivate,
                    radius,
                    creator
                )
            },
            { error ->
                postError(quanomexLiveData, error)
            })
        return quanomexLiveData
    }

    private fun createPackWithUser(
        location: Location,
        quanomexLiveData: MediatorLiveData<Resource<Quanomex>>,
        creatorId: Long,
        packNameFormat: String,
        isPrivate: Boolean,
        radius: Int,
        creator: User
    ) {
        Logger2.info("Got current user")
        val riserLocation = location.let {
            RiserLocation(
                longitude = it.longitude,
                latitude = it.latitude,
                accuracy = if (it.hasAccuracy()) it.accuracy else -1f,
                speed = if (it.hasSpeed()) it.speed else -1f,
                altitude = if (it.hasAltitude()) it.altitude.toFloat() else -1f
            )
        }

        // packNameFormat must accept the creator's first name as its single format argument.
        val packName = packNameFormat.format(creator.firstname)
        val data = quanomexRepository.createQuanoMex(
            creatorId,
            packName,
            null,
            isPrivate,
            riserLocation.toPackLocation(),
            radius
        )
        // The mediator is added to only once per call, so each createPack result has one source.
        quanomexLiveData.addSource(data) { result -> postResult(quanomexLiveData, result) }
    }

    private fun postResult(
        quanomexLiveData: MediatorLiveData<Resource<Quanomex>>,
        result: Resource<Quanomex>
    ) {
        quanomexLiveData.postValue(result)
    }

    private fun postError(quanomexLiveData: MediatorLiveData<Resource<Quanomex>>, error: Error) {
        // fillInStackTrace records the stack at the point where the error is posted.
        quanomexLiveData.postValue(Resource.ErrorResource<Quanomex>(error.fillInStackTrace(), null))
    }

}
