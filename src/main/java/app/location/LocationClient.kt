/*
 * Connects a Google API client with the location services API and asks the settings API whether
 * the device settings allow a high-accuracy location request. The result goes to onSuccess or
 * onError. connectLocationClient builds the request and the client. Once the client is connected,
 * checkSettingsWithClient runs, and the client is disconnected on either outcome. When the check
 * needs user action, the error carries a Status, which resolveSettingsError later uses to start
 * the system resolution dialog with LocationSettingsError.CODE as the request code.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import kotlin.properties.Delegates
import logging.Logger2

internal fun LocationTracker.connectLocationClient(context: Context, onSuccess: () -> Unit, onError: (Error) -> Unit) {
    // Asks for high-accuracy fixes about every 2000 ms, never faster than every 1000 ms, and only
    // after the device has moved at least 15 m.
    val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setFastestInterval(1_000)
            .setInterval(2_000)
            .setSmallestDisplacement(15f)
    // Delegates.notNull lets the callback object below refer to client before it is assigned.
    // Reading it earlier throws IllegalStateException, but the callbacks only run after connect()
    // below.
    var client: GoogleApiClient by Delegates.notNull()
    client = GoogleApiClient.Builder(context)
            .addOnConnectionFailedListener { connection -> onError(Error(connection.errorMessage ?: "Unknown Error connecting google api client")) }
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {
                    // The client serves only this one settings check, so it is disconnected before
                    // either callback is forwarded.
                    checkSettingsWithClient(client, locationRequest, onSuccess = { client.disconnect(); onSuccess() }, onError = { client.disconnect(); onError(it) })
                }

                override fun onConnectionSuspended(cause: Int) {
                    onError(Error("onConnectionSuspended $cause =>  google api client"))
                }
            })
            .addApi(LocationServices.API)
            .build()

    client.connect()
}

/**
 * A Status from checkSettingsWithClient takes precedence, and apiException is used only when
 * status is null. Only a ResolvableApiException with RESOLUTION_REQUIRED opens the dialog;
 * SETTINGS_CHANGE_UNAVAILABLE and other codes are only logged.
 */
internal fun LocationTracker.resolveSettingsError(activity: Activity, error: LocationSettingsError) {
    val status: Status? = error.status
    if (status != null) {
        status.startResolutionForResult(activity, LocationSettingsError.CODE)
        return
    }
    val expt = error.apiException
    if (expt != null) {
        when (expt.statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                if (expt is ResolvableApiException) {
                    expt.startResolutionForResult(activity, LocationSettingsError.CODE)
                }
            } catch (e: Exception) {
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Logger2.w("LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE")
            else -> Logger2.w("Unknow error code in ")
        }
    }
}


internal fun LocationTracker.checkSettingsWithClient(client: GoogleApiClient, request: LocationRequest, onSuccess: () -> Unit, onError: (Error) -> Unit) {
    if (!client.isConnected) {
        onError(Error("Google api client not connected"))
    }

    val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(request)
    LocationServices.SettingsApi
            .checkLocationSettings(client, builder.build())
            .setResultCallback(object : ResultCallback<LocationSettingsResult> {
                override fun onResult(locationSettingsResult: LocationSettingsResult) {
                    val status: Status = locationSettingsResult.getStatus()
                    Logger2.d("checkSettingsWithClient => " + locationSettingsResult.locationSettingsStates)
                    // RESOLUTION_REQUIRED wraps the Status in a LocationSettingsError so
                    // resolveSettingsError can act on it later. Any status code other than the
                    // three listed calls neither callback.
                    when (status.statusCode) {
                        LocationSettingsStatusCodes.SUCCESS -> onSuccess()
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> onError(LocationSettingsError(null, status))
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> onError(Error("Unknown location error"))
                    }
                }
            })
}
