package com.artemis.app.trackers

import com.artemis.app.galdevel.MeshLog
import com.artemis.app.net.ArtemisServer
import com.artemis.app.net.ServerException
import com.artemis.app.net.ServerSession
import com.artemis.app.settings.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The fleet view of Radio Trackers: what the server reports plus
 * any changes this phone has made that are not yet confirmed.
 *
 * Handoffs and releases are remembered locally and re-sent until the server
 * confirms them - "Hand off" while the phone is out of range still lands the
 * tracker on the server, and releasing one still takes it off.
 */
class TrackerRepository(
    private val settings: SettingsStore,
    private val server: ArtemisServer,
    private val session: ServerSession,
    private val scope: CoroutineScope,
) {
    /** The server's last reading, and local changes it has not confirmed yet. */
    private var known: List<RadioTracker> = settings.getKnownTrackers()
    private var handoffs: List<RadioTracker> = settings.getPendingHandoffs()
    private var releases: Set<Int> = settings.getPendingReleases()

    private val syncLock = Mutex()

    /**
     * Relies on known, handoffs and releases being declared above, because overlay() reads them
     * while the object is being constructed.
     */
    private val _trackers = MutableStateFlow(overlay())
    val trackers: StateFlow<List<RadioTracker>> = _trackers.asStateFlow()

    fun start() {
        scope.launch {
            while (true) {
                refresh()
                delay(REFRESH_MS)
            }
        }
    }

    fun trackerFor(nodeNum: Int): RadioTracker? =
        _trackers.value.firstOrNull { it.nodeNum == nodeNum }

    /** Offer a seen radio to other operators. */
    fun handOff(tracker: RadioTracker) {
        synchronized(this) {
            // The last action on a radio wins: a new handoff replaces an older one and cancels a
            // pending release.
            handoffs = handoffs.filterNot { it.nodeNum == tracker.nodeNum } + tracker
            releases = releases - tracker.nodeNum
            persistPending()
        }
        MeshLog.i("Tracker: handed off ${tracker.nodeId} as '${tracker.callsign}'")
        scope.launch { refresh() }
    }

    /** Take a tracker off the fleet view. */
    fun release(nodeNum: Int) {
        synchronized(this) {
            handoffs = handoffs.filterNot { it.nodeNum == nodeNum }
            releases = releases + nodeNum
            persistPending()
        }
        scope.launch { refresh() }
    }

    /** Push pending changes, then read the fleet back. No-op once signed out. */
    suspend fun refresh() {
        // Signed out, nothing is pushed, and pending changes stay stored for a later pass.
        if (session.accessToken == null) return
        val baseUrl = session.baseUrl
        if (baseUrl.isBlank()) return
        // Serialises the polling loop with the refreshes launched by handOff and release, so one
        // pending change is never pushed twice at the same time.
        syncLock.withLock {
            // Pending handoffs first, then releases, then read the list back.
            for (tracker in synchronized(this) { handoffs }) {
                val accepted = push("hand off ${tracker.nodeId}") { token ->
                    server.handOffTracker(baseUrl, token, tracker)
                }
                // Removes by full equality, not nodeNum: if the same radio was handed off again
                // with new details during the push, that newer entry stays pending.
                if (accepted != null) settle { handoffs = handoffs.filterNot { it == tracker } }
            }
            for (nodeNum in synchronized(this) { releases }) {
                val accepted = push("release $nodeNum") { token ->
                    server.releaseTracker(baseUrl, token, nodeNum)
                }
                if (accepted != null) settle { releases = releases - nodeNum }
            }

            val fetched = runCatching { session.authorized { token -> server.trackers(baseUrl, token) } }
            fetched.onSuccess { list ->
                synchronized(this) {
                    known = list
                    settings.setKnownTrackers(list)
                    // Pending changes are laid over the fresh list again, so a reply that does not
                    // reflect them yet cannot hide them.
                    _trackers.value = overlay()
                }
            }.onFailure { e ->
                MeshLog.w("Tracker: list read failed (${e.message})")
            }
        }
    }

    /**
     * Run one push. Returns whether it was settled - a 4xx means the server has
     * said no and retrying the same payload cannot succeed, so it counts as
     * settled; anything else is retried on the next pass.
     */
    private suspend fun push(what: String, call: suspend (String) -> Unit): Unit? = try {
        session.authorized { token -> call(token) }
        Unit
    } catch (e: ServerException) {
        // A 401-style refusal is kept pending and retried, since it concerns the session and not
        // the payload.
        if (e.status in 400..499 && !e.unauthorized) {
            MeshLog.w("Tracker: server refused to $what (${e.message}); dropping it")
            Unit
        } else {
            MeshLog.w("Tracker: could not $what yet (${e.message})")
            null
        }
    } catch (e: Exception) {
        MeshLog.w("Tracker: could not $what yet (${e.message})")
        null
    }

    private fun settle(change: () -> Unit) {
        synchronized(this) {
            change()
            persistPending()
        }
    }

    private fun persistPending() {
        settings.setPendingHandoffs(handoffs)
        settings.setPendingReleases(releases)
        _trackers.value = overlay()
    }

    /**
     * The shown fleet: the server's list, minus anything released, with pending
     * handoffs layered over any stale server copy of the same radio.
     */
    private fun overlay(): List<RadioTracker> {
        val pendingNodes = handoffs.map { it.nodeNum }.toSet()
        // Example: known radios 1, 2 and 3, a pending handoff for 2 and a release of 3 show radio
        // 1 plus the local copy of 2.
        val merged = (known.filterNot { it.nodeNum in pendingNodes || it.nodeNum in releases } +
            handoffs)
        // Sorted by callsign, ignoring case.
        return merged.sortedBy { it.callsign.lowercase() }
    }

    private companion object {
        const val REFRESH_MS = 120_000L
    }
}
