package app.location2

/**
 * OfflineManager2
 *
 * A small abstraction around an offline-region manager used to:
 * - List available offline regions
 * - Fetch stats for a region
 * - Delete a region asynchronously
 *
 * This interface remains Mapbox non-specific.
 */
interface OfflineManager2 {
    interface OfflineRegionListener {
        fun onProgress(name: String, progress: Int)
        fun onError(error: Error)
    }

    /**
     * Maps a region id to its listeners. Each list is kept free of duplicates by addListener.
     */
    val allListeners: MutableMap<String, MutableList<OfflineRegionListener>>
    fun addListener(id: String, listener: OfflineRegionListener) {
        // getOrElse does not insert a new list, so the map put below is needed to register it.
        val listeners = allListeners.getOrElse(id){ mutableListOf<OfflineRegionListener>() }
        if(!listeners.contains(listener)){
            listeners.add(listener)
        }
        allListeners[id] = listeners
    }
    fun getListenersFor(name: String): MutableList<OfflineRegionListener>{
        // For an unknown name, this returns a fresh list that is not stored in the map. Adding to
        // it registers nothing.
        return allListeners.getOrElse(name){ mutableListOf<OfflineRegionListener>() }
    }

    /**
     * Removes the listener from every id. Ids whose list becomes empty stay in the map.
     */
    fun removeListener(listener: OfflineRegionListener) {
        allListeners.keys.forEach { key ->
            val list = allListeners.getOrElse(key) { mutableListOf<OfflineRegionListener>() }
                .let {
                    it.remove(listener)
                    it
                }
            // This replaces the value for an existing key only, so the key set is not changed
            // structurally during forEach.
            allListeners[key] = list
        }
    }

    fun setRegionAttribute(region: OfflineRegion2, key: String, value: Float)
    /**
     * Enumerates all offline regions.
     *
     * @param onSuccess invoked with the list of regions (may be empty)
     * @param onError invoked with an [Error]
     */
    fun listRegions(onSuccess: (List<OfflineRegion2>) -> Unit, onError: (Error) -> Unit)

    /**
     * Fetches statistics for a region.
     *
     * @param region the target offline region
     * @param onSuccess invoked with non-null stats
     */
    fun getRegionStats(
        region: OfflineRegion2,
        onSuccess: (OfflineRegionStats?) -> Unit
    )

    /**
     * Deletes the provided [region] asynchronously.
     *
     * @param region the region to delete
     * @param onSuccess invoked after successful deletion
     * @param onError invoked with an [Error]
     */
    fun deleteRegion(region: OfflineRegion2, onSuccess: () -> Unit, onError: (Error) -> Unit)

    class OfflineRegion2(
        val id: String, val name: String, val latNorth: Double, val lonEast: Double,
        val latSouth: Double, val lonWest: Double, val size: Long?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OfflineRegion2) return false

            if (id != other.id) return false
            if (name != other.name) return false
            // compareTo is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
            // which matches Double.hashCode below.
            if (latNorth.compareTo(other.latNorth) != 0) return false
            if (lonEast.compareTo(other.lonEast) != 0) return false
            if (latSouth.compareTo(other.latSouth) != 0) return false
            if (lonWest.compareTo(other.lonWest) != 0) return false
            if (size != other.size) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + latNorth.hashCode()
            result = 31 * result + lonEast.hashCode()
            result = 31 * result + latSouth.hashCode()
            result = 31 * result + lonWest.hashCode()
            result = 31 * result + (size?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OfflineRegion(id=$id, name=$name, latNorth=$latNorth, lonEat=$lonEast, latSouth=$latSouth, lonWest=$lonWest, size=$size)"
        }
    }

    /**
     * Lightweight representation of offline region statistics.
     */
    class OfflineRegionStats(
        val name: String,
        val size: Long,
        val downloaded: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OfflineRegionStats) return false

            if (name != other.name) return false
            if (size != other.size) return false
            if (downloaded != other.downloaded) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + downloaded
            return result
        }

        override fun toString(): String {
            return "OfflineRegionStats(name=$name, size=$size, downloaded=$downloaded)"
        }
    }
}
