/*
 * Draws a one-question survey page in Compose: a centered title, one tappable card per answer and
 * a Continue button. The caller owns the selection. SurveyScreen receives the chosen answerId and
 * reports taps through onAnswerSelected with the tapped answer's id, so the highlight only moves
 * when the caller passes a new answerId back in. SurveyOptionButton draws each card from plain
 * values and picks its colors from a selected flag. Continue stays usable only while an answer id
 * is present.
 */
package app.intro

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.CardoCheckbox

@Composable
fun SurveyScreen(
    surveyQuestion: SurveyQuestion,
    answerId: String?,
    onAnswerSelected: (String) -> Unit,
    continueClicked: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Red
    ) {
        // The background is set before the system-bar insets padding, so it fills the area behind
        // the bars while the content stays clear of them. SpaceBetween keeps the question block at
        // the top and the button at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = 32.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(surveyQuestion.questionTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 32.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))

                // Selection is found by comparing ids. With answerId "b", only the answer whose id
                // is "b" is highlighted; with null, none is. Answers that share an id would all be
                // highlighted together.
                surveyQuestion.answers.forEach { answer ->
                    SurveyOptionButton(
                        text = stringResource(answer.answerTitle),
                        icon = answer.answerIcon,
                        selected = answer.answerId == answerId,
                        onOptionSelected = {
                            onAnswerSelected(answer.answerId)
                        }
                    )
                    // The spacer follows every answer, including the last, so the final card also
                    // gets 16dp below it.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            Button(
                onClick = { continueClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp)
                    .height(50.dp),
                // stays disabled until an answer has been picked
                enabled = answerId != null,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContainerColor = Color.LightGray,
                    disabledContentColor = MaterialTheme.colorScheme.onPrimary
                )
            ) {
                Text(text = "Continue")
            }
        }
    }
}

/**
 * Holds no state of its own. It draws one answer card and forwards taps to onOptionSelected.
 */
@Composable
fun SurveyOptionButton(
    text: String,
    icon: Int,
    selected: Boolean,
    onOptionSelected: () -> Unit
) {
    val containerColor =
        if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background

    // The border is Red when selected and onBackground at 30% alpha otherwise.
    val start = if (selected) Color.Red else MaterialTheme.colorScheme.onBackground.copy(alpha = 0.3f)

    // The text color is the same in both states and reaches BasicText through a color lambda.
    val contentColor = MaterialTheme.colorScheme.onPrimary
    val iconTint = if (selected) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.onBackground
    // The copy call binds only to the else branch. A selected card gets a solid onBackground
    // circle behind its icon, and an unselected one gets the same color at 20% alpha.
    val iconBackground = if (selected) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.onBackground
        .copy(alpha = 0.2f)

    val shape = RoundedCornerShape(12.dp)
    // Every card is a fixed 90dp tall with no elevation, so the 1dp border alone marks the
    // selection outline.
    Card(
        onClick = onOptionSelected,
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp),
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = containerColor,
            contentColor = contentColor,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(
            1.dp,
            start
        ),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The modifier order is clip, then background, then padding. This gives a 36dp
                // tinted circle, and the icon is drawn inside the remaining 20dp (36 minus 8 on
                // each side).
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(iconBackground)
                        .padding(8.dp),
                    colorFilter = ColorFilter.tint(iconTint)
                )
                // The 1f weight gives the text all width left between the icon and the checkbox.
                // Because autoSize is set, it picks the size instead of the style's 20sp, stepping
                // down from 16sp so the single line fits.
                BasicText(
                    text = text,
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp)
                        .weight(1f),
                    style = TextStyle(
                        fontSize = 20.sp,
                        textAlign = TextAlign.Start
                    ),
                    maxLines = 1,
                    color = { contentColor },
                    autoSize = TextAutoSize.StepBased(maxFontSize = 16.sp)
                )
                // The checkbox mirrors selected and calls the same callback, so tapping the card
                // or the checkbox both report the answer.
                CardoCheckbox(selected, { onOptionSelected() })
            }
        }
    )
}
