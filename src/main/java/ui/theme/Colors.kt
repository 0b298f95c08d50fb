package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The dark background of the full-screen Compose screens (referral). */
val BackgroundColor = Color(0xFF121212)

/** Text and icons drawn on [BackgroundColor]. */
val ContentColor = Color.White

/** The tint of icons drawn on [BackgroundColor]. */
@Composable
fun iconTint(): Color = ContentColor
