/*
 * Shows suggested users to befriend, lets the user search for others and share an app invite.
 * onCreate opens a Realm, wires the adapter and a friends data source, and starts loading
 * suggestions. The suggestion fetch and searches both replace the same adapter contents and stop
 * the swipe-refresh spinner, whether they succeed or fail. The toolbar search field decides which
 * list is shown, and collapsing it finishes the activity. onDestroy cancels pending data source
 * work and then closes the Realm opened in onCreate.
 */
package com.ixrivik.ui

import adapters.FriendsAdapter
import adapters.ShareAppAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.Event
import com.ixrivik.riserkit.usertracking.Screen
import com.ixrivik.util.InviteSharer
import com.ixrivik.util.ScreenLifecycleObserver
import datasource.FriendsDataSource
import datasource.LocalImageDataSource
import app.environment.RiserKitEnvironment
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_find_friends.*
import logging.Logger2 as Logger
import theme.ActivityTheme
import kotlin.properties.Delegates

class FindFriendsActivity : AppCompatActivity(), SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener {
    // dependencies
    lateinit var adapter: FriendsAdapter
    lateinit var dataSource: FriendsDataSource
    /**
     * Reading this before onCreate assigns it throws, because Delegates.notNull has no initial
     * value; onDestroy closes it.
     */
    private var realm: Realm by Delegates.notNull()

    companion object {
        // helpers
        fun start(context: Context) {
            context.startActivity(Intent(context, FindFriendsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // theme
        ActivityTheme.applyTheme(this)

        setContentView(com.ixrivik.R.layout.activity_find_friends)

        // dependencies
        realm = RiserKitEnvironment.current.openRealm()
        // The image source shares the activity's Realm, so it is usable only until onDestroy
        // closes that Realm.
        val imageDataSource = LocalImageDataSource(realm)
        adapter = FriendsAdapter(this, imageDataSource)
        friendsnRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@FindFriendsActivity)
            // The qualifier is needed because inside apply a bare `adapter` would be the
            // RecyclerView's own property.
            adapter = this@FindFriendsActivity.adapter
        }

        // With no cached user id, 0L is passed as the user id.
        dataSource = FriendsDataSource(RiserKitEnvironment.current.onlineDataSource, RiserKitEnvironment.current.cachedUserId ?: 0L)

        // ui
        friendsSwipeToRefresh.isRefreshing = true
        // The spinner set just above is cleared only by the fetch callbacks in fetchSuggestions.
        ActivityTheme.setupToolbar(this@FindFriendsActivity, toolbar, true)

        // fetch user suggestions
        fetchSuggestions()

        // User Tracking
        ScreenLifecycleObserver(Screen.BrowseScreen(Screen.Type.Friend), lifecycle)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(com.ixrivik.R.menu.search_friends, menu)

        // set listener on SearchView
        val searchItem: MenuItem = menu.findItem(com.ixrivik.R.id.action_search)
        val searchView: SearchView = MenuItemCompat.getActionView(searchItem) as SearchView
        searchView.setOnQueryTextListener(this)

        // always show search field
        searchItem.expandActionView()
        searchView.isFocusable = true
        searchView.isIconifiedByDefault = false
        searchView.requestFocusFromTouch()
        searchView.requestFocus()
        // This listener is set after expandActionView, so the forced expand at startup is not
        // reported to onMenuItemActionExpand. A later collapse does reach
        // onMenuItemActionCollapse, which finishes the activity.
        MenuItemCompat.setOnActionExpandListener(searchItem, this)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                // close activity
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are cancelled before the Realm is closed.
        dataSource.cancel()
        realm.close()
    }

    fun fetchSuggestions() {
        // A local class implementing the function type serves as the success callback. Through
        // this@FindFriendsActivity it reaches the activity's adapter and spinner.
        class FetchFriendsSuccess : (List<User>) -> Unit {
            override fun invoke(users: List<User>) {
                onSuccess(users)
            }

            fun onSuccess(users: List<User>) {
                this@FindFriendsActivity.adapter.updateUsers(users)
                this@FindFriendsActivity.friendsSwipeToRefresh.isRefreshing = false
            }
        }

        class FetchFriendsFailure : (Error) -> Unit {
            override fun invoke(error: Error) {
                onFailure(error)
            }

            fun onFailure(error: Error) {
                Logger.error("fetch user suggestion failed => ${error.localizedMessage}")
                this@FindFriendsActivity.friendsSwipeToRefresh.isRefreshing = false
            }
        }

        // Results arrive only through these two callbacks, and each one stops the spinner.
        dataSource.fetchUserSuggestions(FetchFriendsSuccess(), FetchFriendsFailure())
    }

    fun searchUsers(query: String) {
        class SearchFriendsSuccess : (List<User>) -> Unit {
            override fun invoke(users: List<User>) {
                onSuccess(users)
            }

            fun onSuccess(users: List<User>) {
                this@FindFriendsActivity.adapter.updateUsers(users)
                this@FindFriendsActivity.friendsSwipeToRefresh.isRefreshing = false
            }
        }

        class SearchFriendsFailure : (Error) -> Unit {
            override fun invoke(error: Error) {
                onFailure(error)
            }

            fun onFailure(error: Error) {
                Logger.error("search user suggestion failed => ${error.localizedMessage}")
                this@FindFriendsActivity.friendsSwipeToRefresh.isRefreshing = false
            }
        }

        // Search results replace the adapter contents in the same way as suggestions, so the
        // latest callback to run decides what is shown.
        dataSource.search(query, SearchFriendsSuccess(), SearchFriendsFailure())
    }

    fun inviteFriend(v: View) {
        // create the invite intent
        val sharePromise = InviteSharer.createInviteIntent(this)

        // show the app picker and share the invite afterwards
        InviteSharer.showAppPicker(this, sharePromise, getString(com.ixrivik.R.string.Invite_friends)) { info: ShareAppAdapter.AppInfo ->
            this@FindFriendsActivity.startActivity(info.createIntent(sharePromise))
        }
    }

    // MARK: - action search view
    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting follows the same rules as typing, so pressing enter on a one- or two-letter
        // query does nothing.
        return onQueryTextChange(query)
    }

    /**
     * Example: "" clears the list, shows the spinner and reloads suggestions; "ab" is ignored and
     * leaves the current list; "abc" starts a search. A null value is treated as "". Returning
     * false leaves the SearchView's default handling in place.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        (newText ?: "").let { value ->
            if (value.isEmpty()) {
                // reset to suggestions by leaving an empty query
                adapter.updateUsers(emptyList())
                friendsSwipeToRefresh.isRefreshing = true
                fetchSuggestions()
            } else if (value.length > 2) {
                searchUsers(value)
            }
        }

        return false
    }

    override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
        return false
    }

    /**
     * Collapsing the always-expanded search field is how the screen is left.
     */
    override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
        // close activity
        this.finish()

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("onActivityResult: requestCode=$requestCode, resultCode=$resultCode")

        when (requestCode) {
            // Only the invite request code is handled. The invite event is tracked only when the
            // result is RESULT_OK and data is non-null. Any other outcome is only logged, and
            // other request codes are ignored.
            InviteSharer.requestCode -> if (resultCode == Activity.RESULT_OK && data != null) {
                RiserKitEnvironment.current.tracker.trackEvent(Event.Invite("Firebase", "FindFriends"))
            } else {
                Logger.debug("onActivityResult: not invitation send")
            }
        }
    }
}
