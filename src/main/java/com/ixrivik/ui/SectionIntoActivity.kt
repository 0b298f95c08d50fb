package com.ixrivik.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.SectionExpandBinding
import com.ixrivik.R

/**
 * Intro shown once before the first section is created; its button opens AddSectionActivity for
 * the section it was started with.
 */
class SectionIntoActivity : AppCompatActivity() {
    companion object {
        private const val PREFS = "com.ixrivik.util.LOGIN"
        private const val KEY_SHOWN = "com.ixrivik.util.LOGIN.HAS_SEEN_SECTION_INTRO"
        private const val KEY_SECTION_ID = "SectionIntoActivity.KEY_SECTION_ID"

        fun hasBeenShown(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false)

        fun start(context: Context, sectionId: Long) {
            val intent = Intent(context, SectionIntoActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(KEY_SECTION_ID, sectionId)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<SectionExpandBinding>(this, R.layout.activity_section_into)
        binding.textView.setText(R.string.section_into_header)
        binding.actionButton.setText(R.string.Got_it)
        binding.actionButton.setOnClickListener {
            getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply()
            startActivity(AddSectionActivity.createIntent(this, intent.getLongExtra(KEY_SECTION_ID, 0)))
            finish()
        }
    }
}
