/*
 * Error type that carries the details of a failed location-settings check, holding an optional
 * ApiException and an optional Status.
 */
package app.location

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status

class LocationSettingsError(val apiException: ApiException?, val status:Status?) : Error() {
    companion object {
        val CODE = 17
    }
}
