/*
 * Turns a remote-config JSON string into referral screen settings, accepting several key spellings
 * and loosely typed values. Each field falls back to its own default on its own, so one bad field
 * does not reset the others. The two helpers walk their key list in order and skip keys that are
 * absent, null or unusable.
 */
package com.ixrivik.ui.referral

import com.google.gson.Gson
import com.google.gson.JsonObject

data class ReferralScreenConfig(
    val enableReferral: Boolean = true,
    val trialDays: Int = 7,
    val guestPassDays: Int = 30,
) {
    companion object {

        // Falls back to the defaults when the JSON is missing, blank or malformed.
        fun parse(data: String?): ReferralScreenConfig {
            if (data.isNullOrBlank()) return ReferralScreenConfig()
            return runCatching {
                // A non-object root throws inside runCatching and yields all defaults. The literal
                // text null parses to a null object, which the helpers treat as having no keys.
                val json = Gson().fromJson(data, JsonObject::class.java)
                ReferralScreenConfig(
                    enableReferral = json.parseBoolean(enableReferralKeys) ?: true,
                    trialDays = json.parseInt(trialDayKeys) ?: 7,
                    guestPassDays = json.parseInt(guestPassKeys) ?: 30,
                )
            }.getOrDefault(ReferralScreenConfig())
        }

        private fun JsonObject?.parseBoolean(keys: List<String>): Boolean? {
            val jsonObject = this ?: return null
            keys.forEach { key ->
                val element = jsonObject.get(key)
                if (element == null || element.isJsonNull) return@forEach
                val value = runCatching {
                    // Objects and arrays throw here, and the failure only moves on to the next
                    // key.
                    val primitive = element.asJsonPrimitive
                    when {
                        primitive.isBoolean -> primitive.asBoolean
                        // Matching is case-insensitive, so "TRUE" gives true, while "yes" gives
                        // null and the next key is tried.
                        primitive.isString -> when (primitive.asString.lowercase()) {
                            "1", "true" -> true
                            "0", "false" -> false
                            else -> null
                        }

                        // The number is truncated to an int first, so 0.5 becomes 0 and gives
                        // false, while 2 gives true.
                        primitive.isNumber -> primitive.asInt != 0
                        else -> null
                    }
                }.getOrNull()
                if (value != null) return value
            }
            return null
        }

        private fun JsonObject?.parseInt(keys: List<String>): Int? {
            val jsonObject = this ?: return null
            keys.forEach { key ->
                val element = jsonObject.get(key)
                if (element == null || element.isJsonNull) return@forEach
                val value = runCatching {
                    val primitive = element.asJsonPrimitive
                    when {
                        primitive.isNumber -> primitive.asInt
                        // "14" gives 14, while "14.5" gives null.
                        primitive.isString -> primitive.asString.toIntOrNull()
                        else -> null
                    }
                }.getOrNull()
                // Zero and negative values are skipped, so {"trial_days":0,"trialDays":14} gives
                // 14.
                if (value != null && value > 0) return value
            }
            return null
        }

        // Accepted key spellings, checked in order; the first usable value wins.
        private val enableReferralKeys = listOf(
            "enable_referral",
            "enableReferral",
        )
        private val trialDayKeys = listOf(
            "trial_days",
            "trialDays",
            "free_trial_days",
            "freeTrialDays",
            "original_trial_days",
            "originalTrialDays",
        )
        private val guestPassKeys = listOf(
            "guest_pass_days",
            "guestPassDays",
            "pro_guest_pass_days",
            "proGuestPassDays",
            "pass_days",
            "passDays",
        )
    }
}
