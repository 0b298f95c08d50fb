/*
 * Builds the ordered list of items offered for sharing, and maps each item kind, with a photo's
 * size and AI flag, to the content type reported in share events.
 */
package com.ixrivik.ui.tripshare

import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent

object ShareItemFactory {

    data class Item(val id: Long, val kind: ShareKind)

    enum class ShareKind { Map, RoutePortrait, Photo }

    fun buildItems(hasMapAndRoute: Boolean, photoIds: List<Long>): List<Item> {
        val items = ArrayList<Item>()
        if (hasMapAndRoute) {
            // Map and route portrait take the two lowest Long values as fixed ids and come before
            // any photos.
            items.add(Item(Long.MIN_VALUE, ShareKind.Map))
            items.add(Item(Long.MIN_VALUE + 1, ShareKind.RoutePortrait))
        }
        items += photoIds.map { id -> Item(id, ShareKind.Photo) }
        return items
    }

    fun toContentType(kind: ShareKind, width: Int, height: Int, isAiGenerated: Boolean): TripUserEvent.Companion.ShareContentType =
        when (kind) {
            ShareKind.Map -> TripUserEvent.Companion.ShareContentType.map
            ShareKind.RoutePortrait -> TripUserEvent.Companion.ShareContentType.route_portrait
            // The AI flag wins over orientation, and a square photo counts as landscape. For
            // example, 1080 wide by 1920 high gives portrait.
            ShareKind.Photo -> when {
                isAiGenerated -> TripUserEvent.Companion.ShareContentType.ai_photo
                height > width -> TripUserEvent.Companion.ShareContentType.photo_portrait
                else -> TripUserEvent.Companion.ShareContentType.photo_landscape
            }
        }
}
