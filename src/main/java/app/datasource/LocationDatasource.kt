/*
 * Keeps each section's location data as JSON files in one folder under the app's files directory,
 * and falls back to a memory cache and then a remote source when no file can be read. A read goes
 * from readLocations to onStoredLocationsRead, which tries the file result, then localCache, then
 * remoteSource. Cached or fetched lists go through gotLocations, which writes them to disk when
 * savingEnabled is set, caches them, and hands them to onSuccess on the main thread. Every save
 * first copies any existing file aside under a timestamped name, then queues the write on
 * jsonStore, and logs and forwards the outcome. All coroutines share one scope, which destroy
 * cancels.
 */
package app.datasource

import android.content.Context
import app.api.InvalidIdException
import app.location2.JsonFileStore
import app.location2.SectionCache
import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.tracking.SensorStorageHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import java.io.File
import java.io.IOException

/**
 * savingEnabled is a var and is read each time gotLocations runs, so changing it affects only
 * later fetches; remoteSource and localCache may be null and are skipped when absent.
 */
class LocationDatasource(
    val context: Context,
    var savingEnabled: Boolean,
    private val remoteSource: GetawayApi?,
    val localCache: SectionCache?
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Main is the default
     * dispatcher, and IO work is requested explicitly per launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The store gets the same scope, so cancelling it in destroy also reaches whatever the store
     * launches in it.
     */
    private val jsonStore = JsonFileStore(scope)

    companion object {
        // All four per-section file kinds live in this one folder and differ only by filename
        // prefix.
        private const val sectionDir = "sectionFiles"
        private const val sensorDataDir = "sensorData"

        fun getSectionDirName(): String = sectionDir

        fun sensorDataFolderName(): String = sensorDataDir
    }

    private fun gotLocations(
        sectionId: Long,
        locations: List<Location>,
        onSuccess: (List<Location>) -> Unit
    ) {
        // With saving on, caching and onSuccess happen only inside the save's done callback;
        // saveLocations gets no onError here, so a failed write is only logged.
        if (savingEnabled) {
            saveLocations(sectionId, locations, { launchCacheLocations(sectionId, locations, onSuccess) })
        } else {
            // The cache put runs on IO and the callback is switched back to Main, matching the
            // path through launchCacheLocations.
            scope.launch(Dispatchers.IO) {
                localCache?.put(sectionId, locations)
                withContext(Dispatchers.Main) { onSuccess(locations) }
            }
        }
    }

    private fun launchCacheLocations(
        sectionId: Long,
        locations: List<Location>,
        onSuccess: (List<Location>) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            localCache?.put(sectionId, locations)
            withContext(Dispatchers.Main) { onSuccess(locations) }
        }
    }

    /**
     * mkdir creates only the last folder level, which is enough because filesDir already exists.
     * For section 42 this returns invalidLocations42.json, and with backUp set, an existing copy
     * is first duplicated as invalidLocations42_<millis>.json.
     */
    private fun getInvalidLocationsFile(sectionId: Long, backUp: Boolean): File {
        val dir = File(context.filesDir, sectionDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        if (backUp) {
            backupExistingFile("invalidLocations$sectionId", ".json")
        }
        return File(dir, "invalidLocations$sectionId.json")
    }

    /**
     * A non-null file result wins outright, with no caching. Next comes the cache, then the remote
     * source. Any id of 0 or more may be fetched remotely, while -1 and below fail with
     * InvalidIdException.
     */
    private fun onStoredLocationsRead(
        onSuccess: (List<Location>) -> Unit,
        sectionId: Long,
        fromLocationsEndpoint: Boolean,
        onError: (Error) -> Unit,
        locations: List<Location>?
    ) {
        if (locations != null) {
            onSuccess(locations)
            return
        }
        // The cache is read directly in this callback, while puts go through Dispatchers.IO.
        val cachedLocations = localCache?.get(sectionId)
        if (cachedLocations != null) {
            // A cache hit still goes through gotLocations, so with saving on it is written back to
            // the section file.
            gotLocations(sectionId, cachedLocations, onSuccess)
        } else if (sectionId > -1L) {
            // The flag picks which remote call is made; fetchLocations defaults it to false, so
            // fetchTripLocations is the usual path.
            if (fromLocationsEndpoint) {
                if (remoteSource != null) {
                    remoteSource.fetchLocations(
                        sectionId,
                        { retrievedLocations ->
                            onRemoteLocationsRetrieved(sectionId, onSuccess, retrievedLocations)
                        },
                        onError
                    )
                } else {
                    onError(Error("No online datasource defined"))
                }
            } else {
                if (remoteSource != null) {
                    remoteSource.fetchTripLocations(
                        sectionId,
                        { retrievedLocations ->
                            onRemoteLocationsFetched(sectionId, onSuccess, retrievedLocations)
                        },
                        onError
                    )
                } else {
                    onError(Error("No online datasource defined"))
                }
            }
        } else {
            onError(InvalidIdException())
        }
    }

    /**
     * Same handling as onRemoteLocationsFetched; both only pass the list on to gotLocations.
     */
    private fun onRemoteLocationsRetrieved(
        sectionId: Long,
        onSuccess: (List<Location>) -> Unit,
        locations: List<Location>
    ) {
        gotLocations(sectionId, locations, onSuccess)
    }

    private fun onRemoteLocationsFetched(
        sectionId: Long,
        onSuccess: (List<Location>) -> Unit,
        locations: List<Location>
    ) {
        gotLocations(sectionId, locations, onSuccess)
    }

    private fun getPausesFile(sectionId: Long, backUp: Boolean): File {
        val dir = File(context.filesDir, sectionDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        if (backUp) {
            backupExistingFile("pauses$sectionId", ".json")
        }
        return File(dir, "pauses$sectionId.json")
    }

    /**
     * The next eight handlers share one pattern: log the section, file name and list size, then
     * call the caller's optional callback with no further work.
     */
    private fun onAutoPauseSaved(
        sectionId: Long,
        file: File,
        locations: List<Location>,
        onDone: (() -> Unit)?
    ) {
        Logger2.tree.info(
            "Saved autopause locations file section=%d file=%s count=%d",
            sectionId,
            file.name,
            locations.size
        )
        onDone?.invoke()
    }

    private fun onAutoPauseSaveFailed(
        sectionId: Long,
        file: File,
        locations: List<Location>,
        onError: ((Throwable) -> Unit)?,
        error: Throwable
    ) {
        Logger2.tree.error(
            error,
            "Failed to save autopause locations file section=%d file=%s count=%d",
            sectionId,
            file.name,
            locations.size
        )
        onError?.invoke(error)
    }

    private fun onInvalidLocationsSaved(
        sectionId: Long,
        file: File,
        locations: List<Location>,
        onDone: (() -> Unit)?
    ) {
        Logger2.tree.info(
            "Saved invalid locations file section=%d file=%s count=%d",
            sectionId,
            file.name,
            locations.size
        )
        onDone?.invoke()
    }

    private fun onInvalidLocationsSaveFailed(
        sectionId: Long,
        file: File,
        locations: List<Location>,
        onError: ((Throwable) -> Unit)?,
        error: Throwable
    ) {
        Logger2.tree.error(
            error,
            "Failed to save invalid locations file section=%d file=%s count=%d",
            sectionId,
            file.name,
            locations.size
        )
        onError?.invoke(error)
    }

    private fun onLocationsSaved(
        sectionId: Long,
        file: File,
        locations: List<Location>,
        onDone: (() -> Unit)?
    ) {
        Logger2.tree.info(
            "Saved locations file section=%d file=%s count=%d",
            sectionId,
            file.name,
            locations.size
        )
        onDone?.invoke()
    }

    private fun onLocationsSaveFailed(
        sectionId: Long,
        file: File,
        locations: List<Location>,
        onError: ((Throwable) -> Unit)?,
        error: Throwable
    ) {
        Logger2.tree.error(
            error,
            "Failed to save locations file section=%d file=%s count=%d",
            sectionId,
            file.name,
            locations.size
        )
        onError?.invoke(error)
    }

    private fun onPausesSaved(
        sectionId: Long,
        file: File,
        pauses: List<Pause>,
        onDone: (() -> Unit)?
    ) {
        Logger2.tree.info(
            "Saved pauses file section=%d file=%s count=%d",
            sectionId,
            file.name,
            pauses.size
        )
        onDone?.invoke()
    }

    private fun onPausesSaveFailed(
        sectionId: Long,
        file: File,
        pauses: List<Pause>,
        onError: ((Throwable) -> Unit)?,
        error: Throwable
    ) {
        Logger2.tree.error(
            error,
            "Failed to save pauses file section=%d file=%s count=%d",
            sectionId,
            file.name,
            pauses.size
        )
        onError?.invoke(error)
    }

    /**
     * The locations file is named by the id alone, for example 42.json, with backups named
     * 42_<millis>.json.
     */
    private fun getLocationsFile(sectionId: Long, backUp: Boolean): File {
        val dir = File(context.filesDir, sectionDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        if (backUp) {
            backupExistingFile("$sectionId", ".json")
        }
        return File(dir, "$sectionId.json")
    }

    private fun getAutoPauseFile(sectionId: Long, backUp: Boolean): File {
        val dir = File(context.filesDir, sectionDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        if (backUp) {
            backupExistingFile("autoPauseLocations$sectionId", ".json")
        }
        return File(dir, "autoPauseLocations$sectionId.json")
    }

    // Keeps a timestamped copy of an existing file before it gets overwritten
    private fun backupExistingFile(baseName: String, fileExtension: String) {
        // This does not create the folder; each get*File caller runs mkdir before calling it.
        val dir = File(context.filesDir, sectionDir)
        val file = File(dir, "$baseName$fileExtension")
        if (file.exists()) {
            val tree = Logger2.tree
            tree.info("File $baseName$fileExtension already exists")
            // The suffix is in milliseconds, so two backups of the same file within one
            // millisecond get the same name, and overwrite = true lets the second replace the
            // first.
            val backUp = File(dir, "${baseName}_${System.currentTimeMillis()}$fileExtension")
            tree.info("copy $baseName$fileExtension to ${backUp.name}")
            // A read on another thread deletes a file that holds no locations; gone meanwhile, it
            // leaves nothing to keep.
            try {
                file.copyTo(backUp, overwrite = true)
            } catch (e: IOException) {
                // Only an IOException where the source is gone is swallowed; any other copy
                // failure propagates through get*File to the save method before its write is
                // queued.
                if (file.exists()) throw e
                tree.info("$baseName$fileExtension was removed before the copy")
            }
        }
    }

    /**
     * Reads the stored file first and only then falls back to cache and remote, so a non-null file
     * result always wins over newer remote data.
     */
    fun fetchLocations(
        sectionId: Long,
        onSuccess: (locations: List<Location>) -> Unit,
        onError: (error: Error) -> Unit,
        fromLocationsEndpoint: Boolean = false
    ) {
        readLocations(sectionId, {
            onStoredLocationsRead(onSuccess, sectionId, fromLocationsEndpoint, onError, it)
        })
    }

    /**
     * Runs entirely on the calling thread. Empty or missing files are skipped, so a zero-length
     * file stays under the old id. Each target is backed up before the rename because a file for
     * the new id may already exist. onDone is called straight after, on the same thread.
     */
    fun moveSectionFiles(oldSectionId: Long, newSectionId: Long, onDone: (() -> Unit)?) {
        val oldFile = getLocationsFile(oldSectionId, false)
        if (oldFile.exists() && oldFile.length() > 0) {
            val newFile = getLocationsFile(newSectionId, true)
            oldFile.renameTo(newFile)
        }

        val oldInvalidFile = getInvalidLocationsFile(oldSectionId, false)
        if (oldInvalidFile.exists() && oldInvalidFile.length() > 0) {
            val newInvalidFile = getInvalidLocationsFile(newSectionId, true)
            oldInvalidFile.renameTo(newInvalidFile)
        }

        val oldPauseFile = getPausesFile(oldSectionId, false)
        if (oldPauseFile.exists() && oldPauseFile.length() > 0) {
            val newPauseFile = getPausesFile(newSectionId, true)
            oldPauseFile.renameTo(newPauseFile)
        }

        val oldAutoPauseFile = getAutoPauseFile(oldSectionId, false)
        if (oldAutoPauseFile.exists() && oldAutoPauseFile.length() > 0) {
            val newAutoPauseFile = getAutoPauseFile(newSectionId, true)
            oldAutoPauseFile.renameTo(newAutoPauseFile)
        }

        // The sensor gzip is handed to SensorStorageHandler whether or not any JSON file moved.
        SensorStorageHandler.moveGzipFile(context, oldSectionId, newSectionId)

        onDone?.invoke()
    }

    /**
     * The backup copy is made synchronously on the caller's thread, so an IOException from it
     * reaches the caller and no save is queued.
     */
    fun saveAutoPauseLocations(
        sectionId: Long,
        locations: List<Location>,
        onDone: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        val autoPauseFile = getAutoPauseFile(sectionId, true)
        Logger2.tree.info(
            "Queue save autopause locations file section=%d file=%s count=%d",
            sectionId,
            autoPauseFile.name,
            locations.size
        )
        jsonStore.saveDataToFileAsync(
            autoPauseFile,
            locations,
            object : TypeToken<List<Location>>() {}.type,
            { onAutoPauseSaved(sectionId, autoPauseFile, locations, onDone) },
            { error ->
                onAutoPauseSaveFailed(
                    sectionId,
                    autoPauseFile,
                    locations,
                    onError,
                    error
                )
            }
        )
    }

    fun saveInvalidLocations(
        sectionId: Long,
        locations: List<Location>,
        onDone: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        val invalidLocationsFile = getInvalidLocationsFile(sectionId, true)
        Logger2.tree.info(
            "Queue save invalid locations file section=%d file=%s count=%d",
            sectionId,
            invalidLocationsFile.name,
            locations.size
        )
        // Same sequence as saveAutoPauseLocations: back up, log the queued write, then hand the
        // list and its type to the store with logging callbacks.
        jsonStore.saveDataToFileAsync(
            invalidLocationsFile,
            locations,
            object : TypeToken<List<Location>>() {}.type,
            { onInvalidLocationsSaved(sectionId, invalidLocationsFile, locations, onDone) },
            { error ->
                onInvalidLocationsSaveFailed(
                    sectionId,
                    invalidLocationsFile,
                    locations,
                    onError,
                    error
                )
            }
        )
    }

    /**
     * onError defaults to null, which is how gotLocations calls it, so failures on that path end
     * at the log line.
     */
    fun saveLocations(
        sectionId: Long,
        locations: List<Location>,
        onDone: (() -> Unit)?,
        onError: ((Throwable) -> Unit)? = null
    ) {
        val locationsFile = getLocationsFile(sectionId, true)
        Logger2.tree.info(
            "Queue save locations file section=%d file=%s count=%d",
            sectionId,
            locationsFile.name,
            locations.size
        )
        jsonStore.saveDataToFileAsync(
            locationsFile,
            locations,
            object : TypeToken<List<Location>>() {}.type,
            { onLocationsSaved(sectionId, locationsFile, locations, onDone) },
            { error -> onLocationsSaveFailed(sectionId, locationsFile, locations, onError, error) }
        )
    }

    /**
     * Despite its name, the locations parameter holds Pause objects, and the type token is
     * List<Pause> to match.
     */
    fun savePauses(
        sectionId: Long,
        locations: List<Pause>,
        onDone: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        val pausesFile = getPausesFile(sectionId, true)
        Logger2.tree.info(
            "Queue save pauses file section=%d file=%s count=%d",
            sectionId,
            pausesFile.name,
            locations.size
        )
        jsonStore.saveDataToFileAsync(
            pausesFile,
            locations,
            object : TypeToken<List<Pause>>() {}.type,
            { onPausesSaved(sectionId, pausesFile, locations, onDone) },
            { error -> onPausesSaveFailed(sectionId, pausesFile, locations, onError, error) }
        )
    }

    fun deleteLocationFile(sectionId: Long, onDone: (() -> Unit)?) {
        scope.launch(Dispatchers.IO) {
            // No backups are made before deleting, and the sensor gzip is removed together with
            // the four JSON files.
            listOf(
                getLocationsFile(sectionId, false),
                getAutoPauseFile(sectionId, false),
                getInvalidLocationsFile(sectionId, false),
                getPausesFile(sectionId, false),
                SensorStorageHandler.gzipFileFor(context, sectionId)
            ).forEach { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
            // If the scope was cancelled by destroy, this switch does not run and onDone is never
            // called.
            withContext(Dispatchers.Main) {
                onDone?.invoke()
            }
        }
    }

    /**
     * After this, saves and reads that need the scope cannot complete, so the instance should not
     * be used again; remoteSource is shut down as well.
     */
    fun destroy() {
        scope.cancel()
        remoteSource?.destroy()
    }

    /**
     * Opens the file without a backup; a null result is what sends fetchLocations on to the cache
     * and remote source.
     */
    fun readLocations(sectionId: Long, onComplete: (locations: List<Location>?) -> Unit) {
        jsonStore.getDataFromFile(
            getLocationsFile(sectionId, false),
            object : TypeToken<List<Location>>() {}.type,
            onComplete
        )
    }

    /**
     * Same file and type as readLocations, but the result is returned on the caller's thread
     * instead of through a callback.
     */
    fun readLocationsBlocking(sectionId: Long): List<Location>? {
        return jsonStore.readDataFromFile(
            getLocationsFile(sectionId, false),
            object : TypeToken<List<Location>>() {}.type
        )
    }
}
