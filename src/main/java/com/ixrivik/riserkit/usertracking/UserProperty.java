/*
 * Eleven constants, each carrying a snake_case string key returned by getKey. getEntries returns a
 * cached list of all of them. Keys are fixed at construction and never change.
 */
package com.ixrivik.riserkit.usertracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserProperty {
    /**
     * The key and the name differ: USERTYPE maps to "user_type".
     */
    USERTYPE("user_type"),
    NUMBER_FOLLOWER("number_follower"),
    NUMBER_TRIPS("number_trips"),
    NUMBER_FOLLOWING("number_following"),
    AUTO_FOLLOW_ENABLED("auto_follow_enabled"),
    MAP_TYPE("map_type"),
    /**
     * The four SURVEY_RIDE_* keys spell "riding". For example, SURVEY_RIDE_LEVEL gives
     * "survey_riding_level".
     */
    SURVEY_RIDE_TYPE("survey_riding_type"),
    SURVEY_RIDE_STYLE("survey_riding_style"),
    SURVEY_RIDE_PRIORITY("survey_riding_priority"),
    SURVEY_RIDE_LEVEL("survey_riding_level"),
    CARDO_CONNECT_INSTALLED("cardo_connect_installed"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;

    private UserProperty(String key) {
        this.key = key;
    }

    public static EnumEntries<UserProperty> getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return this.key;
    }
}
