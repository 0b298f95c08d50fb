package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Title and note are keyed by language code; backgroundColor may be absent in the response.
 */
data class Achievement( // mirrors a single achievement in the achievement list
    @Expose val id: String,
    @Expose val title: Map<String, String>, // maps language to title
    @Expose val note: Map<String, String>, // maps language to note
    @Expose @SerializedName("image_url") val imageUrl: String,
    @Expose @SerializedName("max_value") val maxValue: Double,
    @Expose val category: String,
    @Expose @SerializedName("hidden_until_achieved") val hiddenUntilAchieved: Boolean,
    @Expose @SerializedName("background_color") val backgroundColor: String?, // optional background color
)
