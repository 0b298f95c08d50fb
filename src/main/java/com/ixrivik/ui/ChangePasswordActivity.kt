/*
 * Screen where the signed-in user picks a new password: the entry and its confirmation are checked
 * locally, then the change is passed to UserDataSource for the cached user id. onCreate calls
 * initDataSources, which opens a Realm and builds both data sources on it and on the shared event
 * subscription. onDestroy releases that subscription and Realm. A successful change shows a
 * message and closes the screen; a failed one shows an alert and leaves the form open for another
 * try.
 */
package com.ixrivik.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.intro.IntroValidator
import com.ixrivik.util.AlertHelper

import databinding.ActivityChangePasswordBinding

import app.environment.RiserKitEnvironment
import datasource.RealmDataSource
import datasource.UserDataSource

import io.realm.Realm

import kotlin.properties.Delegates

class ChangePasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChangePasswordBinding

    /**
     * Reading this before initDataSources assigns it throws IllegalStateException.
     */
    private var realm: Realm by Delegates.notNull()
    lateinit var realmDataSource: RealmDataSource
    lateinit var userDataSource: UserDataSource
    private val eventSubscription = RiserKitEnvironment.current.eventSubscription()

    fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDataSource(realm)
        userDataSource = UserDataSource(eventSubscription, realmDataSource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password)
        setSupportActionBar(binding.toolbar, enableBack = true)

        initDataSources()
    }

    fun changePassword(v : View ){
        binding.apply{
            val formPassword = password.text.toString()

            // A rejected password flags its field and returns before the confirmation check or any
            // save.
            if(!IntroValidator.isValidPassword(formPassword)){
                password.error = getString(R.string.invalid_password_length)
                password.requestFocus()
                return
            }

            // Exact string comparison, so "abc123" against "abc123 " fails because the trailing
            // space counts.
            if(formPassword != passwordConfirmation.text.toString()){
                passwordConfirmation.error = getString(R.string.password_and_confirmation_did_not_match)
                passwordConfirmation.requestFocus()
                return
            }

            // With no cached user id the method ends here silently, with no save and no error
            // shown.
            val userID = RiserKitEnvironment.current.cachedUserId


            if (userID != null) {
                // Only the callbacks decide the outcome: success closes the screen, while failure
                // keeps it open so the user can retry.
                userDataSource.changePassword(userID, formPassword, {
                    _ : User ->
                    showMessage(getString(R.string.password_changed))
                    finish()

                },{ _ : Error ->

                    AlertHelper.showAlert(this@ChangePasswordActivity,
                        getString(R.string.unable_to_save_profile),
                        getString(R.string.error_saving_all))




                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscription handed to UserDataSource and the Realm opened in
        // initDataSources, which both data sources depend on.
        eventSubscription.destroy()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ChangePasswordActivity::class.java).apply {
                // NEW_TASK lets callers start this screen from a non-Activity context such as the
                // application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
}
