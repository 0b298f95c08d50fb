/*
 * Applies a loaded like; a null like clears userLikedId and shows the unliked icon.
 */
package com.ixrivik.customeview

import com.ixrivik.riserkit.model.mapping.Like

import likes.Likeable

internal class LikeLoadedHandler(private val likeable: Likeable, private val view: LikeView) : (Like?) -> Unit {
    override fun invoke(like: Like?) {
        likeable.userLikedId = like?.id
        view.setLiked(like != null)
    }
}
