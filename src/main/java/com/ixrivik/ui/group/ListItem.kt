package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.GroupDetail

/**
 * A row of the "my groups" list: an invite, a group of the user, or the break between the two.
 */
internal sealed interface ListItem {
    data class Invite(val group: GroupDetail) : ListItem
    data class Group(val group: GroupDetail) : ListItem
    data object Separator : ListItem
}
