/*
 * Shows one group's members and lets the user remove members when the group's userId is the
 * current user. onCreate opens a Realm, builds data sources that share it and one Realm event bus,
 * and reads the group id and token from the extras that start writes. loadMembers then fetches the
 * group to set canRemoveMembers, and after that its members into the adapter. A removal goes
 * through a confirm dialog, a progress alert and dataSource.removeMember. onDestroy releases
 * everything initDataSources opened.
 */
package com.ixrivik.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.FollowUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.FriendInvite
import com.ixrivik.riserkit.usertracking.userevents.GroupAllMembersShow
import com.ixrivik.ui.setupActionBar
import app.ui.setupToolbar
import com.ixrivik.ui.showErrorDialog
import com.ixrivik.util.AlertHelper
import com.ixrivik.util.ShareHelper
import databinding.GroupMembersBinding
import io.realm.Realm
import kotlin.properties.Delegates
import app.environment.RiserKitEnvironment
import app.environment.track
import data.LocalImageDataSource
import data.RealmDataSource
import data.UserDataSource
import adapter.MembersAdapter
import data.GroupDataSource

class GroupMembersActivity : AppCompatActivity(), MembersAdapter.Listener {

    private lateinit var binding: GroupMembersBinding

    var groupId = -1L
        private set
    var token: String? = null
        private set

    lateinit var realmDataSource: RealmDataSource
    lateinit var localImageDataSource: LocalImageDataSource
    lateinit var userDatasource: UserDataSource

    private lateinit var dataSource: GroupDataSource
    /**
     * Stays false until the group fetch in loadMembers succeeds, so remove taps before then, or
     * after a failed fetch, are ignored.
     */
    private var canRemoveMembers = false

    /**
     * The notNull delegate throws IllegalStateException if realm is read before initDataSources
     * assigns it.
     */
    private var realm: Realm by Delegates.notNull()
    private val realmEventBus = RiserKitEnvironment.current.createRealmEventBus()

    /**
     * Built lazily so that its first use, in onCreate, comes after initDataSources has set
     * localImageDataSource.
     */
    val membersAdapter: MembersAdapter by lazy {
        MembersAdapter(this, localImageDataSource).apply { setListener(this@GroupMembersActivity) }
    }

    override fun onRemoveMember(user: User) {
        if (canRemoveMembers) {
            confirmRemoveMember(user)
        }
    }

    private fun confirmRemoveMember(user: User) {

        AlertHelper.showConfirm(this,
                getString(R.string.alert_group_remove_member),
                getString(R.string.alert_group_remove_member_message,
                        "${user.firstname} ${user.lastname}"),
                getString(R.string.alert_group_remove_member_confirm), {
            val alert = AlertHelper.showProgress(this,
                    getString(R.string.alert_group_removing_member))
            // The progress alert is hidden on both success and failure, and only the failure path
            // shows an error.
            dataSource.removeMember(groupId, user.id, {
                // Updates the list locally instead of reloading it: every row whose user id
                // matches is dropped, so three rows with one match become two.
                membersAdapter.submitList(membersAdapter.currentList.filter { it.user.id != user.id })
                alert.hide()
            }, {
                alert.hide()
                showError(it)
            })
        })
    }

    fun loadMembers() {
        // The member fetch starts only after the group fetch succeeds. A failure in either goes to
        // showError and leaves the list as it was.
        dataSource.fetchGroup(groupId, token, { group ->
            canRemoveMembers = RiserKitEnvironment.current.isCurrentUser(group.userId)
            dataSource.fetchMembers(groupId, token, {
                membersAdapter.submitList(MembersAdapter.realmData(it))
            }, ::showError)
        }, ::showError)
    }

    fun inviteFriend(v: View) {
        track(FriendInvite(SOURCE.group, null))
        val intent = Intent.createChooser(ShareHelper.shareIntent(this), getString(R.string.share_title))
        startActivity(intent)
    }

    fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDataSource(realm)
        userDatasource = UserDataSource(realmEventBus, realmDataSource)
        localImageDataSource = LocalImageDataSource(realm)
        dataSource = GroupDataSource(realmEventBus, realmDataSource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        // Runs before the id check, so onDestroy finds every field it closes already set even when
        // the activity finishes early.
        initDataSources()
        binding = DataBindingUtil.setContentView(this, R.layout.group_members)
        setupToolbar(binding.appBar.toolbar, true)
        supportActionBar?.title = getString(R.string.group_members)

        // -1 is the default when the extra is absent, and any negative id ends the screen.
        groupId = intent.getLongExtra("KEY_ID", -1L)

        if (groupId < 0) {
            finish()
            return
        }

        // May be null and is passed unchanged to both fetch calls.
        token = intent.getStringExtra("KEY_TOKEN")

        binding.membersRecycler.layoutManager = LinearLayoutManager(this)
        binding.membersRecycler.adapter = membersAdapter

        loadMembers()

        track(GroupAllMembersShow.INSTANCE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The data sources are released before the event bus they were built with, and the Realm
        // is closed last.
        userDatasource.dispose()
        dataSource.close()
        realmEventBus.destroy()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun showError(error: Error) {
        showErrorDialog(error)
    }

    companion object {
        fun start(context: Context, id: Long, token: String?) {
            val intent = Intent(context, GroupMembersActivity::class.java)
            intent.putExtra("KEY_ID", id)
            intent.putExtra("KEY_TOKEN", token)
            context.startActivity(intent)
        }

    }
}
