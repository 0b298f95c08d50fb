/*
 * Lets a group manager remove current members of a group and decline pending ones. onCreate opens
 * a Realm and builds the data sources over it and a shared event subscription. It then reads the
 * group ID and closed flag, and finishes at once when the ID is negative. Pending members always
 * load, while current members load and the remove menu appears only for a closed group. Each
 * removal shows a progress dialog, calls GroupDataSource, and on success filters the affected IDs
 * out of the adapter's lists. onDestroy releases the sources, the subscription and the Realm.
 */
package com.ixrivik.ui.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.GroupManageAcceptAccess
import com.ixrivik.riserkit.usertracking.userevents.GroupManageDeclineAccess
import com.ixrivik.riserkit.usertracking.userevents.GroupManageRequests
import app.ui.setupToolbar
import com.ixrivik.ui.setupWindow
import com.ixrivik.ui.showErrorDialog
import com.ixrivik.util.showConfirmDialog
import com.ixrivik.util.showProgressDialog
import databinding.GroupMembersBinding
import io.realm.Realm
import adapters.MembersAdapter
import app.environment.RiserKitEnvironment
import app.environment.track
import datasource.EventSubscription
import datasource.GroupDataSource
import datasource.LocalImageDataSource
import datasource.RealmDataSource
import datasource.UserDataSource
import kotlin.properties.Delegates

class GroupManagmentActivity : AppCompatActivity() {

    private lateinit var binding: GroupMembersBinding
    private val realmSource: EventSubscription = RiserKitEnvironment.current.eventSubscription()
    /**
     * Delegates.notNull makes any read before initDataSources assigns it throw.
     */
    private var realm: Realm by Delegates.notNull()

    lateinit var realmDataSource: RealmDataSource
    lateinit var localImageDataSource: LocalImageDataSource
    lateinit var userDatasource: UserDataSource
    lateinit var dataSource: GroupDataSource

    /**
     * Read from the Intent in onCreate, and it decides both whether current members load and
     * whether the remove menu is inflated.
     */
    private var isClosed = false

    /**
     * Built lazily on first access, which comes after initDataSources has set
     * localImageDataSource. A checked row removes that one user at once, while an unchecked row
     * first asks for confirmation and then declines access.
     */
    val adapter: MembersAdapter by lazy {
        MembersAdapter(this, localImageDataSource) { user, isChecked ->
            if (isChecked) {
                removeUsers(listOf(user.id))
            } else {
                confirmRemoval(user)
            }
        }
    }

    private fun removeUsers(userIds: List<Long>) {
        // Does nothing once the activity is finishing; otherwise removeUsersNow runs on the UI
        // thread because it shows a dialog and changes the adapter.
        val activity: Activity? = if (!isFinishing) this else null
        activity?.runOnUiThread { removeUsersNow(userIds) }
    }

    private fun removeUsersNow(userIds: List<Long>) {
        val dialog = showProgressDialog(getString(R.string.loading_indicator))
        dataSource.removeMembers(
            groupId,
            userIds,
            {
                track(GroupManageAcceptAccess.INSTANCE)
                // Drops every removed ID, so members [1, 2, 3] with userIds [2] become [1, 3], and
                // pending members are left as they are.
                adapter.members = adapter.members.filter {
                    !userIds.contains(it.id)
                }
                dialog.hide()
            },
            {
                dialog.hide()
                showError(it)
            }
        )
    }

    private fun confirmRemoval(user: User) {
        val title = getString(R.string.group_manager_remove_title)
        val message = getString(R.string.group_manager_remove_message, "${user.firstname} ${user.lastname}")
        val action = getString(R.string.group_manager_remove_action)
        showConfirmDialog(title, message, action, {
            val dialog = showProgressDialog(getString(R.string.loading_indicator))
            dataSource.declineAccess(
                groupId,
                user.id,
                {
                    track(GroupManageDeclineAccess.INSTANCE)
                    // The user is filtered from both lists, since a declined user may be in either
                    // one.
                    adapter.members = adapter.members.filter { it.id != user.id }
                    adapter.pendingMembers = adapter.pendingMembers.filter { it.id != user.id }
                    dialog.hide()
                },
                {
                    dialog.hide()
                    showError(it)
                }
            )
        })
    }

    fun loadMembers() {
        dataSource.loadPendingMembers(groupId, {
                adapter.pendingMembers = it
            }, {
                showError(it)
            })
        // Without a closed group, the current-member list keeps whatever the adapter started with.
        if (isClosed) {
            dataSource.loadMembers(groupId, {
                adapter.members = it
            }, {
                showError(it)
            })
        }
    }

    /**
     * Stays -1 until onCreate reads the Intent, and a negative value ends the activity there.
     */
    var groupId: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        // Must come before the adapter is first used, because its initializer reads
        // localImageDataSource, and before loadMembers uses dataSource.
        initDataSources()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_group_member)
        setupToolbar(binding.toolbarLayout.toolbar, true)
        supportActionBar?.title = getString(R.string.group_manager_remove_attendees)

        groupId = intent.getLongExtra("KEY_ID", -1L)
        isClosed = intent.getBooleanExtra("KEY_IS_CLOSED", false)
        // Because initDataSources has already run, onDestroy still finds every source set when the
        // activity ends here.
        if (groupId < 0L) {
            finish()
            return
        }

        binding.membersList.layoutManager = LinearLayoutManager(this)
        binding.membersList.adapter = adapter
        loadMembers()
        track(GroupManageRequests.INSTANCE)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isClosed) {
            menuInflater.inflate(R.menu.menu_group_remove, menu)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        userDatasource.release()
        dataSource.release()
        realmSource.destroy()
        // The data sources are released before the subscription they share is destroyed and before
        // the Realm under them is closed.
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.remove -> {
                // Sends all currently listed member IDs in one request, and then falls through to
                // the superclass call.
                removeUsers(adapter.members.map { it.id })
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun showError(error: Error) {
        showErrorDialog(error)
    }

    fun initDataSources() {
        // The Realm is opened first because RealmDataSource and LocalImageDataSource wrap it, and
        // both the user and group sources share realmSource and realmDataSource.
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDataSource(realm)
        userDatasource = UserDataSource(realmSource, realmDataSource)
        localImageDataSource = LocalImageDataSource(realm)
        dataSource = GroupDataSource(realmSource, realmDataSource)
    }

    companion object {
        fun start(context: Context, groupId: Long, isClosed: Boolean) {
            val intent = Intent(context, GroupManagmentActivity::class.java)
                .putExtra("KEY_ID", groupId)
                .putExtra("KEY_IS_CLOSED", isClosed)
            context.startActivity(intent)
        }
    }

}
