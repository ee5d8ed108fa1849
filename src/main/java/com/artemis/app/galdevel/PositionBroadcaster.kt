/*
 * Runs a repeating position broadcast only while at least one transport is ready. The collector in
 * start drives startLoop and stopLoop, and these also start and stop the phone location provider,
 * so phone GPS is only active while the loop runs. Each pass reads the current settings, so
 * changes to source, callsign or interval take effect on the next pass without a restart. One
 * message is built per pass and sent to every transport.
 */
package com.artemis.app.galdevel

import android.util.Log
import com.artemis.app.location.PhoneLocationProvider
import com.artemis.app.settings.GpsSettings
import com.artemis.app.settings.GpsSource
import com.artemis.app.settings.SettingsStore
import com.artemis.proto.ArtemisPosition
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.PositionSource
import com.artemis.shared.model.UserLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf

/**
 * Broadcasts [ArtemisPosition] messages on a configurable interval. Source choice
 * (phone GPS, Galdevel device GPS, or fall-back-between-them) comes from
 * [GpsSettings.gpsSource]. One broadcaster fans out to every [PositionTransport]
 * it was constructed with.
 */
class PositionBroadcaster(
    private val transports: List<PositionTransport>,
    private val manager: GaldevelManager,
    private val phone: PhoneLocationProvider,
    private val settings: SettingsStore,
    private val scope: CoroutineScope,
) {

    private companion object {
        const val TAG = "PositionBroadcaster"
    }

    // Run GPS only while a transport is actually up; transports without a readiness
    // flow count as always ready.
    private val readiness: List<Flow<Boolean>> = transports.map { t ->
        if (t is MarkerSyncTransport) t.ready else flowOf(true)
    }
    /**
     * Handle to the single broadcast loop; null or inactive means no loop is running.
     */
    private var loopJob: Job? = null

    /** Gates [startLoop]/[stopLoop] on whether any transport is ready. */
    fun start() {
        scope.launch {
            // Because of distinctUntilChanged, only a real switch between reachable and
            // unreachable starts or stops the loop.
            combine(readiness) { it.any { ready -> ready } }.distinctUntilChanged().collect { reachable ->
                if (reachable) startLoop() else stopLoop()
            }
        }
    }

    private fun startLoop() {
        // A loop is already running, so returning here avoids a second loop and a second
        // phone.start registration.
        if (loopJob?.isActive == true) return
        phone.start(this)
        loopJob = scope.launch {
            while (isActive) {
                broadcastOnce()
                // The interval has a floor of 5 seconds: a setting of 2 gives a 5 s wait, while 30
                // gives 30 s.
                val secs = settings.settings.value.broadcastIntervalSecs.coerceAtLeast(5)
                delay(secs * 1_000L)
            }
        }
    }

    private fun stopLoop() {
        loopJob?.cancel(); loopJob = null; phone.stop(this)
    }

    private fun broadcastOnce() {
        val cfg = settings.settings.value
        val (fix, source) = resolveFix(cfg.gpsSource) ?: run {
            Log.d(TAG, "No fix available for source=${cfg.gpsSource}, skipping broadcast")
            // With no fix this pass sends nothing, but the loop keeps running and tries again
            // after the interval.
            return
        }
        val msg = ArtemisPosition(
            cfg.callsign,
            AreaGeometry.toGrid(fix.latitude),
            AreaGeometry.toGrid(fix.longitude),
            fix.altitude.toInt(),
            when (source) {
                PositionSource.PHONE -> ArtemisPosition.Source.SOURCE_PHONE
                PositionSource.GALDEVEL -> ArtemisPosition.Source.SOURCE_GALDEVEL
                PositionSource.UNKNOWN -> ArtemisPosition.Source.SOURCE_UNKNOWN
            },
            System.currentTimeMillis(),
            settings.getNodeId(),
            settings.activeMission.value,
        )
        // The Boolean results are not checked, so a transport that drops this message simply waits
        // for the next pass.
        transports.forEach { it.sendPosition(msg) }
    }

    private fun resolveFix(source: GpsSource): Pair<UserLocation, PositionSource>? {
        val phoneFix = phone.location.value
        val deviceFix = manager.deviceLocation.value
        return when (source) {
            GpsSource.PHONE -> phoneFix?.let { it to PositionSource.PHONE }
            GpsSource.GALDEVEL -> deviceFix?.let { it to PositionSource.GALDEVEL }
            // BOTH prefers the phone fix and uses the device fix only when the phone has none; if
            // neither has a fix, the result is null.
            GpsSource.BOTH -> phoneFix?.let { it to PositionSource.PHONE }
                ?: deviceFix?.let { it to PositionSource.GALDEVEL }
        }
    }
}
