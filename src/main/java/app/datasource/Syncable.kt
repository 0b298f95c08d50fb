package app.datasource

/**
 * Interface to save the current modification state of an object.
 */
interface Syncable {
    companion object SyncStatusHolder {
        enum class SyncStatus(val flag: Int) {
            Synced(0),
            Created(1),
            Updated(2),
            Deleted(3),
            InCreation(4),
            SubPartsNotSynced(5)
        }
    }

    /**
     * Stored only as the integer flag, so enum constants can be reordered but flag values must
     * stay fixed.
     */
    var status: SyncStatusHolder.SyncStatus
        set(value) {
            syncStatus = value.flag
        }
        get() = enumValues<SyncStatusHolder.SyncStatus>().firstOrNull() { syncStatus == it.flag } ?: SyncStatusHolder.SyncStatus.Synced

    var syncStatus: Int
}
