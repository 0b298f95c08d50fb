package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.ixrivik.R

/**
 * Asks whether the rider wants the newsletter, with a yes and a no choice; the question counts as
 * answered once one of them is picked.
 */
class NewsletterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val choices = RadioGroup(context)
    private val yesButton = RadioButton(context)
    private val errorText = TextView(context)

    val hasAnswer: Boolean get() = choices.checkedRadioButtonId != View.NO_ID

    val wantsNewsletter: Boolean get() = yesButton.isChecked

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.newsletter_question) })
        yesButton.id = View.generateViewId()
        yesButton.setText(R.string.newsletter_yes)
        choices.addView(yesButton)
        choices.addView(RadioButton(context).apply {
            id = View.generateViewId()
            setText(R.string.newsletter_no)
        })
        choices.setOnCheckedChangeListener { _, _ -> errorText.visibility = View.GONE }
        addView(choices)
        errorText.setText(R.string.newsletter_answer_required)
        errorText.visibility = View.GONE
        addView(errorText)
    }

    fun showRequiredAnswerError() {
        errorText.visibility = View.VISIBLE
    }
}
