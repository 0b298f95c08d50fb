/*
 * Screen that hosts a DiscoverFragment in its container beneath a toolbar with a back arrow,
 * closing when that arrow is tapped.
 */
package com.ixrivik.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.ixrivik.R

import databinding.ActivityDiscoverBinding

class DiscoverActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    private lateinit var binding: ActivityDiscoverBinding

    // region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        // The binding must exist before the toolbar and container id are read below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discover)
        setSupportActionBar(binding.toolbarLayout.toolbar, enableBack = true)

        // Set up fragment.
        addFragment(binding.container.id, DiscoverFragment(), "discoverFragment", true, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes the screen.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    // endregion

    companion object {
        fun launch(context: Context) {
            // Unlike ChangePasswordActivity.launch, no NEW_TASK flag is set, so callers pass an
            // Activity context.
            context.startActivity(Intent(context, DiscoverActivity::class.java))
        }
    }
}
