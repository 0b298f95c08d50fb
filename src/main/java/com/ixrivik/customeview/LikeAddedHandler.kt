/*
 * Runs when a like is added: it stores the like's id on the likeable, shows the liked icon, then
 * calls likeChanged.
 */
package com.ixrivik.customeview

import com.ixrivik.riserkit.model.mapping.Like

import likes.Likeable

internal class LikeAddedHandler(private val likeable: Likeable, private val view: LikeView) : (Like) -> Unit {
    override fun invoke(like: Like) {
        likeable.userLikedId = like.id
        view.setLiked(true)
        view.likeChanged?.invoke()
    }
}
