/*
 * Turns a photo into a share image with its URL, counting a null AI flag as false.
 */
package com.ixrivik.ui.tripshare

import app.format.getLocalOrLargeUrl
import com.ixrivik.riserkit.model.mapping.Photo

fun Photo.toPhotoItem(): TripShareViewModel.SharePicture.ImagePicture =
    TripShareViewModel.SharePicture.ImagePicture(this.getLocalOrLargeUrl(), this.aiGenerated == true)
