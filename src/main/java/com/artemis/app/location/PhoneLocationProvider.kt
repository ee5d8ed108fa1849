package com.artemis.app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.artemis.shared.model.UserLocation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Streams the phone's own position from Android's [LocationManager], using the GPS and
 * network providers.
 *
 * Updates are requested at [UPDATE_INTERVAL_MS] (once per second). Use is reference-counted
 * by owner: updates begin with the first [start] and are removed once every owner has
 * called [stop]. Repeated [start] calls do not register the listener again.
 */
class PhoneLocationProvider(context: Context) {

    private val appContext = context.applicationContext
    private val locationManager = appContext.getSystemService(LocationManager::class.java)

    private val _location = MutableStateFlow<UserLocation?>(null)
    /** The most recent fix from the phone, or null until one arrives. */
    val location: StateFlow<UserLocation?> = _location

    private val listener = LocationListener { loc ->
        _location.value = loc.toUserLocation()
    }

    /**
     * Owners are compared by equality, so starting twice with the same owner counts once and a
     * single stop releases it.
     */
    private val owners = mutableSetOf<Any>()
    private var started = false

    @Synchronized
    fun start(owner: Any) {
        owners.add(owner)
        listen()
    }

    @Synchronized
    fun stop(owner: Any) {
        owners.remove(owner)
        // Only unregister when this provider actually registered. Without permission, started
        // stays false.
        if (owners.isEmpty() && started) {
            started = false
            // Failures here are swallowed. Since started is already false, a later start registers
            // afresh.
            runCatching { locationManager?.removeUpdates(listener) }
        }
    }

    private fun listen() {
        // Guards against registering the same listener again on repeated start calls.
        if (started) return
        val lm = locationManager ?: return
        // Returning before started is set lets a later start retry once permission is granted.
        if (!hasPermission()) return
        // Seed from the last cached fix from any provider so we have a dot immediately,
        // then stream fresh updates.
        val lastKnown = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .mapNotNull { runCatching { lm.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
        // Takes the newest cached fix by its time across both providers.
        lastKnown?.let { _location.value = it.toUserLocation() }

        // Each provider is tried separately, so a disabled or failing one does not block the
        // other.
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { provider ->
            runCatching {
                if (lm.isProviderEnabled(provider)) {
                    // A minimum distance of 0 makes updates time-driven only. Callbacks arrive on
                    // the main thread.
                    lm.requestLocationUpdates(
                        provider,
                        UPDATE_INTERVAL_MS,
                        0f,
                        listener,
                        Looper.getMainLooper(),
                    )
                    started = true
                }
            }
        }
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED

    /**
     * Altitude, accuracy or bearing missing from the fix become 0.
     */
    private fun Location.toUserLocation() = UserLocation(
        latitude = latitude,
        longitude = longitude,
        altitude = if (hasAltitude()) altitude else 0.0,
        accuracy = if (hasAccuracy()) accuracy else 0f,
        heading = if (hasBearing()) bearing else 0f,
        timestamp = time,
    )

    private companion object {
        /** 1 Hz. */
        const val UPDATE_INTERVAL_MS = 1_000L
    }
}
