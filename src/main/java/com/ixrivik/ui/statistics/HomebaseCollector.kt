/*
 * Ignores a null user; otherwise applies it to the fragment as the homebase user, then reloads the
 * homebase by the user's id.
 */
package com.ixrivik.ui.statistics

import com.ixrivik.riserkit.model.mapping.User

internal class HomebaseCollector(private val fragment: StatisticsAlltimeFragment) :
    suspend (User?) -> Unit {
    override suspend fun invoke(user: User?) {
        user?.let {
            applyHomebaseUser(fragment, it)
            reloadHomebase(fragment, it.id)
        }
    }
}
