package app.datasource;

import java.util.Date;

// ==========================================
// Cache-aware interface
// ==========================================
public interface CacheAware {
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Valid only if the last sync happened within the past 600_000 ms (10 minutes). A null sync
     * time counts as 0, so the cache is treated as expired.
     */
    default boolean cacheValid() {
        // Cache is valid for 10 minutes
        long cacheTimeout = 600_000L;
        Date lastSync = getLastSync();
        long lastSyncTime = lastSync != null ? lastSync.getTime() : 0L;
        // Strict comparison: a sync exactly 10 minutes old is already invalid.
        return lastSyncTime > System.currentTimeMillis() - cacheTimeout;
    }

    Date getLastSync();

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
