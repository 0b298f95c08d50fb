/*
 * Binds each non-null user's social data, reading the upgrade prompt's current value once per user
 * instead of observing it.
 */
package com.ixrivik.ui.statistics

import com.ixrivik.riserkit.model.mapping.User

internal class UserCollector(private val fragment: StatisticsAlltimeFragment) :
    suspend (User?) -> Unit {
    override suspend fun invoke(user: User?) {
        user?.let { bindUserSocial(fragment, it, getStatsViewModelFor(fragment).upgradePrompt.value) }
    }
}
