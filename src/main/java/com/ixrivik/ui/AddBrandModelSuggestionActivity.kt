/*
 * Lets the user suggest a new bike model, plus a new brand when no brand id was passed in, and
 * sends it to the brand service. The brand id from the launching intent decides whether a fixed
 * brand name or a free-text brand field is shown. On submit the inputs are trimmed and checked,
 * and the brand is sent with a single model. The returned brand is then handed to the fetcher's
 * storeBrand, after which the new model's id goes back to the caller and the screen finishes. The
 * Realm is opened in onCreate, before any fetcher is used, and closed in onDestroy.
 */
package com.ixrivik.ui

import core.AppCore
import app.environment.track as trackEvent

import data.BrandFromModelFetcher
import data.BrandService
import data.ModelFetcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.Model
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeSuggestionSubmit

import databinding.ActivityBikeSuggestionBinding

import extensions.displayError
import extensions.prepareActivity
import app.ui.setupToolbar
import io.realm.Realm
import io.realm.RealmList

import kotlin.properties.Delegates

class AddBrandModelSuggestionActivity : AppCompatActivity() {

    companion object {
        private const val KEY_BRAND = "KEY_BRAND"
        private const val KEY_ID = "KEY_ID"

        /**
         * Starts the screen for a result with request code 88; an id of -1 makes it ask the user
         * to type a brand name.
         */
        fun launch(context: Activity, id: Long) {
            val intent = Intent(context, AddBrandModelSuggestionActivity::class.java)
            intent.putExtra(KEY_BRAND, id)
            context.startActivityForResult(intent, 88)
        }
    }

    private lateinit var binding : ActivityBikeSuggestionBinding
    private var realm: Realm by Delegates.notNull()
    private val submitter: BrandService = AppCore.instance().brandService()
    private val currentUserId = AppCore.instance().currentUserId() ?: -1L
    /**
     * Any value above -1, including 0, is treated as an existing brand id.
     */
    private var brandId : Long = -1

    private fun updateViews() {
        if (brandId > -1) {
            binding.brandInput.visibility = View.GONE
            binding.brandName.visibility = View.VISIBLE
            // If the brand can't be found, the label is shown with no text.
            binding.brandName.text = brandFromModelFetcher.findBrand(brandId)?.name
        }
        else {
            binding.brandName.visibility = View.GONE
            binding.brandInput.visibility = View.VISIBLE
        }

        binding.submitButton.setOnClickListener {
            submitSuggestion()
        }
    }

    private fun submitSuggestion() {
        binding.brandInput.error = null
        binding.modelInput.error = null
        // A known brand that can't be found makes the submit do nothing. Typed text becomes a new
        // Brand with id -1, so "  Foo " is sent as "Foo".
        val brand = if (brandId > -1) brandFromModelFetcher.findBrand(brandId) ?: return else {
            val text = binding.brandInput.text.toString().trim()
            if (text.isEmpty()) {
                binding.brandInput.error = getString(R.string.bike_brand_suggestion_error)
                return
            }
            Brand(-1, text)
        }
        val modelName = binding.modelInput.text.toString().trim()
        if (modelName.isEmpty()) {
            binding.modelInput.error = getString(R.string.bike_model_suggestion_error)
            return
        }
        // Replaces any models the found brand carried, so only the suggested model is sent.
        brand.models = RealmList(Model(-1L, modelName))

        // The brand is stored before the result is set. Both submit and store failures go to
        // showError, and the screen stays open.
        submitter.submitBrand(brand, {newBrand ->
            brandFromModelFetcher.storeBrand(newBrand, {
                 // Hand the id of the created model back to the caller
                 newBrand.models.find { it.name == modelName }?.let {newModel ->
                     Intent().apply { putExtra(KEY_ID, newModel.id) }.also {
                         setResult(Activity.RESULT_OK, it)
                     }
                  }

                trackEvent(GarageBikeSuggestionSubmit.INSTANCE)
                finish()
            }, {
                showError(it)
            })
        }) {
            showError(it)
        }
    }

    private fun showError(e: Error) {
        displayError(e)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareActivity()
        binding = DataBindingUtil.setContentView<ActivityBikeSuggestionBinding>(this, R.layout.activity_bike_suggestion)
        setupToolbar(binding.toolbar, true)
        initDependencies()

        // A missing extra falls back to -1, which means the brand is typed in.
        brandId = intent.getLongExtra(KEY_BRAND, -1)

        updateViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm opened in initDependencies.
        submitter.destroy()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    lateinit var modelFetcher: ModelFetcher

    lateinit var brandFromModelFetcher: BrandFromModelFetcher

    /**
     * Must run before updateViews, since both fetchers share this one Realm instance.
     */
    fun initDependencies() {
        realm = AppCore.instance().openRealm()
        modelFetcher = ModelFetcher(realm)
        brandFromModelFetcher = BrandFromModelFetcher(realm)
    }
}
