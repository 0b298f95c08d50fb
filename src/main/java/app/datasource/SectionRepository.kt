/*
 * Coordinates Section data between the remote API and the local Realm store, preserving the
 * jalvenor link that exists only locally. Reads return the local copy first and refresh from the
 * server when needed; writes go to the server first and are then saved locally. Negative ids mark
 * local-only sections, and ids below 1 are never sent to the server for fetching.
 */
package app.datasource

import app.api.InvalidIdException
import logging.Logger2
import com.ixrivik.riserkit.model.mapping.Section
import java.util.Date

class SectionRepository(override val onlineDataSource: GetawayApi, private val realmDatasource: RealmDatasource) : CommentLoader<Section>, CommentActions {
    override val objectType: CommentableType = CommentableType.SECTION
    /**
     * Already-linked sections succeed at once without a network call; otherwise the fetched id is
     * stored on the section and persisted before onSuccess.
     */
    fun linkToJalvenor(id: Long, section: Section, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        if (section.jalvenorSectionId != null) {
            onSuccess()
            return
        }
        // Fetch JalvenorSection by SectionId
        onlineDataSource.fetchJalvenorSection(
            id,
            section.id,
            { jalvenorSection ->
                section.jalvenorSectionId = jalvenorSection.id
                saveSectionLocal(
                    trip = section,
                    onSuccess = onSuccess,
                    onError = onError
                )
            },
            onError
        )
    }

    /**
     * Positive ids are deleted remotely first and removed locally only after the server succeeds;
     * a remote failure leaves the local copy intact.
     */
    fun deleteSection(id: Long, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        //local objects (negative ids) are only deleted locally
        if (id < 0) {
            deleteLocal(id)
            onSuccess()
        } else {
            onlineDataSource.deleteTrip(id, {
                deleteLocal(id)
                onSuccess()
            }, onError)
        }
    }

    /**
     * The outcome is only logged, so deleteSection reports onSuccess whatever the local delete
     * does.
     */
    fun deleteLocal(id: Long) {
        RealmDatasource.deleteAsync(id, Section::class.java, {
            Logger2.instance.info("Section $id deleted")
        }, {
            Logger2.instance.error("Section $id deleted failed +> ${it.localizedMessage}")
        })
    }

    fun clear() {
        onlineDataSource.destroy()
        realmDatasource.checkClosed()
    }

    //region Section
    fun fetchSection(id: Long, onSuccess: (Section) -> Unit, onError: (Error) -> Unit, forceRefresh: Boolean = false) {
        // Carried over because the remote section does not hold the jalvenor link, which lives
        // only locally.
        var jalvenorSectionId: Long? = null
        // onSuccess can fire twice. A stale, synced local section gives the local copy and then
        // the remote one. A valid cache without forceRefresh, or unsynced local changes even with
        // forceRefresh, give only the local copy. No local section gives only the remote one.
        getLocalSection(id) { section ->
            section?.let {
                onSuccess(it) // Return local section right away
                // getLocalSection completes synchronously, so this is set before
                // fetchRemoteSection runs.
                jalvenorSectionId = it.jalvenorSectionId
                if (it.cacheValid() && !forceRefresh) {
                    return@getLocalSection // Return local data - cache is valid
                } else if (it.syncStatus != Syncable.SyncStatusHolder.SyncStatus.Synced.flag) {
                    return@getLocalSection // Dont need to fetch remote section data when local version is not synced yet
                }
            }
            fetchRemoteSection(id, { section ->
                section.lastSync = Date()
                section.jalvenorSectionId = jalvenorSectionId
                // Save failures are only logged; the caller still receives the remote section.
                RealmDatasource.saveAsync(section, {}, { Logger2.instance.error("save user failed => $it") })
                onSuccess(section)
            }, onError)
        }
    }

    fun getLocalSection(id: Long, onComplete: (Section?) -> Unit) {
        onComplete(realmDatasource.findSection(id))
    }

    fun fetchRemoteSection(id: Long, onSuccess: (Section) -> Unit, onError: (Error) -> Unit) {
        // Zero and negative, local-only ids fail with InvalidIdException without calling the
        // server.
        if (id < 1) {
            onError(InvalidIdException())
        } else {
            onlineDataSource.fetchSection(id, onSuccess, onError)
        }
    }

    fun unlinkSection(section: Section, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        // With no link, onSuccess is called directly; an InvalidIdException from the server still
        // clears the local link.
        section.jalvenorSectionId?.also {
            onlineDataSource.cancelTrip(
                it,
                {
                    section.jalvenorSectionId = null
                    saveSectionLocal(section, onSuccess, onError)
                },
                { error ->
                    if (error is InvalidIdException) {
                        section.jalvenorSectionId = null
                        saveSectionLocal(section, onSuccess, onError)
                    } else
                        onError(error)
                }
            )
        } ?: onSuccess()
    }

    fun saveSectionLocal(trip: Section, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        RealmDatasource.saveAsync(trip, { onSuccess() }, onError)
    }

    fun updateSection(section: Section, onSuccess: (Section) -> Unit, onError: (Error) -> Unit) {
        // The section returned by the server, not the argument, is saved and passed to onSuccess.
        onlineDataSource.saveSection(section, {
            saveSectionLocal(it, {
                onSuccess(it)
            }, onError)
        }, onError)
    }
    //endregion

    override fun getCommentClient() = onlineDataSource

    /**
     * finished runs on both save success and failure; non-Section objects are ignored and finished
     * is never called.
     */
    override fun runInTransaction(likedObject: Commentable, finished: () -> Unit) {
        when (likedObject) {
            is Section -> saveSectionLocal(likedObject, {
                finished()
            }, {
                finished()
            })
        }
    }
}
