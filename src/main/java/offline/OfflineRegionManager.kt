/*
 * Wraps the MapLibre offline manager so the app can list, create, delete and track offline map
 * regions described by its own region model. Each native region carries a small JSON metadata blob
 * with the app's region id, its name and, once downloaded, its size. Every lookup matches on that
 * id rather than on the native region. Listing fills a cached array of native regions that the
 * stats and delete paths later search, so they only see regions returned by the most recent
 * listing. Downloads report progress and errors to listeners registered per region id, and
 * creating a region also schedules two compat style regions if they are not stored yet.
 */
package offline

import android.content.Context
import com.ixrivik.riserkit.model.mapping.UserSettings
import logging.Logger2 as Logger
import app.location2.OfflineManager2
import app.location2.OfflineManager2.OfflineRegion2
import app.location2.OfflineManager2.OfflineRegionListener
import app.location2.OfflineManager2.OfflineRegionStats
import org.json.JSONObject
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion
import org.maplibre.android.offline.OfflineRegionError
import org.maplibre.android.offline.OfflineRegionStatus
import org.maplibre.android.offline.OfflineTilePyramidRegionDefinition

/**
 * Calls into the native manager are asynchronous; results arrive through the callbacks passed in
 * rather than as return values.
 */
class OfflineRegionManager(context: Context) : OfflineManager2 {
    /**
     * The native manager is a per-process singleton obtained from the given context.
     */
    private val offlineManager = OfflineManager.getInstance(context)
    /**
     * Listener lists keyed by the app's region id; the same mutable map is handed out through
     * allListeners, so outside code adds or removes listeners in place.
     */
    private val listeners = mutableMapOf<String, MutableList<OfflineRegionListener>>()
    /**
     * Native regions from the last listing, or null before any listing; getRegionStats and
     * deleteMatchingRegion search this array instead of querying again.
     */
    private var regions: Array<OfflineRegion>? = null
    /**
     * Holds the size of the list last passed on by listRegions.
     */
    private var missingStyleCount = 0

    override fun listRegions(
        onSuccess: (List<OfflineRegion2>) -> Unit,
        onError: (Error) -> Unit
    ) {
        // Listing refreshes the cached native array as a side effect before the result is
        // filtered.
        fetchRegions({ regions ->
            findMissingStyles(onSuccess, regions)
        }, onError)
    }


    override fun deleteRegion(
        offlineRegion: OfflineRegion2,
        onStatusProgress: () -> Unit,
        onError: (Error) -> Unit
    ) {
        // Lists first so the cache is current when the delete looks the region up by id.
        listRegions(
            onSuccess = { regions ->
                deleteMatchingRegion(onStatusProgress, offlineRegion, onError, regions)
            },
            onError = { error -> forwardError(onError, error) },
        )
    }

    override fun setRegionAttribute(
        offlineRegion: OfflineRegion2,
        style: String,
        pixelDensity: Float
    ) {
        // Both calls start asynchronous work and return at once, so creating the requested region
        // does not wait for the compat style check.
        ensureCompatStyles(pixelDensity)

        createRegion(offlineRegion, style, pixelDensity)
    }

    override val allListeners: MutableMap<String, MutableList<OfflineRegionListener>>
        get() = listeners

    override fun getRegionStats(
        offlineRegion: OfflineRegion2,
        onComplete: (OfflineRegionStats?) -> Unit
    ) {
        // Matches by the id stored in each native region's metadata; regions with missing or
        // unreadable metadata yield a null id and never match.
        val foundRegion = regions?.find {
            regionIdFromMetadata(it.metadata) == offlineRegion.id
        }

        if (foundRegion != null) {
            foundRegion.getStatus(object : OfflineRegion.OfflineRegionStatusCallback {
                override fun onStatus(status: OfflineRegionStatus?) {
                    if (status == null) {
                        onComplete(null)
                        return
                    }
                    val completedSize = status.completedResourceSize
                    val name = offlineRegion.name
                    // Percentage of resources done, truncated: 250 of 1000 required gives 25. A
                    // negative required count reports 0.
                    val percentage: Int = if (status.requiredResourceCount >= 0) {
                        (status.completedResourceCount * 100.0 / status.requiredResourceCount).toInt()
                    } else 0
                    onComplete(OfflineRegionStats(name, completedSize, percentage))
                }

                override fun onError(error: String?) {
                    Logger.w("requestStats failed: $error")
                    onComplete(null)
                }
            })
            return
        }

        Logger.w("No region found")
        onComplete(null)
    }

    /**
     * Maps every native region to the app model and, in the same pass, requests each one's status
     * so stalled downloads can be resumed.
     */
    private fun fetchRegions(
        onSuccess: (List<OfflineRegion2>) -> Unit,
        onError: (Error) -> Unit,
    ) {
        offlineManager.listOfflineRegions(object : OfflineManager.ListOfflineRegionsCallback {
            override fun onList(offlineRegions: Array<OfflineRegion>?) {
                // The cache is replaced even when the array is null, which clears earlier results.
                setRegions(offlineRegions)

                onSuccess(offlineRegions?.map { offlineRegion ->
                    var foundRegion: OfflineRegion2? = null

                    // parseMetadata invokes its callback before returning, so foundRegion is
                    // already set or still null when the map step returns it below.
                    parseMetadata(offlineRegion.metadata) { id, name, size ->
                        val bounds = offlineRegion.definition.bounds

                        // Regions without a readable id and name, or without bounds, are left out
                        // of the result, though their status is still requested and logged below.
                        if (!id.isNullOrBlank() && !name.isNullOrBlank() && bounds != null) {
                            foundRegion = OfflineRegion2(
                                id = id,
                                name = name,
                                latNorth = bounds.latitudeNorth,
                                lonEast = bounds.longitudeEast,
                                latSouth = bounds.latitudeSouth,
                                lonWest = bounds.longitudeWest,
                                size = size,
                            )
                        }

                        // The status arrives later; by then this region's entry has already been
                        // returned from the listing.
                        offlineRegion.getStatus(object : OfflineRegion.OfflineRegionStatusCallback {
                            override fun onStatus(status: OfflineRegionStatus?) {
                                if (status != null) {
                                    Logger.d(
                                        "OfflineRegionStatus Update $name: \n" +
                                                "  Download State: %s\n" +
                                                "  Is Complete: %s\n" +
                                                "  Completed Resource Count: %d\n" +
                                                "  Completed Resource Size: %d bytes\n" +
                                                "  Completed Tile Count: %d\n" +
                                                "  Completed Tile Size: %d bytes\n" +
                                                "  Required Resource Count: %d\n" +
                                                "  Required Resource Count is Precise: %s",
                                        describeState(status.downloadState),
                                        status.isComplete,
                                        status.completedResourceCount,
                                        status.completedResourceSize,
                                        status.completedTileCount,
                                        status.completedTileSize,
                                        status.requiredResourceCount,
                                        status.isRequiredResourceCountPrecise
                                    )

                                    // An unfinished download that is not active is resumed with a
                                    // fresh observer, so interrupted regions continue whenever
                                    // regions are listed. Only regions that made it into the
                                    // result are resumed. id is non-null here because foundRegion
                                    // is only set when id is non-blank.
                                    if (!status.isComplete && status.downloadState != OfflineRegion.STATE_ACTIVE) {
                                        foundRegion?.let { region ->
                                            Logger.d("Restart offline map download")
                                            offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE)
                                            offlineRegion.setObserver(
                                                RegionObserver(
                                                    region,
                                                    id!!,
                                                    offlineRegion
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    Logger.d("OfflineRegionStatus Update: status is null")
                                }
                            }

                            override fun onError(error: String?) {
                                Logger.w("requestStats failed: $error")
                            }
                        })
                    }

                    // Null entries are dropped by filterNotNull, and a null native array gives an
                    // empty list.
                    return@map foundRegion
                }?.filterNotNull() ?: emptyList())
            }

            override fun onError(error: String) {
                onError(Error("Failed to fetch regions => $error"))
            }
        })
    }

    private fun findMissingStyles(
        onSuccess: (List<OfflineRegion2>) -> Unit,
        regions: List<OfflineRegion2>
    ) {
        // Regions named like a compat style, as the ones created by downloadMissingStyles are, are
        // left out. For example, a list holding "DarkCompat" and one user region yields just the
        // user region.
        val compatStyles = Style.entries.map { it.styleName }

        val missingStyles = regions.filter { region ->
            region.name !in compatStyles
        }
        missingStyleCount = missingStyles.size

        onSuccess(missingStyles)
    }

    private fun downloadMissingStyles(
        pixelDensity: Float,
        regions: List<OfflineRegion2>
    ) {
        for (style in Style.entries) {
            // A compat style counts as stored when a listed region's id equals its style name. The
            // listing only includes regions whose metadata parsed and that have bounds.
            val foundRegion = regions.firstOrNull { it.id == style.styleName }

            if (foundRegion == null) {
                Logger.d("Download compat style ${style.styleName}")

                // The region spans ±1e-11 degrees around latitude and longitude 0, so the download
                // fetches the style and its resources with almost no tile area. Id and name are
                // both the style name.
                createRegion(
                    OfflineRegion2(
                        id = style.styleName,
                        name = style.styleName,
                        latNorth = 1e-11,
                        lonEast = 1e-11,
                        latSouth = -1e-11,
                        lonWest = -1e-11,
                        size = null
                    ),
                    style.url,
                    pixelDensity
                )
            }
        }
    }

    /**
     * Downloads the dark and basic compat styles if they are not stored offline yet.
     */
    private fun ensureCompatStyles(
        pixelDensity: Float
    ) {
        // A failed listing is discarded, so no compat style is downloaded on that call.
        fetchRegions({ regions ->
            downloadMissingStyles(pixelDensity, regions)
        }, { error -> ignoreError(error) })
    }

    private fun createRegion(
        region: OfflineRegion2,
        colorScheme: String,
        pixelDensity: Float,
    ) {
        val id = region.id
        val definition = createRegionDefinition(region, colorScheme, pixelDensity)
        // Size is passed as null, which org.json's put treats as removing the key, so a new
        // region's metadata holds no size until RegionObserver rewrites it on completion.
        val metaData = encodeRegionMetadata(region, null)

        // If encoding fails, no native region is created and every listener for the id gets an
        // error with an empty message.
        if (metaData == null) {
            getListenersFor(id).forEach { offlineRegionListener ->
                offlineRegionListener.onError(Error(""))
            }
        } else {
            offlineManager.createOfflineRegion(
                definition,
                metaData,
                object : OfflineManager.CreateOfflineRegionCallback {
                    override fun onCreate(offlineRegion: OfflineRegion) {
                        // A new native region starts inactive, so the download begins only here.
                        // The attached observer is what reports progress to listeners.
                        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE)
                        offlineRegion.setObserver(RegionObserver(region, id, offlineRegion))
                    }

                    override fun onError(error: String) {
                        getListenersFor(id).forEach { offlineRegionListener ->
                            offlineRegionListener.onError(Error("Download Error: $error"))
                        }
                    }
                })
        }
    }

    private fun createRegionDefinition(
        region: OfflineRegion2,
        colorScheme: String,
        pixelDensity: Float
    ): OfflineTilePyramidRegionDefinition {
        // The builder takes the two opposite corners and forms the box spanning them.
        val bounds = LatLngBounds.Builder()
            .include(LatLng(region.latNorth, region.lonEast))
            .include(LatLng(region.latSouth, region.lonWest))
            .build()

        // The tile pyramid covers zoom levels 10 through 17 at the given pixel density; the style
        // URL arrives as colorScheme.
        return OfflineTilePyramidRegionDefinition(
            colorScheme,
            bounds,
            10.0,
            17.0,
            pixelDensity
        )
    }

    private fun describeState(state: Int): String {
        return when (state) {
            OfflineRegion.STATE_INACTIVE -> "INACTIVE"
            OfflineRegion.STATE_ACTIVE -> "ACTIVE"
            else -> "UNKNOWN_STATE ($state)"
        }
    }

    private fun forwardError(
        onError: (Error) -> Unit,
        it: Error
    ) {
        onError(it)
    }

    private fun deleteMatchingRegion(
        onStatusProgress: () -> Unit,
        region: OfflineRegion2,
        onError: (Error) -> Unit,
        regions: List<OfflineRegion2>
    ) {
        // Searches the cached native array filled by the listing in deleteRegion, matching on the
        // metadata id.
        val foundRegion = this@OfflineRegionManager.regions?.find {
            regionIdFromMetadata(it.metadata) == region.id
        }

        if (foundRegion != null) {
            foundRegion.delete(object : OfflineRegion.OfflineRegionDeleteCallback {
                override fun onDelete() { onStatusProgress() }
                override fun onError(error: String) {
                    onError(Error(error))
                }
            })
        } else {
            // A region not present in the cache is treated as already gone and reported the same
            // way as a successful delete.
            onStatusProgress()
        }
    }

    private fun ignoreError(error: Error) {
    }

    private fun encodeRegionMetadata(
        region: OfflineRegion2,
        totalSize: Long?
    ): ByteArray? {
        return try {
            val json = JSONObject()
            json.put(JSON_FIELD_REGION_NAME, region.name)
            json.put(JSON_FIELD_REGION_ID, region.id)
            // With a non-null totalSize, the key holds the byte count, which parseMetadata reads
            // back through has and getLong.
            json.put(JSON_FIELD_REGION_SIZE, totalSize)
            json.toString().toByteArray(Charsets.UTF_8)
        } catch (exception: Exception) {
            Logger.e(exception, "Failed to create region metadata")
            null
        }
    }

    private fun parseMetadata(
        rawMetadata: ByteArray?,
        result: (id: String?, name: String?, totalSize: Long?) -> Unit
    ) {
        if (rawMetadata == null) {
            result(null, null, null)
            return
        }

        try {
            // getString throws when the id or name key is missing, and any failure here hands all
            // three values back as null.
            val json = JSONObject(String(rawMetadata, Charsets.UTF_8))
            val id = json.getString(JSON_FIELD_REGION_ID)
            val name = json.getString(JSON_FIELD_REGION_NAME)
            // Size is optional: metadata written by createRegion has no size key, so this yields
            // null for regions whose download has not completed.
            val totalSize = if (json.has(JSON_FIELD_REGION_SIZE)) {
                json.getLong(JSON_FIELD_REGION_SIZE)
            } else null

            result(id, name, totalSize)
        } catch (exception: Exception) {
            Logger.e(exception, "Failed to parse region metadata")
            result(null, null, null)
        }
    }

    /**
     * Reads only the id and returns null for missing or unparsable metadata.
     */
    private fun regionIdFromMetadata(metadataBytes: ByteArray?): String? {
        if (metadataBytes == null) return null

        return try {
            val json = JSONObject(String(metadataBytes, Charsets.UTF_8))
            json.getString(JSON_FIELD_REGION_ID)
        } catch (e: Exception) {
            Logger.e(e, "Failed to parse region metadata")
            null
        }
    }

    /**
     * Public, so the cache can be replaced from outside; getRegionStats and deleteMatchingRegion
     * read whatever was last stored.
     */
    fun setRegions(offlineRegions: Array<OfflineRegion>?) {
        regions = offlineRegions
    }

    /**
     * Bound to one app region and its native region. It is inner so it can reach the shared
     * listeners and the metadata encoder.
     */
    inner class RegionObserver(
        private val riserOfflineRegion: OfflineRegion2,
        private val id: String,
        private val offlineRegion: OfflineRegion
    ) : OfflineRegion.OfflineRegionObserver {
        override fun onStatusChanged(status: OfflineRegionStatus) {
            // Same truncated percentage as getRegionStats; for example, 3 of 8 resources gives 37.
            val percentage: Int = if (status.requiredResourceCount >= 0) {
                (status.completedResourceCount * 100.0 / status.requiredResourceCount).toInt()
            } else 0

            // Completion takes precedence: listeners get 100 rather than the computed value. While
            // incomplete, progress is reported only when the required count is precise, so
            // estimated counts produce no callback.
            if (status.isComplete) {
                // Download complete
                Logger.d("Region downloaded successfully.")
                // Stores the downloaded byte size in the metadata so later listings carry it; a
                // failed update is only logged.
                val metadata = encodeRegionMetadata(riserOfflineRegion, status.completedResourceSize)
                if (metadata != null) {
                    offlineRegion.updateMetadata(
                        metadata,
                        object : OfflineRegion.OfflineRegionUpdateMetadataCallback {
                            override fun onError(error: String) {
                                Logger.w("Failed to Update offline region meta data $error")
                            }

                            override fun onUpdate(metadata: ByteArray) {
                                Logger.d("Update offline region meta data")
                            }
                        })
                }

                getListenersFor(id).forEach { offlineRegionListener ->
                    offlineRegionListener.onProgress(id, 100)
                }
            } else if (status.isRequiredResourceCountPrecise) {
                // Progress: Display progress
                getListenersFor(id).forEach { offlineRegionListener ->
                    offlineRegionListener.onProgress(id, percentage)
                }
            }
        }

        /**
         * Download errors go to every listener of this region, with the error's reason and
         * message.
         */
        override fun onError(error: OfflineRegionError) {
            getListenersFor(id).forEach { offlineRegionListener ->
                offlineRegionListener.onError(
                    Error("Download Error: ${error.reason} => ${error.message}")
                )
            }
        }

        /**
         * Exceeding the tile limit is reported to listeners as an error carrying the tile count.
         */
        override fun mapboxTileCountLimitExceeded(tileCount: Long) {
            getListenersFor(id).forEach { offlineRegionListener ->
                offlineRegionListener.onError(
                    Error("Download Error: mapboxTileCountLimitExceeded $tileCount")
                )
            }
        }
    }

    /**
     * The compat styles checked on every call to setRegionAttribute. styleName serves as both
     * region id and name, and url is the style given to the region definition.
     */
    private enum class Style(
        val styleName: String,
        val url: String,
    ) {
        DARK_STYLE(
            styleName = "DarkCompat",
            url = UserSettings.MapType.dark.url
        ),
        BASIC_STYLE(
            styleName = "BasicCompat",
            url = UserSettings.MapType.street.url
        ),
    }

    /**
     * Metadata JSON keys. Changing them would make previously stored regions unreadable by
     * parseMetadata and regionIdFromMetadata.
     */
    companion object {
        private const val JSON_FIELD_REGION_ID = "JSON_FIELD_REGION_ID"
        private const val JSON_FIELD_REGION_NAME = "JSON_FIELD_REGION_NAME"
        private const val JSON_FIELD_REGION_SIZE = "JSON_FIELD_REGION_SIZE"
    }
}
