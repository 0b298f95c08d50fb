package com.ixrivik.ui.getaway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.GetawayParticipantAdapter
import app.binding.GetawayParticipantsBinding
import app.datasource.GetawayDatasource
import app.datasource.LocalImageRepository2
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.ui.setupToolbar
import app.ui.showError
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.util.showConfirmDialog
import io.realm.Realm
import kotlin.properties.Delegates

/**
 * Everyone taking part in a getaway: the attendees, then the invited users. The organiser may
 * remove a participant.
 */
class GetawayParticipantsActivity : AppCompatActivity() {

    private lateinit var binding: GetawayParticipantsBinding
    private var realm: Realm by Delegates.notNull()
    private var getawayId: Long = -1
    private var getaway: Getaway? = null

    private val repository by lazy {
        GetawayDatasource(
            RiserKitEnvironment.current.createSyncConfig(RiserKitEnvironment.current.createRealmDatasource(realm)),
            null
        )
    }
    private val userDataSource by lazy {
        UserRepository2(RiserKitEnvironment.current.usageRepository, RiserKitEnvironment.current.createRealmDatasource(realm))
    }
    private val adapter by lazy {
        GetawayParticipantAdapter(this, userDataSource, LocalImageRepository2(realm), ::askToRemove)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_getaway_participants)
        realm = RiserKitEnvironment.current.openRealm()
        setupToolbar(binding.toolbar, true)

        getawayId = intent.getLongExtra(KEY_ID, -1)
        if (getawayId < 0) {
            finish()
            return
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        repository.fetchGetaway(getawayId, null, ::showGetaway, { showError(it) })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (getawayId >= 0) {
            repository.close()
            userDataSource.close()
        }
        realm.close()
    }

    private fun showGetaway(getaway: Getaway) {
        this.getaway = getaway
        supportActionBar?.title = getaway.title ?: getString(R.string.Getaway)
        adapter.setParticipants(getaway.invited, getaway.attendees)
    }

    /** Only the organiser of the getaway may remove someone, and not himself. */
    private fun askToRemove(user: User) {
        val getaway = getaway ?: return
        if (getaway.userId != RiserKitEnvironment.current.cachedUserId || user.id == getaway.userId) return
        showConfirmDialog(
            title = getString(R.string.Remove_user),
            message = getString(R.string.Do_you_want_to_remove__0025_0040_from_the_getaway, "${user.firstname} ${user.lastname}"),
            positiveText = getString(R.string.Remove),
            action = {
                repository.declineInvite(getaway.id, user.id, { onParticipantRemoved(getaway, user) }, { showError(it) })
            }
        )
    }

    private fun onParticipantRemoved(getaway: Getaway, user: User) {
        getaway.invited = getaway.invited.filter { it != user.id }
        getaway.attendees = getaway.attendees.filter { it != user.id }
        RealmDatasource.saveAsync(getaway, { }, { })
        showGetaway(getaway)
    }

    companion object {
        private const val KEY_ID = "KEY_ID"

        fun start(context: Context, getawayId: Long) {
            context.startActivity(Intent(context, GetawayParticipantsActivity::class.java).putExtra(KEY_ID, getawayId))
        }
    }
}
