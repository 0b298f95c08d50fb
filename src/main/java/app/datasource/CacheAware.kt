package app.datasource

import java.util.Date

// ==========================================
// Cache-aware interface
// ==========================================
interface CacheAware {
    companion object

    /**
     * Valid only if the last sync happened within the past 600_000 ms (10 minutes). A null sync
     * time counts as 0, so the cache is treated as expired.
     */
    fun cacheValid(): Boolean {
        // Cache is valid for 10 minutes
        val cacheTimeout = 600_000L
        val lastSync = lastSync
        val lastSyncTime = lastSync?.time ?: 0L
        // Strict comparison: a sync exactly 10 minutes old is already invalid.
        return lastSyncTime > System.currentTimeMillis() - cacheTimeout
    }

    val lastSync: Date?
}
