package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Fixed colours of the chat-style comment rows: the bubble behind a comment and its text.
 */
object AppColors {
    val commentBubble = Color(0xFFF1F1F1)
    val commentText = Color(0xFF4A4A4A)
}
