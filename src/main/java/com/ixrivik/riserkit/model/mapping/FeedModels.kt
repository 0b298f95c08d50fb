/*
 * Resolves a suggestion title for a locale by trying the full language_COUNTRY key before the
 * language fallback.
 */
package com.ixrivik.riserkit.model.mapping

import java.util.Locale

fun FeedSuggestions.languageTitle(locale: Locale): String? {
  val suggestionTitle = title ?: return null
  val language = locale.language
  val country = locale.country
  // Locale("pt", "BR") gives the key "pt_BR"; a locale with a blank country gives just "pt".
  val key = if (country.isNotBlank()) "${language}_$country" else language
  val localized = suggestionTitle[key]
  if (localized != null) return localized

  return suggestionTitle.languageOrDefaultLanguage(language)
}
