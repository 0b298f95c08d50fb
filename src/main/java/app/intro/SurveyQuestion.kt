package app.intro

import androidx.annotation.StringRes

/**
 * Callback receives the SurveyAnswer chosen for this question.
 */
data class SurveyQuestion(
    @StringRes
    val titleResId: Int,
    val answers: List<SurveyAnswer>,
    val id: String,
    val trackSurveyAnswered: (SurveyAnswer) -> Unit
)
