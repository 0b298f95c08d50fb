/*
 * Renders a full-screen referral invitation with Jetpack Compose. It shows a background image, a
 * top bar with a back action, a hero image that fills the leftover height, a headline, a
 * description and two actions. The caller supplies the config and all four click callbacks. The
 * screen keeps no state of its own except the headline's latest text layout. referralHeadline
 * builds the styled headline and the character range to strike through, and ReferralHeadline draws
 * that strike over the rendered text using the layout captured from onTextLayout.
 */
package app.referral

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrivik.R
import com.ixrivik.ui.referral.ReferralScreenConfig
import ui.theme.BackgroundColor
import ui.theme.ContentColor

/**
 * Used for the primary button's container and for the guest pass span in the headline, so both
 * always match.
 */
private val accentColor = Color(0xFF0A91BC)

@Composable
fun ReferralScreen(
    config: ReferralScreenConfig,
    onBackClick: () -> Unit,
    onButtonClick: () -> Unit,
    onTextButtonClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor),
    ) {
        // With matchHeightConstraintsFirst, the width is derived from the full height. For
        // example, 1000 px tall gives 576 px wide. The image is pinned to the start edge behind
        // the column.
        Image(
            painter = painterResource(id = R.drawable.bg_cardo_ride_arrow),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(0.576f, matchHeightConstraintsFirst = true)
                .align(Alignment.CenterStart),
            contentScale = ContentScale.FillHeight,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            ReferralTopBar(onBackClick = onBackClick)

            // weight(1f) gives this box whatever height the top bar and the bottom column leave
            // over. The hero is bottom-aligned, so it sits directly above the headline.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.referral_invite_hero),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .aspectRatio(2.454023f),
                    contentScale = ContentScale.FillWidth,
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            ) {
                ReferralHeadline(
                    config = config,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(40.dp))
                Text(
                    text = stringResource(id = R.string.referral_invite_description),
                    color = ContentColor,
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(50.dp))
                // The contentColor set here reaches the label Text, which sets no color of its
                // own.
                Button(
                    onClick = onButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = accentColor,
                        contentColor = ContentColor,
                    ),
                ) {
                    Text(
                        text = stringResource(id = R.string.referral_share_invite_link),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                Spacer(modifier = Modifier.height(18.dp))
                TextButton(
                    onClick = onTextButtonClick,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = ContentColor,
                    ),
                ) {
                    Text(
                        text = stringResource(id = R.string.referral_copy_link),
                        color = ContentColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            // Because of the modifier order, the navigation bar inset lies outside the 28 dp, so
            // the total gap is the inset plus 28 dp.
            Spacer(
                modifier = Modifier
                    .navigationBarsPadding()
                    .height(28.dp),
            )
        }
    }
}

@Composable
private fun ReferralTopBar(
    onBackClick: () -> Unit,
) {
    // statusBarsPadding comes before height, so the bar is 92 dp tall below the status bar inset
    // rather than 92 dp including it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(92.dp),
    ) {
        // Padding precedes size, so the 56 dp touch target is offset 12 dp from the start edge
        // instead of being shrunk by it.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp)
                .size(56.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = null,
                tint = ContentColor,
                modifier = Modifier.size(24.dp),
            )
        }
        // The title is centered across the whole bar width, independent of the back button's
        // position.
        Text(
            text = stringResource(id = R.string.referral_invite_title),
            color = ContentColor,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
private fun ReferralHeadline(
    config: ReferralScreenConfig,
    modifier: Modifier = Modifier,
) {
    val text = referralHeadline(config)
    // Holds the latest layout reported by onTextLayout. The draw block reads this state, so a new
    // layout also redraws the strike.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = text.headline,
        color = ContentColor,
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = 37.sp,
        letterSpacing = 1.6.sp,
        modifier = modifier.drawWithContent {
            drawContent()
            // Until a layout has been captured there are no character boxes to measure, so only
            // the plain text is drawn.
            val result = layoutResult.value ?: return@drawWithContent
            val strokeWidth = 5.dp.toPx()
            // Strike through each character of the struck range at its vertical center
            for (offset in text.struckRange) {
                // Each character gets its own segment, so the strike follows the text when the
                // struck label wraps onto another line.
                val bounds = result.getBoundingBox(offset)
                // Characters whose box has zero width or height get no segment.
                if (bounds.width != 0f && bounds.height != 0f) {
                    // The round caps extend past each box by half of the 5 dp stroke, so segments
                    // for adjacent characters merge into one continuous line.
                    drawLine(
                        color = ContentColor,
                        start = bounds.topLeft.copy(y = bounds.center.y),
                        end = bounds.topRight.copy(y = bounds.center.y),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round,
                    )
                }
            }
        },
        onTextLayout = {
            layoutResult.value = it
        },
    )
}

/**
 * Composable because stringResource needs the composition. Returns the styled headline together
 * with the offsets of the trial day label inside it.
 */
@Composable
private fun referralHeadline(config: ReferralScreenConfig): ReferralHeadlineText {
    val prefix = stringResource(id = R.string.referral_headline_prefix)
    val trialDays = stringResource(id = R.string.referral_day_label, config.trialDays)
    val guestPassDays = stringResource(id = R.string.referral_day_label, config.guestPassDays)
    val suffix = stringResource(id = R.string.referral_headline_suffix)
    // The +1 skips the space appended after the prefix. For example, a 3-character prefix gives
    // strikeStart 4, and a 6-character trial label then gives strikeEnd 10, so indices 4 through 9
    // are struck.
    val strikeStart = prefix.length + 1
    val strikeEnd = strikeStart + trialDays.length

    return ReferralHeadlineText(
        headline = buildAnnotatedString {
            // The append order must match the offsets computed above. Any text added before the
            // trial label, or any reordering, would move the strike onto the wrong characters.
            append(prefix)
            append(" ")
            // Besides being struck through, the trial label is dimmed to 42% of the content
            // color's alpha.
            withStyle(
                SpanStyle(
                    color = ContentColor.copy(alpha = 0.42f),
                ),
            ) {
                append(trialDays)
            }
            append(" ")
            // The guest pass label uses the accent color so it stands out next to the dimmed,
            // struck trial label.
            withStyle(
                SpanStyle(
                    color = accentColor,
                ),
            ) {
                append(guestPassDays)
            }
            append(" ")
            append(suffix)
        },
        struckRange = strikeStart until strikeEnd,
    )
}
