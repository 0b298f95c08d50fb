package app.events

import org.json.JSONArray

/**
 * Wrapper to hold received feature flag data.
 *
 * @param featureFlagsData json array containing feature flag data
 */
internal data class FeatureFlagsReceivedEvent(val featureFlagsData: JSONArray)
