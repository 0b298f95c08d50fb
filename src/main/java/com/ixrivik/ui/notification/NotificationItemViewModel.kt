/*
 * Turns one NotificationItem into fixed display values for a data-bound row: a styled text line
 * plus subtitle, colour and unread flag, all computed once in init.
 */
package com.ixrivik.ui.notification

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import androidx.databinding.BaseObservable
import com.ixrivik.ui.notification.NotificationViewModel.NotificationItem

class NotificationItemViewModel(
    notificationItem: NotificationItem,
    highlightColor: Int,
    private val resource: Resources
) : BaseObservable() {

    val text: SpannedString
    val subtitle: String
    private val timestamp: Long
    @ColorInt
    val color: Int
    val unread: Boolean

    init {
        val stringBuilder = SpannableStringBuilder()
        val date = notificationItem.date
        // Example: message "abc" and date "today" give "abc. today"; the colour span runs from 3 +
        // 2 = 5 to 10, covering just the date after ". ".
        val message = notificationItem.formatText(resource)
        val formattedText = "$message. $date"
        stringBuilder.append(formattedText)
        // Only the first occurrence is bolded, and it may fall in the message or the date; -1 (not
        // found) becomes null, so no bold span is set.
        val boldStart = formattedText.indexOf(notificationItem.userName).takeIf { it != -1 }
        // Colour everything after the message and bold the user name where it occurs
        stringBuilder.setSpan(
            ForegroundColorSpan(highlightColor),
            message.length + 2,
            stringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (boldStart != null) {
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStart,
                boldStart + notificationItem.userName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Copies the builder into an immutable text.
        text = SpannedString(stringBuilder)
        subtitle = notificationItem.photoUrl ?: ""
        timestamp = notificationItem.userId
        color = notificationItem.icon
        unread = !notificationItem.read
    }

}
