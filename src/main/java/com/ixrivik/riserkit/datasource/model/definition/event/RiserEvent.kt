/*
 * Defines the tracked user-action record that Gson turns into and out of JSON. It holds an action
 * name, an action type, an optional identifier and a timestamp. Each nested enum maps numeric
 * identifiers back to constants and falls back to UNKNOWN.
 */
package com.ixrivik.riserkit.datasource.model.definition.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RiserEvent (@Expose(serialize = false) val internalId: Long = 0,
                  @SerializedName("action") val actionName: ActionName = ActionName.ENTER,
                  @SerializedName("type") val actionType: ActionType = ActionType.GEOFENCE,
                  @SerializedName("identifier") val identifier: Long? = null,
                  @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis()) {


    enum class ActionName(val identifier : Long){
        UNKNOWN(-1),
        /**
         * The JSON names match the constant names. UNKNOWN has no annotation and serializes under
         * its own name.
         */
        @SerializedName("ENTER")ENTER(0),
        @SerializedName("SHARE")SHARE(1),
        @SerializedName("SHARE_FACEBOOK")SHARE_FACEBOOK(2),
        @SerializedName("SHARE_INSTAGRAM")SHARE_INSTAGRAM(3),
        @SerializedName("SHARE_EMAIL")SHARE_EMAIL(4);


        companion object {

            /**
             * Returns the first constant whose identifier matches. An unmatched value such as 7
             * gives UNKNOWN rather than null or an exception.
             */
            fun fromIdentifier(identifier: Long): ActionName {
                return values().firstOrNull { it.identifier == identifier } ?: UNKNOWN
            }
        }
    }

    enum class ActionType(val identifier : Long){
        UNKNOWN(-1),
        @SerializedName("TRIP")TRIP(0),
        @SerializedName("CHALLENGE")CHALLENGE(1),
        @SerializedName("GEOFENCE")GEOFENCE(2);

        companion object {

            /**
             * Same lookup as in ActionName, so 2 gives GEOFENCE and 5 gives UNKNOWN.
             */
            fun fromIdentifier(identifier: Long): ActionType {
                return values().firstOrNull { it.identifier == identifier } ?: UNKNOWN
            }
        }
    }

    companion object {
        /**
         * Sets the timestamp explicitly to the current time and leaves internalId at 0.
         */
        fun create(actionName: ActionName, actionType: ActionType, identifier: Long?): RiserEvent {
            return RiserEvent(actionName = actionName, actionType = actionType, identifier = identifier, timestamp = System.currentTimeMillis())
        }
    }
}
