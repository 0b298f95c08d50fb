/*
 * Shows a searchable list of brands, or of one brand's models, loaded from Realm, and returns the
 * tapped id to the caller. The two contracts launch it and read its result: the brand contract
 * sends no extras, while the model contract puts the brand id under KEY_BRAND. onCreate loads the
 * lists, onStart fills the adapter, and onQueryTextChange filters the adapter. The result comes
 * either from a tap in the adapter or from a suggestion screen. Both paths return KEY_ID plus a
 * KEY_BRAND flag, which tells the contracts whether the id is a brand or a model.
 */
package com.ixrivik.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.Model
import com.ixrivik.ui.brandModelSuggestion.AddBrandModelSuggestionActivity
import app.binding.ListScreenBinding4
import app.environment.RiserKitEnvironment
import ui.BrandModelAdapter
import app.ui.setupToolbar
import io.realm.Realm
import kotlin.properties.Delegates

class BrandModelPickerActivity: AppCompatActivity(), SearchView.OnQueryTextListener {
    companion object {
        class BrandPickerContract: ActivityResultContract<Unit, Long?>() {
            override fun createIntent(context: Context, input: Unit): Intent {
                return Intent(context, BrandModelPickerActivity::class.java)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Long? {
                val data = intent?.takeIf { resultCode == Activity.RESULT_OK } ?: return null
                // Only a result flagged as a brand passes, so a model id handed to this contract
                // yields null.
                data.getBooleanExtra("KEY_BRAND", false).takeIf { it } ?: return null
                // A missing KEY_ID reads as -1, which becomes null.
                return data.getLongExtra("KEY_ID", -1).takeIf { it >=0 }
            }
        }

        class ModelPickerContract: ActivityResultContract<Long, Long?>() {
            override fun createIntent(context: Context, input: Long): Intent {
                // The brand id travels as a Long under the same key that the result later uses as
                // a Boolean flag; onCreate reads it with getLongExtra.
                return Intent(context, BrandModelPickerActivity::class.java).putExtra("KEY_BRAND", input)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Long? {
                val data = intent?.takeIf { resultCode == Activity.RESULT_OK } ?: return null
                // takeUnless turns a true flag into null, so brand results are rejected here.
                data.getBooleanExtra("KEY_BRAND", false).takeUnless { it } ?: return null
                return data.getLongExtra("KEY_ID", -1).takeIf { it >=0 }
            }
        }
    }

    private lateinit var binding: ListScreenBinding4

    /**
     * Reading this before onCreate assigns it throws; onDestroy closes it.
     */
    private var realm: Realm by Delegates.notNull()

    private var brands: List<Brand> = emptyList()
    private var models: List<Model> = emptyList()
    /**
     * -1 means brand mode: no brand was passed in.
     */
    private var selectedBrandId: Long = -1L

    private val adapter: BrandModelAdapter by lazy {
        BrandModelAdapter(ContextCompat.getColor(this, R.color.grey_dark),
                resources.getDimensionPixelSize(R.dimen.dimen16dp))
        {
            val i = Intent()
            i.putExtra("KEY_ID", it)
            // The flag is true while the brand list is showing, because brand mode is decided by
            // models being empty.
            i.putExtra("KEY_BRAND", models.isEmpty())
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    /**
     * Evaluated once when the activity object is constructed, before onCreate runs.
     */
    private val currentUserId = RiserKitEnvironment.current.cachedUserId ?: -1L
    private val snackbar by lazy {
        // Because the snackbar is lazy, its message is chosen once, at first use, from the mode
        // that onStart has already set.
        Snackbar.make(findViewById(android.R.id.content), if (adapter.showingBrands) getString(R.string.Cant_find_your_brand_003f) else getString(R.string.Cant_find_your_model_003f),
            Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.Add) {
                AddBrandModelSuggestionActivity.start(this, selectedBrandId)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request code 89 with a KEY_ID of 0 or more is forwarded,
        // and it is forwarded as a model result, so only ModelPickerContract accepts it.
        if (requestCode == 89 &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            val id = data.getLongExtra("KEY_ID", -1L)
            if (id > -1L) {
                val intent = Intent().apply {
                    putExtra("KEY_ID", id)
                    putExtra("KEY_BRAND", false)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_brand_model_picker)

        setupToolbar(binding.toolbar, true)

        if (intent.hasExtra("KEY_BRAND")) {
            selectedBrandId = intent.getLongExtra("KEY_BRAND", -1)
        }

        realm = RiserKitEnvironment.current.openRealmWithTag()
        // copyFromRealm gives unmanaged copies, which can be filtered like plain lists. The filter
        // keeps brands with no suggestedBy plus those suggested by the current user; with no
        // cached user, -1 matches only brands whose suggestedBy is -1.
        brands = realm.copyFromRealm(realm.where(Brand::class.java).findAll().sort("name")).filter {
            it.suggestedBy == null || it.suggestedBy == currentUserId
        }



        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // If the passed id matches no visible brand, models stays empty and the brand list is
        // shown instead.
        if (selectedBrandId > -1) {
            brands.firstOrNull { it.id == selectedBrandId }
                ?.models
                ?.sortedWith(ModelNameComparator())
                ?.filter { it.suggestedBy == null || it.suggestedBy == currentUserId }
                ?.let {
                models = it
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // When the list cannot scroll further down, including a list too short to scroll,
                // the snackbar is shown before the dy check.
                if (!binding.recyclerView.canScrollVertically(1)) {
                    setSnackbarShown(true)
                    return
                }

                if (dy == 0) {
                    return
                }

                // This reached the top, which also shows the snackbar.
                if (!binding.recyclerView.canScrollVertically(-1)) {
                    setSnackbarShown(true)
                }

                // User scrolled up
                if (dy < 0) {
                    setSnackbarShown(true)
                }

                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.brand_model_picker, menu)

        val searchView = MenuItemCompat.getActionView(menu.findItem(R.id.action_search)) as SearchView

        searchView.setOnQueryTextListener(this)

        // Automatically gives focus on the search field
        searchView.isFocusable = true
        // Keeps the search field expanded
        searchView.setIconifiedByDefault(false)

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    /**
     * This comparison is case sensitive, so "BMW" sorts before "a4". The order it gives survives
     * in the search results, while onStart re-sorts case-insensitively.
     */
    class ModelNameComparator: Comparator<Model> {
        override fun compare(a: Model, b: Model): Int {
            return compareValues(a.name, b.name)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // The query and the names are both lowercased and compared with whitespace removed, so a
        // query that contains a space can still match; for example "mt 09" matches "MT 09".
        val query = newText?.lowercase()?.replace("""\s""".toRegex(), "") ?: ""

        // Search works on whichever list is active; the result keeps the source list's order.
        if (models.isNotEmpty()) {
            val filtered = models.filter {
                it.name.lowercase().replace("""\s""".toRegex(), "").contains(query)
            }.map {
                it.id to it.name
            }
            // Filtered rows hold plain names, whereas onStart labels brands with a model count,
            // for example "Yamaha (12)".
            adapter.setItems(filtered)
        } else {
            val filtered = brands.filter {
                it.name.lowercase().replace("""\s""".toRegex(), "").contains(query)
            }.map {
                it.id to it.name
            }
            adapter.setItems(filtered)
        }

        setSnackbarShown(true)
        // Returning false leaves SearchView's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(newText: String?): Boolean {
        // Submitting runs the same filter as typing.
        return onQueryTextChange(newText)
    }

    override fun onStart() {
        super.onStart()

        // This runs every time the activity returns to the foreground, so it rebuilds the full,
        // unfiltered list even if text remains in the search field.
        if (models.isNotEmpty()) {
            adapter.showingBrands = false
            supportActionBar?.title = getString(R.string.Choose_Model)
            val items = models.sortedWith(CaseInsensitiveModelComparator()).map { it.id to it.name }
            adapter.setItems(items)
        } else {
            supportActionBar?.title = getString(R.string.Choose_Brand)
            adapter.showingBrands = true
            // The count uses every model of the brand, including ones the onCreate filter would
            // hide.
            val items = brands.sortedWith(CaseInsensitiveBrandComparator()).map { it.id to "${it.name} (${it.models.size})" }
            adapter.setItems(items)
        }
    }

    private class CaseInsensitiveModelComparator: Comparator<Model> {
        override fun compare(a: Model, b: Model): Int {
            val aName = a.name.lowercase()
            val bName = b.name.lowercase()

            return compareValues(aName, bName)
        }
    }

    private class CaseInsensitiveBrandComparator: Comparator<Brand> {
        override fun compare(a: Brand, b: Brand): Int {
            val aName = a.name.lowercase()
            val bName = b.name.lowercase()

            return compareValues(aName, bName)
        }
    }

    fun setSnackbarShown(shown: Boolean) {
        // The guard skips redundant show or dismiss calls, because the scroll listener requests
        // showing on many events.
        if (shown == snackbar.isShown) {
            return
        }

        if (shown) {
            snackbar.show()
        } else {
            snackbar.dismiss()
        }
    }
}
