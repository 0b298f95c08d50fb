@file:JvmName("AchievementCollectionKt")

package com.ixrivik.riserkit.model.mapping

// falls back to the English entry when the language is missing
fun Map<String, String>.languageOrDefaultLanguage(language: String): String? =
    get(language) ?: get("en")

/**
 * Null when neither the language nor "en" has a note.
 */
fun AchievementCollection.languageNote(language: String): String? = note.languageOrDefaultLanguage(language)

/**
 * Never null: falls back to the requested language, then "en", then the collection id.
 */
fun AchievementCollection.languageTitle(language: String): String {
    return title.languageOrDefaultLanguage(language) ?: id
}
