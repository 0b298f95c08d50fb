/*
 * Turns a User into FeedHeaderView.UserHeaderInfo, using 0 followers when followersCount is null;
 * Java code calls it as FeedHeaderMapper.toFeedHeader(user).
 */
@file:JvmName("FeedHeaderMapper")

package com.ixrivik.customeview

import app.format.getDisplayName
import app.format.getUserType
import com.ixrivik.riserkit.model.mapping.User

fun User.toFeedHeader() = FeedHeaderView.UserHeaderInfo(
    userId = id,
    userPhotoUrl = photoUrlThumb,
    userType = getUserType().key,
    fullName = getDisplayName(),
    followersCount = followersCount?.toLong() ?: 0,
    isFollowedByMe = isFollowedByMe,
    hasFollowRequestByMe = hasFollowRequestByMe
)
