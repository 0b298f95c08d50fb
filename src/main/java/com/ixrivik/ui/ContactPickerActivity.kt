package com.ixrivik.ui

import android.app.SearchManager
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2 as AppLogger
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Contact
import com.ixrivik.riserkit.model.mapping.LiveTrackingContact
import com.ixrivik.util.ContactsLoader
import com.ixrivik.util.bindColor
import com.ixrivik.util.bindDrawable
import app.ui.setupToolbar
import livetracking.LiveTrackingDefaultContactManager
import io.realm.Realm
import app.environment.RiserKitEnvironment
import datasource.RealmDataSource
import shared.ContactClickableSpan
import adapters.ContactPickerAdapter
import java.util.HashMap
import java.util.UUID
import kotlin.properties.Delegates

/**
 * Lets the user pick live-tracking contacts, shows them as clickable highlighted names and saves
 * them when leaving.
 */
class ContactPickerActivity : AppCompatActivity(),
    SearchView.OnQueryTextListener,
    ContactsLoader.ContactSelectionListener,
    ContactPickerAdapter.Listener {

    /**
     * Set in initDataSources; reading it earlier throws.
     */
    private var realm: Realm by Delegates.notNull()
    lateinit var realmDataSource: RealmDataSource
    lateinit var liveTrackingDefaultContactManager: LiveTrackingDefaultContactManager

    private val viewCache: HashMap<Int, View?> = hashMapOf()
    private val adapter by lazy {
        ContactPickerAdapter(this)
    }
    val highlightColor by bindColor(R.color.green)
    private val clearIcon by bindDrawable(R.drawable.ic_close, -1)

    private var liveTrackingContacts: MutableList<LiveTrackingContact> = mutableListOf()

    // Joins the names, each followed by an " x" marker, and makes every name with its marker clickable.
    private fun buildHighlightedNames(contacts: List<LiveTrackingContact>): Spannable {
        if (contacts.isEmpty()) {
            return SpannableString("")
        }

        var offset = 0
        // For "Ann" and "Bo" this gives "Ann x , Bo x", and each name with its " x" becomes one
        // span.
        val names = contacts.map { contact ->
            contact.name
        }.joinToString(prefix = "", postfix = " x", separator = " x , ")

        val spannable = SpannableStringBuilder(names)
        contacts.forEach { contact ->
            val tmpName = "${contact.name} x"
            val tmpNameLength = tmpName.length

            // Searching from the running offset keeps a repeated name from matching the earlier
            // entry.
            val nameStartOffset = names.indexOf(tmpName, offset)

            if (nameStartOffset >= 0) {
                setContactSpan(spannable, contact, nameStartOffset, nameStartOffset + tmpNameLength)
            }
            // The offset grows only by the name and marker, not the " , " separator, so it stays
            // at or behind the next entry's start.
            offset += tmpNameLength
        }
        return spannable
    }

    /**
     * The clickable span carries the contact id and the background span marks the same range.
     */
    private fun setContactSpan(spannable: SpannableStringBuilder, contact: LiveTrackingContact, from: Int, to: Int) {
        spannable.setSpan(ContactClickableSpan(this, contact.id), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(BackgroundColorSpan(highlightColor), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun startContactLoader(filter: String) {
        val bundle = Bundle().apply { putString(QUERY_KEY, filter) }
        val callbacks = ContactsLoader(this, this)
        loaderManager.restartLoader(LOADER_ID, bundle, callbacks)
    }

    override fun onContactSelected(name: String, number: String) {
        // A contact with the same name and a number that matches for the device's country is not
        // added again.
        if (liveTrackingContacts.any { it.name == name && PhoneNumberUtils.compare(RiserKitEnvironment.current.countryIso(), it.number, number) }) {
            return
        }
        // Each added contact gets a random UUID as its id.
        liveTrackingContacts.add(LiveTrackingContact(UUID.randomUUID().toString(), name, number))
        updateContactsText()
    }

    override fun onQueryTextSubmit(query: String?): Boolean = run {
        adapter.filter(query)
        true
    }

    override fun onQueryTextChange(newText: String?): Boolean = run {
        adapter.filter(newText)
        true
    }

    fun getLiveTrackingContacts(): List<LiveTrackingContact> {
        return liveTrackingContacts
    }

    fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDataSource(realm)
        liveTrackingDefaultContactManager = LiveTrackingDefaultContactManager(realmDataSource)
    }

    fun updateContactsText() {
        val contactsText = getCachedView(R.id.liveTrackingContactsText) as TextView
        contactsText.text = buildHighlightedNames(getLiveTrackingContacts())
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        contactsText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setLiveTrackingContacts(value: MutableList<LiveTrackingContact>) {
        this.liveTrackingContacts = value
        updateContactsText()
    }

    override fun onContactsUpdated(contacts: List<Contact>) {
        adapter.updateContacts(contacts)
    }

    /**
     * Leaving always saves the list and goes back whether the update succeeds or fails.
     */
    override fun onBackPressed() {
        LiveTrackingDefaultContactManager.update(liveTrackingContacts, {
            AppLogger.log("updateContacts success")
            super.onBackPressed()
        }, {
            AppLogger.logError("updateContacts failed => ${it.localizedMessage}")
            super.onBackPressed()
        })
    }

    /**
     * The data sources must be set up before the saved contacts are read and shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_picker)
        setupToolbar(getCachedView(R.id.toolbar) as Toolbar, true)
        val recyclerView = getCachedView(R.id.contactsRecyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setListener(this)
        startContactLoader("")
        initDataSources()
        setLiveTrackingContacts(liveTrackingDefaultContactManager.getContacts().toMutableList())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.contact_picker, menu)

        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(this)
        return true
    }

    /**
     * The Realm opened in initDataSources is closed here and the adapter listener is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
        adapter.setListener(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Permission results go to ContactsLoader so it can react to the contacts permission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        ContactsLoader.handleResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    // Returns the View associated with provided ID.
    fun getCachedView(@IdRes id: Int): View? {
        // A missing view is stored as null and looked up again next time, since null is treated as
        // not cached.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }

        return view
    }

    companion object {

        private const val QUERY_KEY = "query"
        private const val LOADER_ID = 0
    }
}
