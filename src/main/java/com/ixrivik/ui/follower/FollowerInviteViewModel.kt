package com.ixrivik.ui.follower

import androidx.lifecycle.ViewModel
import app.datasource.FollowerRepository

/**
 * Built by ViewModelFactory with the follower repository; no screen of the tree reads a member of
 * it yet.
 */
class FollowerInviteViewModel(
    private val followerRepository: FollowerRepository,
) : ViewModel()
