/*
 * Base activity that finds the device's position once and turns it into a street address for
 * subclasses. onCreate builds the location client and callback, then either asks for location
 * permission or starts updates directly. A denied permission, reported unavailability or failed
 * geocoding all end in onLocationUnavailable. The first location result is geocoded on an IO
 * coroutine and handed to onLocationDetected on the UI thread. Updates are removed right after
 * that first result and in onStop, and only onCreate and a granted permission result start them.
 */
package com.galtadex.melteto.presentation.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Looper

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import java.io.IOException
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CurrentLocationActivity : BaseNewActivity() {

    private lateinit var context: Context
    /**
     * Request code that onRequestPermissionsResult matches to recognize the answer to this
     * activity's location permission request.
     */
    private val locationRequestCode = 1000

    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Built in onCreate before subscribeToLocationUpdates runs. Start and stop both pass this same
     * instance, which is what lets removeLocationUpdates match the earlier request.
     */
    private lateinit var locationCallback: LocationCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(p0: LocationAvailability) {
                // Called whenever availability changes, so subclasses may receive
                // onLocationUnavailable more than once.
                if (p0 == null || !p0.isLocationAvailable) {
                    onLocationUnavailable()
                }
            }

            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult != null) {
                    // Geocoding blocks, so it runs off the main thread. Both outcomes come back
                    // through runOnUiThread, so the subclass callbacks run on the UI thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        val addressLine = getAddressLineByLatLng(
                            locationResult.lastLocation!!.latitude,
                            locationResult.lastLocation!!.longitude
                        )
                        if (addressLine != null) {
                            runOnUiThread {
                                onLocationDetected(
                                    locationResult.lastLocation!!.latitude,
                                    locationResult.lastLocation!!.longitude,
                                    addressLine
                                )
                            }
                        }else{
                            runOnUiThread {
                                onLocationUnavailable()
                            }
                        }
                    }

                } else {
                    onLocationUnavailable()
                }
                // Runs as soon as the coroutine is launched, without waiting for the geocoder,
                // which makes the request one-shot: later fixes are not delivered.
                stopLocationUpdates()
            }
        }
        subscribeToLocationUpdates()
    }

    /**
     * Asks the Geocoder for at most one address and returns that address's first line. An empty
     * result or an IOException from the lookup gives null. The call blocks, so callers should run
     * it off the main thread, as onLocationResult does.
     */
    suspend fun getAddressLineByLatLng(lat: Double, lng: Double): String? {
        return try {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(lat, lng, 1)
            addresses.getOrNull(0)?.getAddressLine(0)
        } catch (e: IOException) {
            null
        }
    }

    private fun createLocationRequest(): LocationRequest {
        // Intervals are in milliseconds: a fix is wanted every 10 s, but one is accepted as often
        // as every 1 s. Since updates stop after the first result, these values mostly affect how
        // soon that first fix arrives.
        val locationRequest = LocationRequest.create()
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 1000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        return locationRequest
    }

    private fun subscribeToLocationUpdates() {
        // The system dialog appears only when neither fine nor coarse permission is held; its
        // answer comes back through onRequestPermissionsResult with locationRequestCode.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                locationRequestCode
            )
        } else {
            startLocationUpdates()
        }
    }

    private fun startLocationUpdates() {
        // Checked again because this is also reached from the permission result; when neither
        // permission is held it returns without requesting anything.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val locationRequest = createLocationRequest()
        // Callbacks are delivered on the main looper, so the result handler runs on the UI thread
        // and can call stopLocationUpdates directly.
        fusedLocationClient?.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == locationRequestCode) {
            // Either requested permission is enough; an empty result means the dialog was
            // dismissed.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                startLocationUpdates()
            } else {
                onLocationUnavailable()
            }
        }
    }

    abstract fun onLocationDetected(lat: Double, lon: Double, addressLine: String)
    abstract fun onLocationUnavailable()

    /**
     * Updates are removed before the superclass stop so the client stops calling back into a
     * stopped activity. Nothing requests them again on restart.
     */
    override fun onStop() {
        stopLocationUpdates()
        super.onStop()
    }

    private fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }
}
