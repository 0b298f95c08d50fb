/*
 * Shows the sign-up consent sentence with two bold, clickable phrases that open the terms or
 * privacy page in a Custom Tab. The sentence is built once at construction from four string
 * resources joined by single spaces, and the span ranges are computed from those string lengths.
 * LinkMovementMethod is required for the ClickableSpans to receive taps.
 */
package com.ixrivik.customeview

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.ui.findActivity
import com.ixrivik.R

class TermsServiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)  {

    init {
        text = buildTermsText()
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun buildTermsText(): SpannableString {
        val signedUpStr = context.getString(R.string.By_signing_up_you_accept_our)
        val andStr = context.getString(R.string.and)
        val tosStr = context.getString(R.string.Terms_of_Service)
        val ppStr = context.getString(R.string.Privacy_Policy)
        // Span offsets below depend on this exact layout of single spaces; e.g. with a
        // 20-character lead-in and a 16-character terms label, the terms span covers 21 to 37.
        val spannable = SpannableString("$signedUpStr $tosStr $andStr $ppStr")

        val termsSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                openCustomTab("https://legal.example/terms", view.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link text in the view's own text colour instead of the link colour set
                // by super; underline from super still applies.
                ds.color = currentTextColor
            }

        }

        val ppSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                openCustomTab("https://legal.example/privacy", view.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = currentTextColor
            }
        }

        spannable.setSpan(
            termsSpan,
            signedUpStr.length + 1,
            signedUpStr.length + tosStr.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The privacy span is anchored to the end of the string, so it is computed from the total
        // length rather than the preceding parts.
        spannable.setSpan(
            ppSpan,
            spannable.length - 1 - ppStr.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Bold uses the same ranges as the clickable spans so styling and tap area coincide.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            signedUpStr.length + 1,
            signedUpStr.length + tosStr.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            spannable.length - 1 - ppStr.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun openCustomTab(uri: String, context: Context) {
       // A context that does not resolve to an activity makes the tap do nothing.
       context.findActivity()?.let {activity->
           val tabs = CustomTabsIntent.Builder()
           tabs.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
           tabs.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
           // Entry uses the app's slide animations and exit the platform slide-in and slide-out
           // pair.
           tabs.setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left)
           tabs.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
           tabs.build().launchUrl(
               activity,
               Uri.parse(uri)
           )
       }
    }

}
