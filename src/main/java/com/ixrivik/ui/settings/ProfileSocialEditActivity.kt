/*
 * Lets a logged-in user edit their name, home country, note and social links (Facebook, Instagram,
 * YouTube, website). onCreate sets up the form, then loadData fetches the user through the view
 * model and fills the inputs. The country input shows a formatted name and keeps the raw code in
 * its tag. The save menu item runs saveSocial, which checks the fields in order and stops at the
 * first failure with an error on the matching input; otherwise it sends an UpdateInfo and finishes
 * with RESULT_OK. Both loading and saving run in lifecycleScope.
 */
package com.ixrivik.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.FormInputBinding
import com.ixrivik.R
import com.ixrivik.util.CountryUtils
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import viewmodel.ProfileSocialEditViewModel

class ProfileSocialEditActivity : AppCompatActivity() {

    /**
     * The view model is built lazily on first access, from a factory holding the shared client and
     * the current environment.
     */
    private val viewModel: ProfileSocialEditViewModel by viewModels { createViewModelFactory() }
    private lateinit var binding: FormInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_social_edit)
        setupToolbar()
        ensureLoggedIn()
        setupAvatarPicker()
        // loadData runs last because it writes into views that exist only after the binding is
        // set.
        loadData()
    }

    private fun loadData() {
        // Without a cached user id nothing is fetched and the form stays empty.
        val uid = RiserKitEnvironment.current.cachedUserId ?: return

        lifecycleScope.launch {
            try {
                // user(uid) suspends. A failure here or while filling the views lands in catch,
                // which logs and shows the error and then closes the screen instead of leaving it
                // open.
                val user = viewModel.user(uid)
                // Each input holds one user field: passwordInput the note, phoneInput Facebook,
                // addressInput Instagram, zipInput YouTube, cityInput the website, lastNameInput
                // firtname and emailInput lastname. saveSocial reads them back with the same
                // mapping.
                binding.passwordInput.setText(user.note)
                binding.phoneInput.setText(user.facebook)
                binding.addressInput.setText(user.instagram)
                binding.zipInput.setText(user.youtube)
                binding.cityInput.setText(user.web)
                binding.lastNameInput.setText(user.firtname)
                binding.emailInput.setText(user.lastname)

                updateAvatar(user.homebase)
            } catch (e: Exception) {
                Logger.e(e, "Failed to load user for update")
                showActivityThrowable(e)
                finish()
            }
        }
    }

    /**
     * Shows the country in firstNameInput and stores the raw code in its tag, which saveSocial
     * later reads as homebase; a null code clears both the text and the tag.
     */
    private fun updateAvatar(countryCode: String?) {
        countryCode?.let {
            val formatted = CountryUtils.formatCountry(it)
            binding.firstNameInput.setText(formatted)
            binding.firstNameInput.tag = it
        } ?: run {
            binding.firstNameInput.setText(null)
            binding.firstNameInput.tag = null
        }
    }

    private fun setupToolbar() {
        setupToolbar(binding.toolbar, true)
    }

    private fun setupAvatarPicker() {
        // The code chosen in the country picker goes through updateAvatar, so the text and the tag
        // stay in step.
        binding.firstNameInput.setOnClickListener { view ->
            CountryUtils.showCountryPicker(this) { code ->
                updateAvatar(code)
            }
        }
    }

    /**
     * Checks the name fields first, then each link, returning at the first failure so at most one
     * new error appears per attempt; nothing is sent unless every check passes.
     */
    private fun saveSocial() {
        val uid = RiserKitEnvironment.current.cachedUserId ?: return

        // Clears link errors left from an earlier attempt before checking again.
        binding.phoneInput.error = null
        binding.addressInput.error = null
        binding.zipInput.error = null

        val lastName = binding.lastNameInput.text.toString()
        val email = binding.emailInput.text.toString()

        // An empty lastNameInput (sent as firtname) stops the save and puts the message on
        // firstNameLayout.
        if (lastName.isEmpty()) {
            binding.firstNameLayout.error =
                getString(R.string.Enter_your_name_in_order_to_make_it_possible_for_your_friends_to_find_you___)
            return
        } else {
            binding.firstNameLayout.isErrorEnabled = false
        }

        if (email.isEmpty()) {
            binding.lastNameLayout.error =
                getString(R.string.Enter_your_name_in_order_to_make_it_possible_for_your_friends_to_find_you___)
            return
        } else {
            binding.lastNameLayout.isErrorEnabled = false
        }

        // Only a two-letter country code is kept as homebase
        val homebase = binding.firstNameInput.tag?.toString()?.takeIf { it.length == 2 }

        // Empty text becomes null, so an unset link reaches the validator and UpdateInfo as null
        // rather than as an empty string.
        val facebook = binding.phoneInput.text.toString().takeIf { it.isNotEmpty() }
        if (!viewModel.isValidFacebookUrl(facebook)) {
            binding.phoneInput.error =
                getString(R.string.Your_XY_link_doesnt_look_right__please_check_it, "Facebook")
            return
        }

        val instagram = binding.addressInput.text.toString().takeIf { it.isNotEmpty() }
        if (!viewModel.isValidInstagramUrl(instagram)) {
            binding.addressInput.error =
                getString(R.string.Your_XY_link_doesnt_look_right__please_check_it, "Instagram")
            return
        }

        val youtube = binding.zipInput.text.toString().takeIf { it.isNotEmpty() }
        if (!viewModel.isValidYoutubeUrl(youtube)) {
            binding.zipInput.error =
                getString(R.string.Your_XY_link_doesnt_look_right__please_check_it, "Youtube")
            return
        }

        val web = binding.cityInput.text.toString().takeIf { it.isNotEmpty() }
        if (!viewModel.isValidWebsiteUrl(web)) {
            binding.cityInput.error = getString(
                R.string.Your_XY_link_doesnt_look_right__please_check_it,
                getString(R.string.Website)
            )
            return
        }

        // The note is optional in the same way. homebase is null unless the tag holds exactly two
        // characters: a tag of "FR" is kept, while a three-letter tag or no tag gives null.
        val updateInfo = ProfileSocialEditViewModel.UpdateInfo(
            userId = uid,
            firtname = lastName,
            lastname = email,
            homebase = homebase,
            note = binding.passwordInput.text.toString().takeIf { it.isNotEmpty() },
            facebook = facebook,
            instagram = instagram,
            youtube = youtube,
            web = web
        )

        // RESULT_OK is set and the screen closed only after updateUser returns. On failure the
        // error is shown and the form stays open, so the user can try again.
        lifecycleScope.launch {
            try {
                viewModel.updateUser(uid, updateInfo)
                setResult(RESULT_OK)
                finish()
            } catch (e: Exception) {
                Logger.e(e, "Failed to update profile")
                showActivityThrowable(e)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_social, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save_social -> {
                saveSocial()
                true
            }

            // Up navigation reports RESULT_CANCELED, so the caller can tell it apart from a save.
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileSocialEditActivity::class.java)
        }

        /**
         * The viewModels delegate at the top of the class calls this factory builder.
         */
        private fun createViewModelFactory() =
            ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }
}
