/*
 * Holds composable lambdas for the sign-up survey: a Continue label for a button row, and a
 * private survey screen. That screen keeps the selected answer id in remembered state, so picking
 * an answer redraws it, while continuing does nothing.
 */
package app.intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ixrivik.R
import com.ixrivik.ui.intro.SurveyQuestions

object IntroSignUpSurveyComposables {


    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Continue), fontSize = 16.sp)
    }

    private val surveyLambda: @Composable () -> Unit = {
        val question = SurveyQuestions.questions[3]
        val answer = remember { mutableStateOf<String?>(null) }

        SurveyScreen(
            surveyQuestion = question,
            answerId = answer.value,
            onAnswerSelected = { answer.value = it },
            continueClicked = { /* noop */ }
        )
    }
}
