/*
 * Loads the locations of one section, preferring a JSON cache file in the app's files directory
 * over the network. getLocations reads <sectionId>.json through JsonFileStore, and only when that
 * yields null or an empty list does it call LocationsWebClient. processLocations then optionally
 * rewrites the cache and always hands the list to the SectionCache listener, if one was given.
 * Every cache write first copies the old file to a timestamped backup.
 */
package app.datasource

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.network.webclient.LocationsWebClient
import app.location2.JsonFileStore
import app.location2.SectionCache
import logging.Logger2
import java.io.File

class LocationRepository(
    private val context: Context,
    private val locationsWebClient: LocationsWebClient,
    private val listener: SectionCache?,
) {
    private val fileStore = JsonFileStore(null)

    private fun backupExistingFile(sectionId: String, extensionPostFix: String) {
        val dir = File(
            context.filesDir, LocationDatasource.getSectionDirName()
        )
        val sourceFile = File(dir, "$sectionId$extensionPostFix")
        if (sourceFile.exists()) {
            Logger2.logger.info("File $sectionId$extensionPostFix already exists")
            // The backup name adds the current epoch milliseconds, e.g. 42.json is copied to
            // 42_<millis>.json, so older copies are kept rather than replaced.
            val backUpFile = File(
                dir, "${sectionId}_${System.currentTimeMillis()}$extensionPostFix"
            )

            Logger2.logger.info("copy $sectionId$extensionPostFix to ${backUpFile.name}")
            sourceFile.copyTo(backUpFile)
        }
    }

    private suspend fun readCachedLocations(sectionId: Long): List<Location>? {
        val sourceFile = getLocationsFile(sectionId, createBackup = false)
        val token = object : TypeToken<List<Location>>() {}.type
        return fileStore.dataFromFile(sourceFile, token)
    }

    private suspend fun processLocations(
        sectionId: Long,
        locations: List<Location>,
        cacheFirst: Boolean,
    ) {
        // Without cacheFirst the fetched list is only handed on, so the next call finds no file
        // and downloads again.
        if (cacheFirst) {
            writeCachedLocations(sectionId, locations)
        }
        listener?.put(sectionId, locations)
    }

    private suspend fun writeCachedLocations(sectionId: Long, locations: List<Location>) {
        val targetFile = getLocationsFile(sectionId, createBackup = true)
        val token = object : TypeToken<List<Location>>() {}.type
        fileStore.saveDataToFile(targetFile, locations, token)
    }

    suspend fun getLocations(
        sectionId: Long,
        smartDownload: Boolean,
        cacheFirst: Boolean,
    ): List<Location> {
        val cachedLocations = readCachedLocations(sectionId)

        // An empty cached list counts as a miss, so a section saved with no locations is fetched
        // again on each call.
        if (!cachedLocations.isNullOrEmpty()) return cachedLocations

        // smartDownload selects sectionLocationsSuspend, otherwise the full-locations call is
        // used.
        val remoteLocations = if (smartDownload) {
            locationsWebClient.sectionLocationsSuspend(sectionId)
        } else {
            locationsWebClient.sectionFullLocationsSuspend(sectionId)
        }

        processLocations(sectionId, remoteLocations, cacheFirst)
        return remoteLocations
    }

    private fun getLocationsFile(sectionId: Long, createBackup: Boolean): File {
        val dir = File(
            context.filesDir, LocationDatasource.getSectionDirName()
        )
        // mkdir creates only the section directory itself, one level below filesDir.
        if (!dir.exists()) dir.mkdir()
        if (createBackup) backupExistingFile(sectionId.toString(), ".json")
        return File(dir, "$sectionId.json")
    }
}
