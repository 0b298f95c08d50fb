/*
 * Binds user statistics to the fragment with the access flag, reporting errors first.
 */
package com.ixrivik.ui.statistics

import app.repository.Resource
import app.ui.showFragmentThrowable
import com.ixrivik.riserkit.model.mapping.UserStatistics

internal class UserStatisticsCollector(private val fragment: StatisticsAlltimeFragment) :
    suspend (Resource<UserStatistics>, Boolean) -> Unit {
    override suspend fun invoke(resource: Resource<UserStatistics>, canAccess: Boolean) {
        // An error is shown but does not return, so a value it still carries gets bound too.
        if (resource is Resource.ErrorResource) fragment.showFragmentThrowable(resource.throwable)
        // Any resource without a value stops here, leaving the current stats displayed.
        val payload = resource.value ?: return
        bindSocialStats(fragment, payload, canAccess)
    }
}
