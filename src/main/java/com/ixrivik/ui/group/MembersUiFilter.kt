/*
 * Keeps a user only if its id is not in the set.
 */
package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.User

internal class MembersUiFilter(
    private val ids: Set<Long>,
) {
    operator fun invoke(item: User): Boolean = !ids.contains(item.id)
}
