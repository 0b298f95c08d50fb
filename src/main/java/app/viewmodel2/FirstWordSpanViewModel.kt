/*
 * Styles a string by making everything before the first space bold and shrinking the rest. Text
 * without a space is left unstyled.
 */
package app.viewmodel2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.databinding.BaseObservable

class FirstWordSpanViewModel(text: String) : BaseObservable() {

    val text: Spannable

    init {
        val spannableString = SpannableString(text)
        // Only the first space counts. For "Hello big world" it is at 5, so 0 to 5 is bold and 5
        // to 15, including the space, is scaled to 0.8.
        val position = text.indexOf(" ")
        if (position >= 0) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            val firstWordSpan = RelativeSizeSpan(0.8f)
            spannableString.setSpan(boldSpan, 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(firstWordSpan, position, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        this.text = spannableString
    }
}
