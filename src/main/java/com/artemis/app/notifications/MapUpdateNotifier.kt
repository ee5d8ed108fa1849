package com.artemis.app.notifications

import android.content.Context
import com.artemis.app.settings.SettingsStore
import com.artemis.shared.model.MapItemKind
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MarkerRecord
import com.artemis.shared.repository.MarkerFold

/**
 * Converts teammate-authored marker folds into notifications, with two modes:
 * - Foreground: transient [InAppAlert] banner.
 * - Background: one grouped notification covering everything since the app was
 *   last viewed, cleared when the app comes to the foreground. One alert sound
 *   per burst, at most one per quiet window.
 *
 * Package markers are excluded here.
 */
class MapUpdateNotifier(
    private val context: Context,
    private val settings: SettingsStore,
    private val alerts: InAppAlerts,
    private val packageAuthors: () -> Set<Int>,
    private val isForeground: () -> Boolean,
    private val now: () -> Long = System::currentTimeMillis,
) {
    private val pending = ArrayList<MapUpdate>()
    private var lastAlertAt = 0L

    /**
     * pending and lastAlertAt are shared between onFold and onForeground.
     */
    @Synchronized
    fun onFold(op: MarkerRecord, fold: MarkerFold) {
        if (!settings.settings.value.notifyMarkers) return
        // Ignores replayed folds and folds with no net change.
        if (!fold.isNew || fold.before == fold.after) return
        if (settings.chatAccounts.value.isMine(op.authorId)) return
        if (op.authorId in packageAuthors()) return
        // op.version is compared as wall-clock milliseconds; 12 h is 43,200,000 ms.
        if (now() - op.version > STALE_MS) return                     // too old to announce
        val update = describe(fold.before, fold.after, op.reporter) ?: return
        if (isForeground()) {
            // A removal has no after marker, so its banner has no target.
            val target = fold.after?.let { NavRequest.Focus(MapFocus(MapItemKind.MARKER, it.id)) }
            alerts.show(InAppAlert(update.title, update.text, target, group = InAppAlert.GROUP_MAP))
        } else {
            pending += update
            // Keeps the newest 50: with 53 pending, the oldest 3 are dropped.
            if (pending.size > MAX_PENDING) pending.subList(0, pending.size - MAX_PENDING).clear()
            // lastAlertAt starts at 0, so the first background update sounds. Later ones stay
            // silent until 30 s after the last sounding one.
            val wantSound = now() - lastAlertAt > QUIET_MS
            if (wantSound) lastAlertAt = now()
            // Every repost carries the whole pending list.
            ArtemisNotifications.notifyMapUpdates(context, pending.toList(), wantSound)
        }
    }

    /** The app is back on screen: consume the pending set. */
    @Synchronized
    fun onForeground() {
        if (pending.isEmpty()) return
        pending.clear()
        ArtemisNotifications.cancelMapUpdates(context)
    }

    private fun describe(before: MapMarker?, after: MapMarker?, reporter: String): MapUpdate? {
        val who = reporter.ifBlank { "A teammate" }
        return when {
            // Both null yields no update, and onFold then posts nothing.
            before == null && after != null ->
                MapUpdate(after.id, nameOf(after), "Placed by $who")
            before != null && after == null ->
                MapUpdate(before.id, nameOf(before), "Removed by $who")
            before != null && after != null -> {
                // Only a coordinate change counts as a move.
                val moved = before.latitude != after.latitude || before.longitude != after.longitude
                MapUpdate(after.id, nameOf(after), (if (moved) "Moved by " else "Updated by ") + who)
            }
            else -> null
        }
    }

    private fun nameOf(marker: MapMarker) = marker.title.ifBlank { "Unnamed marker" }

    private companion object {
        const val STALE_MS = 12 * 60 * 60 * 1000L
        const val QUIET_MS = 30_000L
        const val MAX_PENDING = 50
    }
}
