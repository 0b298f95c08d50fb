/*
 * Collects a suggestion for a new bike model, either under an existing brand whose id arrives as
 * an intent extra or under a new brand whose name the user types. onCreate reads the brand id, and
 * setUpUi shows either a brand label or a brand input. Each click on the action button launches
 * addSuggestion in lifecycleScope. addSuggestion checks the inputs, then sends the brand with its
 * single new model to viewModel.loadBrand. When the returned model can be matched by name, its id
 * goes back to the caller under "KEY_ID".
 */
package com.ixrivik.ui.brandModelSuggestion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.EditTextToolbarBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.garage.GarageBikeViewModel
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.Model
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeSuggestionSubmit
import io.realm.RealmList
import kotlinx.coroutines.launch

class AddBrandModelSuggestionActivity : AppCompatActivity() {

    companion object {
        fun start(context: Activity, brandId: Long) {
            // The caller gets the outcome in onActivityResult with request code 89.
            context.startActivityForResult(
                Intent(context, AddBrandModelSuggestionActivity::class.java).apply {
                    putExtra("KEY_BRAND", brandId)
                },
                89
            )
        }
    }

    private val viewModel: GarageBikeViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private val repository by lazy {
        RiserKitEnvironment.current.syncComponent.bikeModelRepository
    }

    private val userId: Long = RiserKitEnvironment.current.cachedUserId ?: -1L

    private lateinit var binding: EditTextToolbarBinding

    /**
     * Any value above -1 counts as an existing brand, so 0 is treated as a real id; -1 means a new
     * brand.
     */
    var brandId: Long = -1
        private set

    private suspend fun addSuggestion() {
        // Clears the error messages left over from an earlier failed attempt before checking the
        // inputs again.
        binding.firstInput.error = null
        binding.secondInput.error = null
        // An existing brand is loaded; otherwise a new one is built from the typed name
        val brand = if (brandId > -1) {
            // If the stored brand cannot be found, the method returns quietly, with no error shown
            // and the activity left open.
            repository.getBrandFromId(brandId) ?: return
        } else {
            val name = binding.firstInput.text.toString().trim()
            if (name.isEmpty()) {
                binding.firstInput.error = getString(R.string.Enter_missing_brand_name)
                return
            } else Brand(
                id = -1,
                name = name
            )
        }
        val modelName = binding.secondInput.text.toString().trim()
        if (modelName.isEmpty()) {
            binding.secondInput.error = getString(R.string.Enter_missing_model_name)
            return
        }
        // Replaces the brand's model list with just the one suggested model, marked by id -1.
        brand.models = RealmList(
            Model(
                id = -1,
                name = modelName
            )
        )
        try {
            val result = viewModel.loadBrand(brand)
            // Matches on the exact trimmed name. If no model matches, no result is set, but the
            // event is still tracked and the activity finishes, so the caller receives
            // RESULT_CANCELED.
            val model = result.models.firstOrNull { it.name == modelName }

            if (model != null) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("KEY_ID", model.id)
                })
            }
            EventTracker2.track(GarageBikeSuggestionSubmit.INSTANCE)
            finish()
        } catch (e: Exception) {
            showActivityThrowable(e)
        }
    }

    private fun setUpUi() {

        // For example, brandId 12 hides the brand input and shows the label filled with brand 12's
        // name.
        if (brandId > -1) {
            binding.firstInput.visibility = View.GONE
            binding.label.visibility = View.VISIBLE
            lifecycleScope.launch {
                // The label is filled in asynchronously and is set to null when the brand is not
                // found.
                binding.label.text = repository.getBrandFromId(brandId)?.name
            }
        } else {
            binding.label.visibility = View.GONE
            binding.firstInput.visibility = View.VISIBLE
        }

        binding.actionButton.setOnClickListener {
            lifecycleScope.launch {
                addSuggestion()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        ensureLoggedIn()

        binding = DataBindingUtil.setContentView(this@AddBrandModelSuggestionActivity, R.layout.activity_add_brand_model_suggestion)
        setupToolbar(binding.toolbar, true)

        // Defaults to -1 when no extra is passed, which selects new-brand mode.
        brandId = intent.getLongExtra("KEY_BRAND", -1)

        setUpUi()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
