/*
 * Hosts one web fragment. onCreate binds the layout, titles the toolbar from the default page
 * kind, and places the fragment with an optional start page read from the intent. Back presses,
 * including the toolbar's up arrow, go to every attached WebFragment instead of the activity's
 * default back handling.
 */
package com.ixrivik.ui.web

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import app.ui.setupToolbar
import com.ixrivik.ui.initActivity
import com.ixrivik.ui.replaceFragment
import i9.WebBinding

class WebActivity : AppCompatActivity() {

    private lateinit var binding: WebBinding

    // decide through intent extras which page to show within webview
    private val startPage: String? by lazy {
        // Null when the extra is absent; being lazy, the intent is read only on first use in
        // onCreate.
        intent.getStringExtra("KEY_PAGE_TO_START")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initActivity()

        binding = DataBindingUtil.setContentView(this, R.layout.web)

        val defaultPage = WebFragment.PageKind.Page
        setupToolbar(defaultPage)
        replaceFragment(
            R.id.fragmentContainer,
            WebFragment.newInstance(defaultPage, startPage),
            "webfragment",
            true
        )
    }

    override fun onBackPressed() {
        // Super is not called, so back does nothing beyond each WebFragment's handleBackPress;
        // with no WebFragment attached, nothing happens.
        supportFragmentManager.fragments.filterIsInstance<WebFragment>()
            .forEach(WebFragment::handleBackPress)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow takes the same path as a hardware back press.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar(pageKind: WebFragment.PageKind) {
        setupToolbar(binding.toolbarContainer.toolbar, showBackButton = true)
        supportActionBar?.title = getString(pageKind.titleRes())
    }

    companion object
}
