/*
 * Keeps one user's getaways in step between the remote API and the local Realm store, building on
 * RealmSourceBase. Single-getaway reads check Realm first and may then refresh from the network.
 * Saves, deletes and invite handling go to the API first and then mirror the outcome into Realm
 * through the static RealmDatasource helpers. The list fetch replaces both the in-memory items and
 * the stored getaways. Comment, nearby and invite lookups pass straight through to the API without
 * touching Realm.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.GetawayInvite
import logging.Logger2 as Logger
import io.realm.RealmResults
import java.util.Date

class GetawayDatasource(
    datasourceConfig: RealmSourceBase.DatasourceConfig,
    listener: RealmSourceBase.ChangeListener?
) : RealmSourceBase<Getaway>(datasourceConfig, listener) {

    /**
     * Starts as the asynchronous Realm query from RealmDatasource.findAllGetaways, so it may not
     * be loaded yet when first read. realmResults exposes it, and replaceResults swaps it for
     * another result set.
     */
    private var results: RealmResults<Getaway>? = realmDataSource.findAllGetaways(userId)

    override val realmResults: RealmResults<Getaway>? get() = results

    override fun replaceResults(results: RealmResults<Getaway>?) {
        this.results = results
    }

    /**
     * Results arrive in handleGetawaysFetched and errors in onApiError. Nothing is returned to the
     * caller; the outcome is signalled through notifyChanged.
     */
    fun fetchAllGetaways() {
        onlineDataSource.fetchGetaways(userId, ::handleGetawaysFetched) { onApiError(it) }
    }

    fun fetchGetaway(
        id: Long,
        token: String?,
        onSuccess: (Getaway) -> Unit,
        onError: (Error) -> Unit,
        forceRefresh: Boolean = false
    ) {
        // The cached copy is read synchronously before any network call, so onSuccess can fire
        // twice: first with the local copy, then with the fetched one.
        loadCachedGetaway(id) { getaway ->
            handleGetawayFetched(
                onSuccess,
                forceRefresh,
                id,
                token,
                onError,
                getaway
            )
        }
    }

    /**
     * A cached getaway is delivered at once, and the remote fetch is skipped only when
     * cacheValid() is true and forceRefresh is false. Example: a valid cache with
     * forceRefresh=false gives one callback; a stale cache gives two; no cache gives only the
     * remote result or onError.
     */
    private fun handleGetawayFetched(
        onSuccess: (Getaway) -> Unit,
        forceRefresh: Boolean,
        id: Long,
        token: String?,
        onError: (Error) -> Unit,
        getaway: Getaway?
    ) {
        getaway?.let {
            onSuccess(it)
            if (it.cacheValid() && !forceRefresh) {
                return
            }
        }
        // The cached value, which may be null, is passed along so saveFetchedGetaway can tell
        // whether a local copy existed.
        fetchRemoteGetaway(id, token, { fetchedGetaway ->
            saveFetchedGetaway(getaway, onSuccess, fetchedGetaway)
        }, onError)
    }

    fun loadCachedGetaway(
        id: Long,
        onComplete: (Getaway?) -> Unit
    ) {
        onComplete(realmDataSource.findGetaway(id))
    }

    fun fetchRemoteGetaway(
        id: Long,
        token: String?,
        onSuccess: (Getaway) -> Unit,
        onError: (Error) -> Unit
    ) {
        onlineDataSource.joinGetaway(id, token, onSuccess, onError)
    }

    private fun saveFetchedGetaway(
        getaway: Getaway?,
        onSuccess: (Getaway) -> Unit,
        it: Getaway
    ) {
        // Only a getaway that already had a local copy gets lastSync stamped and is written back.
        // One seen for the first time goes to onSuccess without being stored.
        if (getaway != null) {
            it.lastSync = Date()
            // The write is asynchronous and not awaited, so onSuccess below can run before it
            // finishes. A failed save is only logged.
            RealmDatasource.saveAsync(it, ::noOp, ::logSaveError)
        }
        onSuccess(it)
    }

    private fun noOp() {
        // No operation needed on successful save in this context
    }

    private fun logSaveError(error: Error) {
        Logger.instance.error("save getaway failed => $error")
    }

    private fun handleGetawaysFetched(getaways: List<Getaway>) {
        Logger.instance.debug("got getaways ${getaways.size} => is user ${currentUser}")
        // cachedItems and active are set before the Realm write starts, so the in-memory list is
        // current even if the replace later fails.
        cachedItems = getaways
        active = true

        // The replace removes every stored Getaway and inserts this list. Both the success and the
        // error path end in notifyChanged(true), as onApiError does, so every fetchAllGetaways
        // ends with a change notification.
        RealmDatasource.replaceGetawaysAsync(
            getaways,
            { onGetawaysSaved() },
            { onSaveGetawaysError(it) }
        )
    }

    private fun onGetawaysSaved() {
        Logger.instance.debug("save getaways success")
        notifyChanged(true)
    }

    private fun onSaveGetawaysError(error: Error) {
        Logger.instance.error(error.localizedMessage)
        notifyChanged(true)
    }

    private fun onApiError(error: Error) {
        Logger.instance.error("api ${error.localizedMessage}")
        notifyChanged(true)
    }

    /**
     * Saves the provided getaway remotely (creating it when it has no id yet) and then stores the result locally.
     *
     * @param getaway The getaway object to be saved.
     * @param onSuccess Callback to be invoked upon successful save.
     * @param onError Callback for handling errors during the save operation.
     */
    fun saveGetaway(getaway: Getaway, onSuccess: (Getaway) -> Unit, onError: (Error) -> Unit) {
        // An id below 1, for example 0, takes the first branch. In both branches the server's
        // returned getaway is written to Realm. onSuccess runs only after that write succeeds, and
        // a failed write goes to onError.
        if (getaway.id < 1) {
            onlineDataSource.updateGetawayById(getaway.userId, getaway, {
                onCreatedGetaway(onError, onSuccess, it)
            }, onError)
        } else {
            onlineDataSource.updateGetaway(getaway, {
                onUpdatedGetaway(onError, onSuccess, it)
            }, onError)
        }
    }

    private fun onCreatedGetaway(onError: (Error) -> Unit, onSuccess: (Getaway) -> Unit, getaway: Getaway) {
        RealmDatasource.saveAsync(getaway, { 
            notifyCreated(onSuccess, getaway)
        }, onError)
    }

    private fun notifyCreated(onSuccess: (Getaway) -> Unit, getaway: Getaway) {
        onSuccess(getaway)
    }

    private fun onUpdatedGetaway(onError: (Error) -> Unit, onSuccess: (Getaway) -> Unit, getaway: Getaway) {
        RealmDatasource.saveAsync(
            getaway,
            { notifyUpdated(onSuccess, getaway) },
            onError
        )
    }

    private fun notifyUpdated(onSuccess: (Getaway) -> Unit, getaway: Getaway) {
        onSuccess(getaway)
    }

    fun findNearbyGetaways(lat: Double, lng: Double, success: (List<Getaway>) -> Unit, error: (Error) -> Unit) {
        // Nearby results are passed back as received and are not cached in Realm.
        onlineDataSource.fetchNearbyGetaways(lat, lng, success, error)
    }

    fun fetchComments(getawayId: Long, success: (List<Comment>) -> Unit, error: (Error) -> Unit) {
        onlineDataSource.fetchComments(getawayId, success, error)
    }

    fun acceptInvite(getawayId: Long, userId: Long, success: () -> Unit, error: (Error) -> Unit) {
        // The user's invite is looked up first, and the result decides between accepting that
        // invite and making the getaway visible to the user.
        onlineDataSource.fetchGetawayInvites(getawayId, {
            applyAcceptResult(success, error, userId, getawayId, it)
        }, error)
    }

    private fun applyAcceptResult(success: () -> Unit, error: (Error) -> Unit, userId: Long, getawayId: Long, invites: List<GetawayInvite>) {
        // find takes the first invite whose userId matches. Example: with invites for users 3 and
        // 7, userId 7 accepts the second invite's id, while userId 9 falls through to
        // setGetawayVisibility(getawayId, 9, true).
        val invite = invites.find { it.userId == userId }
        // A matching invite whose id is null is handled like no invite at all.
        if (invite?.id != null) {
            onlineDataSource.acceptGetawayInvite(invite.id!!, success, error)
        } else {
            onlineDataSource.setGetawayVisibility(getawayId, userId, true, {
                invokeOnSuccess(success, it)
            }, error)
        }
    }

    /**
     * The getaway returned by the visibility call is dropped, so acceptInvite callers receive no
     * value.
     */
    private fun invokeOnSuccess(success: () -> Unit, getaway: Getaway) {
        success()
    }

    fun joinWithToken(token: String, getawayId: Long, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        onlineDataSource.deleteComment(token, getawayId, onSuccess, onError)
    }

    fun postComment(getawayId: Long, text: String, onSuccess: (Comment) -> Unit, onError: (Error) -> Unit) {
        onlineDataSource.updateComment(getawayId, text, onSuccess, onError)
    }

    fun inviteUsers(getawayId: Long, userIds: List<Long>, onSuccess: (Getaway) -> Unit, onError: (Error) -> Unit) {
        onlineDataSource.inviteUsersToGetaway(getawayId, userIds, onSuccess, onError)
    }

    /**
     * Removes the getaway remotely and then drops the local copy; the callback
     * also fires when the local delete fails.
     */
    fun removeGetaway(getawayId: Long, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        onlineDataSource.deleteGetaway(getawayId, { deleteLocalGetaway(getawayId, onSuccess) }, onError)
    }

    /**
     * Whichever way the local delete ends, only success is called. removeGetaway's onError
     * therefore reports remote failures only.
     */
    private fun deleteLocalGetaway(id: Long, success: () -> Unit) {
        RealmDatasource.deleteAsync(id, Getaway::class.java, {
            invokeAction(success)
        }, {
            invokeActionOnError(success, it)
        })
    }

    private fun invokeAction(success: () -> Unit) {
        success()
    }

    private fun invokeActionOnError(success: () -> Unit, error: Error) {
        success()
    }

    fun declineInvite(getawayId: Long, userId: Long, success: () -> Unit, error: (Error) -> Unit) {
        onlineDataSource.fetchGetawayInvites(getawayId, {
            applyDeclineResult(success, error, userId, it)
        }, error)
    }

    private fun applyDeclineResult(success: () -> Unit, error: (Error) -> Unit, userId: Long, invites: List<GetawayInvite>) {
        // When no matching invite with an id exists, no request is sent and success is called, so
        // the decline counts as already done.
        val invite = invites.find { it.userId == userId }
        if (invite?.id != null) {
            onlineDataSource.leaveGetaway(invite.id!!, success, error)
        } else {
            success()
        }
    }
}
