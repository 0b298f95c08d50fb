/*
 * Shows a user's garage as three swipeable tabs for bikes, helmets and intercoms, with a header
 * filled from the view model's user flow. The user id and the optional start tab come from the
 * intent extras written by start. onCreate closes the screen when the id extra is missing;
 * otherwise it wires the pager and tabs and starts observing the user, and only then calls
 * viewModel.init. The add menu appears only when the shown user is the current user, and its
 * dialog opens the bike screen or a helmet or intercom bottom sheet.
 */
package com.ixrivik.ui.garage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.GarageBinding
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.ensureLoggedIn
import app.ui.garage.GarageViewModel
import app.ui.setupToolbar
import app.viewmodel.ViewModelFactory
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.GarageShow
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent.Companion.SOURCE
import com.ixrivik.ui.addbike.AddEditBikeActivity
import com.ixrivik.util.showListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GarageActivity : AppCompatActivity() {

    private lateinit var binding: GarageBinding
    /**
     * -1 is only a fallback, because onCreate finishes the screen when the extra is absent.
     */
    private val userId by lazy { intent.getLongExtra("KEYUSER", -1) }
    /**
     * A missing or null extra, which start writes when given no screen, falls back to BIKES.
     */
    private val startScreen: StartScreen by lazy { intent.getSerializableExtra("KEYSTARTSCREEN") as StartScreen? ?: StartScreen.BIKES }

    private val viewModel by viewModels<GarageViewModel> { ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current) }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // finish alone does not end onCreate, so the return keeps setContentView and
        // viewModel.init from running with the -1 fallback id.
        if (!intent.hasExtra("KEYUSER")) finish().also { return }
        ensureLoggedIn()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_garage)
        EventTracker.track(GarageShow.INSTANCE)
        setupViewPager()
        observeUser()
        viewModel.init(userId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Garages of other users get no add action, and the menu stays empty.
        if (RiserKitEnvironment.current.isCurrentUser(userId)) menuInflater.inflate(R.menu.garage, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
            R.id.add_bike -> showAddItemDialog().also { return true }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    private fun showAddItemDialog() {
        val choices = listOf(getString(R.string.Bike), getString(R.string.Helmet), getString(R.string.Intercom))
        // which follows the order of choices, so reordering that list needs the same change in
        // this when.
        showListDialog(getString(R.string.Add_to_garage), choices) { _, which ->
            when (which) {
                0 -> openAddBikeScreen()
                1 -> GarageAddHelmetBottomSheet.show(this)
                2 -> GarageAddIntercomBottomSheet.show(this)
            }
        }
    }

    private val pagerAdapter: GaragePagerAdapter by lazy { GaragePagerAdapter(this) }

    private inner class GaragePagerAdapter(fa: AppCompatActivity) : FragmentStateAdapter(fa) {
        private var items = 3

        /**
         * Positions must match the tab titles in setupViewPager: 0 bikes, 1 helmets, 2 intercoms.
         * Any other position also falls back to bikes.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> GarageHelmetsFragment.newInstance(userId)
                2 -> GarageIntercomFragment.newInstance(userId)
                else -> GarageBikesFragment.newInstance(userId)
            }
        }

        override fun getItemCount(): Int {
            return items
        }
    }


    private fun setupViewPager() {
        setupToolbar(binding.toolbar, true)
        binding.garagePager.adapter = pagerAdapter
        TabLayoutMediator(binding.tabLayout, binding.garagePager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.Bikes)
                1 -> getString(R.string.Helmets)
                2 -> getString(R.string.Intercoms)
                else -> ""
            }
        }.attach()
        // false jumps straight to the start tab without a scroll animation. It runs after the
        // adapter is set, so the target page exists.
        binding.garagePager.setCurrentItem(when (startScreen) {
            StartScreen.BIKES -> 0
            StartScreen.HELMETS -> 1
            StartScreen.INTERCOMS -> 2
        }, false)
    }


    private fun openAddBikeScreen() {
        AddEditBikeActivity.startForSource(this, SOURCE.gargage)
    }

    private fun observeUser() {
        this@GarageActivity.lifecycleScope.launch {
            // Collection stops below STARTED and resumes on return. collectLatest drops an update
            // in progress when a newer user arrives, and a null user leaves the header unchanged.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.user.collectLatest { user ->
                    user ?: return@collectLatest
                    binding.userIcon.setUser(user.photoUrlThumb, user.accountType)
                    binding.userName.text = user.getDisplayName()
                }
            }
        }
    }

    companion object {
        fun start(context: Context, userID: Long, startScreen: StartScreen? = null) {
            context.startActivity(Intent(context, GarageActivity::class.java).apply {
                putExtra("KEYUSER", userID)
                // A null startScreen still writes the key with a null value, which the lazy
                // startScreen maps to BIKES.
                putExtra("KEYSTARTSCREEN", startScreen)
            })
        }

        enum class StartScreen {
            BIKES, HELMETS, INTERCOMS;
        }
    }

}
