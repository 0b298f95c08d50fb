/*
 * Pairs a styled referral headline with the character range drawn struck through.
 */
package app.referral

import androidx.compose.ui.text.AnnotatedString

internal data class ReferralHeadlineText(
    val headline: AnnotatedString,
    val struckRange: IntRange,
)
