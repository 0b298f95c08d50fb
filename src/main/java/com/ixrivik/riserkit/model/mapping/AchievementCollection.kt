package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

/**
 * Groups achievements under one localized title and note.
 */
data class AchievementCollection( // mirrors an achievement collection
    @Expose val id: String,
    @Expose val title: Map<String, String>, // maps language to title
    @Expose val note: Map<String, String>, // maps language to note
    @Expose val achievements: List<Achievement>,
)
