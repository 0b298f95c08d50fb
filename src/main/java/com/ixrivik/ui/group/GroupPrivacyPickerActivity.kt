/*
 * Lets the user pick one of three privacy options and returns the choice as an activity result.
 * start launches it with request code 71 and the current privacy under KEY_PRIVACY, and onCreate
 * checks the matching radio button. A click on a radio or its label ends the screen with RESULT_OK
 * and the chosen option under the same key. The caller forwards its activity result to
 * parseResult, which falls back to the default option when the extra is missing.
 */
package com.ixrivik.ui.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import app.ui.setupToolbar
import databinding.GroupPrivacyPickerBinding
import core.PrivacyOptions

class GroupPrivacyPickerActivity : AppCompatActivity() {

    private lateinit var binding: GroupPrivacyPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.group_privacy_picker)
        setupToolbar(binding.appBar.toolbar, true)

        // The toolbar is already set when this returns early. A null or blank extra, or a value
        // matching none of the three options, leaves every radio unchecked.
        val privacy = intent.getStringExtra("KEY_PRIVACY")?.takeIf { it.isNotBlank() } ?: return

        when (privacy) {
            PrivacyOptions.defaultPrivacy() -> {
                binding.defaultRadio.isChecked = true
            }
            PrivacyOptions.friendsPrivacy() -> {
                binding.friendsRadio.isChecked = true
            }
            PrivacyOptions.onlyMePrivacy() -> {
                binding.onlyMeRadio.isChecked = true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each radio and its label map to the same option. A click on any other view does nothing and
     * leaves the screen open.
     */
    fun privacyPicked(v: View) {
        when (v.id) {
            R.id.friendsRadio,
            R.id.friendsRadioLabel -> finishWithPrivacy(PrivacyOptions.friendsPrivacy())
            R.id.onlyMeRadio,
            R.id.onlyMeRadioLabel -> finishWithPrivacy(PrivacyOptions.onlyMePrivacy())
            R.id.defaultRadio,
            R.id.defaultRadioLabel -> finishWithPrivacy(PrivacyOptions.defaultPrivacy())
        }
    }

    private fun finishWithPrivacy(privacy: String) {
        val intent = Intent()
        intent.putExtra("KEY_PRIVACY", privacy)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {

        fun start(context: Activity, privacy: String?) {
            val intent = Intent(context, GroupPrivacyPickerActivity::class.java)
            intent.putExtra("KEY_PRIVACY", privacy)
            // The request code must match the 71 that parseResult checks, or results are ignored.
            context.startActivityForResult(intent, 71)
        }

        /**
         * resultCode comes before requestCode here. result is never called for another request
         * code or a result other than RESULT_OK.
         */
        fun parseResult(resultCode: Int, requestCode: Int, data: Intent?, result: (String) -> Unit) {
            if (requestCode == 71 && resultCode == Activity.RESULT_OK) {
                // Missing data or a null or blank extra both resolve to defaultPrivacy, so the
                // callback always receives a non-blank option string when it runs.
                if (data == null) {
                    result(PrivacyOptions.defaultPrivacy())
                } else {
                    val privacy = data.getStringExtra("KEY_PRIVACY")
                    if (privacy.isNullOrBlank()) {
                        result(PrivacyOptions.defaultPrivacy())
                    } else {
                        result(privacy)
                    }
                }
            }
        }
    }
}
