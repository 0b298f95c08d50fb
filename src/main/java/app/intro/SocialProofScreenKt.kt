/*
 * Renders a full-screen social proof step: a review card framed by two quote icons, a rider count
 * flanked by laurels, and a continue button. The outer column fills the screen inside the system
 * bar insets, and the weighted box takes all height the count row and button leave over, so those
 * two stay at the bottom while the card is centred above them. The review header and body come
 * from the caller, while the rider count and its label come from string resources. The button is
 * the only interaction and reports each tap through continueClicked.
 */
package app.intro

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrivik.R

/**
 * Holds no state of its own, so each recomposition redraws from the two texts passed in.
 */
@Composable
fun SocialProofScreen(
    reviewHeaderText: String,
    reviewBodyText: String,
    continueClicked: () -> Unit,
) {
    // One inset is shared by the quote icons, the card's horizontal margin and the button's side
    // padding, so changing it moves all three together.
    val paddingSize = 16.dp
    // The same shape is passed to both border and background so the outline and the fill have
    // matching corners.
    val shape = RoundedCornerShape(15.dp)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.systemBars),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) gives this box whatever height remains after the count row and button are
        // measured.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // BoxWithConstraints exposes maxWidth, which the quote size below is computed from.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // Quote icons scale with the available width, within fixed bounds
                val quoteSize = (maxWidth * 0.2f).coerceIn(56.dp, 74.dp)
                // The card is inset by the padding plus 45% of the icon, so each icon overlaps a
                // card corner; e.g. a 360dp width gives 72dp icons and a 48.4dp inset, while 250dp
                // gives 50dp, raised to 56dp, and a 41.2dp inset.
                val quoteOffset = paddingSize + (quoteSize * 0.45f)
                // Padding comes after size, so the start inset is taken out of quoteSize rather
                // than added to it; the -52dp offset moves the drawing upward past the card's top
                // edge without changing layout.
                Image(
                    painter = painterResource(R.drawable.ic_quote),
                    contentDescription = "Quote icon",
                    modifier = Modifier
                        .size(quoteSize)
                        .align(Alignment.TopStart)
                        .padding(start = paddingSize)
                        .offset(y = -52.dp),
                )
                // The same drawable turned 180 degrees serves as the closing quote, pushed 52dp
                // down toward the card's bottom edge.
                Image(
                    painter = painterResource(R.drawable.ic_quote),
                    contentDescription = "Quote icon mirrored",
                    modifier = Modifier
                        .size(quoteSize)
                        .align(Alignment.BottomEnd)
                        .padding(end = paddingSize)
                        .offset(y = 52.dp)
                        .rotate(180f)
                )
                // The horizontal padding before the border acts as an outer margin, and the
                // padding after the background is the inner spacing; the minimum height keeps
                // short reviews from shrinking the card below 223dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = quoteOffset)
                        .border(
                            1.dp,
                            Color.White.copy(alpha = 0.2f),
                            shape
                        )
                        .background(Color(0xFF323232), shape)
                        .padding(horizontal = 14.dp, vertical = 22.dp)
                        .defaultMinSize(minHeight = 223.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = reviewHeaderText,
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 24.sp,
                                fontWeight = FontWeight(600),
                                textAlign = TextAlign.Center,
                                lineHeight = 29.sp,
                            )
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(
                            text = reviewBodyText,
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 18.sp,
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                            )
                        )
                    }
                }
            }
        }
        // The 78dp bottom padding keeps this row clear of the button beneath it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(bottom = 78.dp)
        ) {
            // Both laurels are tinted with onBackground so they follow the theme's text colour.
            Image(
                painter = painterResource(R.drawable.ic_lorbeer),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
                contentDescription = "Laurel left", modifier = Modifier
                    .size(70.dp)
            )
            Spacer(Modifier.width(16.dp))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The count and its label are read from resources, so they change per locale
                // rather than per call.
                Text(
                    text = stringResource(R.string.intro_signup_social_proof_riders_count),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 40.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center,
                        lineHeight = 29.sp,
                    )
                )
                Text(
                    text = stringResource(R.string.intro_signup_social_proof_riders_label),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center,
                        lineHeight = 29.sp,
                    )
                )
            }
            Spacer(Modifier.width(16.dp))
            // scale(-1f, 1f) flips the left laurel horizontally instead of using a second
            // drawable.
            Image(
                painter = painterResource(R.drawable.ic_lorbeer),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
                contentDescription = "Laurel right",
                modifier = Modifier
                    .size(70.dp)
                    .scale(-1f, 1f)
            )
        }
        // The disabled colours apply only when the button is disabled; enabled is not passed here,
        // so it keeps its default.
        Button(
            content = {
                Text(
                    stringResource(R.string.Continue),
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                )
            },
            onClick = { continueClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = paddingSize, vertical = 24.dp)
                .height(50.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = Color.LightGray,
                disabledContentColor = MaterialTheme.colorScheme.onPrimary,
            ),
        )
    }
}
