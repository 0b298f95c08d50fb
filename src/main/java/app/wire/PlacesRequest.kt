/*
 * Wraps a places request Bundle as a Parcelable; writing to and restoring from a Parcel both go
 * through PlacesRequestCreator.
 */
package app.wire

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import pl.BaseParcelable

class PlacesRequest(val requestBundle: Bundle) : BaseParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlacesRequest> = PlacesRequestCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        PlacesRequestCreator.write(this, dest, flags)
    }
}
