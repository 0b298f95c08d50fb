/*
 * Holds one answer choice: a title string resource, an icon resource and an id.
 */
package app.intro

import androidx.annotation.StringRes

data class SurveyAnswer(
    @StringRes
    val answerTitle: Int,
    val answerIcon: Int,
    val answerId: String
)
