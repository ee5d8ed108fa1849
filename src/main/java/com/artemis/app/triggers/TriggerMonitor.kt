package com.artemis.app.triggers

import android.content.Context
import com.artemis.app.location.PhoneLocationProvider
import com.artemis.app.notifications.ArtemisNotifications
import com.artemis.app.settings.GpsSource
import com.artemis.app.settings.SettingsStore
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.MapItemKind
import com.artemis.shared.model.TriggerEvent
import com.artemis.shared.model.TriggerTracker
import com.artemis.shared.model.TriggerZone
import com.artemis.shared.model.Triggers
import com.artemis.shared.model.UserLocation
import com.artemis.shared.repository.AreaRepository
import com.artemis.shared.repository.MarkerRepository
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Watches the user's GPS fix against the mission's notify-trigger circles and raises a
 * notification when crossed.
 *
 * The transition maths lives in [TriggerTracker]; this class is
 * the glue: it chooses the position source from the GPS setting, only runs the phone GPS
 * while at least one circle should be watched, and posts notifications.
 */
class TriggerMonitor(
    private val context: Context,
    private val settings: SettingsStore,
    private val markers: MarkerRepository,
    private val areas: AreaRepository,
    private val phone: PhoneLocationProvider,
    private val radio: StateFlow<UserLocation?>,
    private val scope: CoroutineScope,
) {
    private val tracker = TriggerTracker()

    /** Active circles for the current mission — empty stops both GPS and the tracker. */
    private val zones: StateFlow<List<TriggerZone>> = combine(
        markers.markers,
        areas.areas,
        settings.triggers,
        settings.activeMission,
        settings.settings.map { it.notifyTriggers }.distinctUntilChanged(),
    ) { ms, ars, byMission, mission, enabled ->
        if (!enabled) emptyList() else Triggers.zones(ms, ars, byMission[mission].orEmpty())
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** The fix to evaluate, honouring the GPS setting; null when missing or too inaccurate. */
    private val position: Flow<UserLocation?> = combine(
        phone.location, radio,
        settings.settings.map { it.gpsSource }.distinctUntilChanged(),
    ) { phoneLoc, radioLoc, source ->
        val fix = when (source) {
            GpsSource.PHONE -> phoneLoc
            GpsSource.GALDEVEL -> radioLoc
            // In BOTH mode the radio fix is used only when the phone has none. A phone fix that is
            // too inaccurate is not swapped for the radio one, because the accuracy filter runs
            // after this choice.
            GpsSource.BOTH -> phoneLoc ?: radioLoc
        }
        // A fix that fails the accuracy check becomes null, the same as having no fix at all.
        fix?.takeIf { it.accuracy <= MAX_ACCURACY_M }
    }

    /** Starts watching; call once. */
    fun start() {
        // Arm/disarm: GPS only runs while there is something to watch.
        scope.launch {
            // distinctUntilChanged means the phone GPS is started or stopped only when watching
            // switches on or off, not on every edit to a circle.
            zones.map { it.isNotEmpty() }.distinctUntilChanged().collect { armed ->
                if (armed) phone.start(this@TriggerMonitor) else phone.stop(this@TriggerMonitor)
            }
        }
        scope.launch {
            // This emits when either the circles or the position change, so editing a circle
            // re-checks the last fix.
            combine(zones, position) { z, p -> z to p }.collect { (zoneList, here) ->
                if (zoneList.isEmpty()) {
                    // The tracker is reset while nothing is being watched, so the next active
                    // circles start from a cleared tracker.
                    tracker.clear()
                    return@collect
                }
                // With no usable fix the tracker is left as it is. Losing GPS therefore never
                // counts as leaving a circle.
                if (here == null) return@collect
                tracker.update(zoneList, LatLon(here.latitude, here.longitude)).forEach(::notify)
            }
        }
    }

    private fun notify(event: TriggerEvent) {
        val zone = event.zone
        val name = zone.title.ifBlank {
            if (zone.kind == MapItemKind.MARKER) "Unnamed marker" else "Unnamed area"
        }
        val verb = if (event.entered) "Approaching" else "Leaving"
        val (title, body) = when (zone.kind) {
            MapItemKind.MARKER -> {
                // For example, a radius of 149.6 is shown as "150 m".
                val ring = "${zone.radiusMeters.roundToInt()} m"
                if (event.entered) "$verb $name" to "Within $ring of the waypoint"
                else "$verb $name" to "More than $ring from the waypoint"
            }
            else -> {
                val dir = if (event.entered) "Entered" else "Left"
                "$dir $name" to "You are ${if (event.entered) "inside" else "outside"} the area"
            }
        }
        ArtemisNotifications.notifyTrigger(
            context,
            key = zone.key,
            kind = if (zone.kind == MapItemKind.MARKER) "marker" else "area",
            id = zone.id,
            title = title,
            text = body,
        )
    }

    private companion object {
        /** Ignore fixes whose accuracy is worse than this, in metres. */
        const val MAX_ACCURACY_M = 100f
    }
}
