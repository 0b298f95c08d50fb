/*
 * Event with a constant key and no data, exposed as one shared instance whose attribute map and
 * JSON come from the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class StatisticsOpenMonth implements UserEvent {

    public static final StatisticsOpenMonth INSTANCE = new StatisticsOpenMonth();

    private StatisticsOpenMonth() {}

    /**
     * As in the other statistics events, the period word comes before "open" in the key.
     */
    @Expose
    private static final String identifier = "statistics_month_open";

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
