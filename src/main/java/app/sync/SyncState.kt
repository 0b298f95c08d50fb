package app.sync

enum class SyncState(val id: Int) {
    SYNCED(1),
    CREATED(2),
    UPDATED(3);

    companion object {
        /**
         * Retrieves the SyncState associated with the given id. If no such SyncState exists, returns null.
         */
        fun fromId(id: Int) : SyncState? {
            for (syncState in values()) {
                if (syncState.id == id) {
                    return syncState
                }
            }
            return null
        }
    }
}
