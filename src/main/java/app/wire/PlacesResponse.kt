/*
 * Wraps a places response Bundle as a Parcelable; PlacesResponseCreator both writes it to a Parcel
 * and rebuilds it as CREATOR.
 */
package app.wire

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import pl.BaseParcelable

class PlacesResponse(val responseBundle: Bundle) : BaseParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlacesResponse> = PlacesResponseCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        PlacesResponseCreator.write(this, dest, flags)
    }
}
