/*
 * Groups a question's title string resource, its answer choices, an id and a callback that takes
 * an answer.
 */
package app.intro

import androidx.annotation.StringRes

data class SurveyQuestion(
    @StringRes
    val questionTitle: Int,
    val answers: List<SurveyAnswer>,
    val questionId: String,
    val onAnswerSelected: (SurveyAnswer) -> Unit
)
