/*
 * User event carrying a SOURCE value beside the fixed identifier achievement_overview_show; a new
 * object is built per report, and equals, hashCode and toString depend on source alone.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AchievementOverviewShow implements UserEvent {

    @Expose
    private final AchievementUserEvent.Companion.SOURCE source;

    @Expose
    private final String identifier = "achievement_overview_show";

    public AchievementOverviewShow(AchievementUserEvent.Companion.SOURCE source) {
        this.source = source;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AchievementOverviewShow)) {
            return false;
        }
        AchievementOverviewShow other = (AchievementOverviewShow) o;
        // Compares source by reference; identifier never differs between objects, so it is
        // skipped, and two null sources count as equal.
        return source == other.source;
    }

    @Override
    public int hashCode() {
        // A null source hashes to 0.
        return source == null ? 0 : source.hashCode();
    }

    @Override
    public String toString() {
        return "AchievementOverviewShow(source=" + source + ")";
    }
}
