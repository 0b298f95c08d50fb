/*
 * Localized note and title lookups for an Achievement; missing titles fall back to its id.
 */
@file:JvmName("AchievementKt")

package com.ixrivik.riserkit.model.mapping

fun Achievement.languageNote(language: String): String? = note.languageOrDefaultLanguage(language)

fun Achievement.languageTitle(language: String): String {
    return title.languageOrDefaultLanguage(language) ?: id
}
