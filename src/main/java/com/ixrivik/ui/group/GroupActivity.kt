/*
 * Shows one group by hosting a single GroupFragment, built from the group ID and optional token
 * carried in the launching Intent. createIntent and start put these under "KEY_ID" and
 * "KEY_TOKEN", and onCreate reads them back and installs the fragment in the content container.
 * Activity results are passed to that fragment before the superclass sees them.
 */
package com.ixrivik.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import com.ixrivik.ui.replaceFragment
import app.ui.setupToolbar
import com.ixrivik.ui.setupWindow
import databinding.ActivityGroupBinding

class GroupActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGroupBinding

    private var groupId: Long = -1L
    /**
     * Assigned in onCreate and read by onActivityResult, so reading it before onCreate has run
     * throws.
     */
    lateinit var fragment: GroupFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_group)
        setupWindow()
        setupToolbar(binding.toolbarLayout.toolbar, true)

        // Falls back to -1 when the extra is absent, and that value is passed to the fragment
        // unchanged.
        groupId = intent.getLongExtra("KEY_ID", -1L)
        val groupToken = intent.getStringExtra("KEY_TOKEN")

        fragment = GroupFragment.newInstance(groupId, groupToken)
        replaceFragment(R.id.content_container, fragment, "GroupFragment", true, false)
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

    /**
     * The View parameter is unused, and the group ID passed on is whatever onCreate read, possibly
     * -1.
     */
    fun inviteMembers(v: View) {
        InviteFriendsActivity.start(this, groupId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The source argument is accepted but not stored in the Intent.
         */
        fun createIntent(context: Context, id: Long, source: String, token: String? = null) = Intent(context, GroupActivity::class.java).apply {
            putExtra("KEY_ID", id)
            putExtra("KEY_TOKEN", token)
        }!!

        fun start(context: Context, id: Long, source: String, token: String? = null) {
            context.startActivity(createIntent(context, id, source, token))
        }
    }

}
