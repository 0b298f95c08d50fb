/*
 * Pairs a resolved deep link destination with its optional tracking campaign.
 */
package com.ixrivik.util

import com.ixrivik.riserkit.usertracking.Campaign

data class DeepLinkResult(
    val deepLinkObject: DeepLinkObject,
    val campaign: Campaign?,
)
