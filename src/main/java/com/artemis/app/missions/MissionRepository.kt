package com.artemis.app.missions

import com.artemis.app.galdevel.MeshLog
import com.artemis.app.net.ArtemisServer
import com.artemis.app.net.ServerSession
import com.artemis.app.settings.SettingsStore
import com.artemis.shared.model.Mission
import com.artemis.shared.model.Missions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The active mission, and the catalog.
 *
 * The catalog comes from the server and, failing that, from whatever we last saw.
 */
class MissionRepository(
    private val settings: SettingsStore,
    private val server: ArtemisServer,
    private val session: ServerSession,
    private val scope: CoroutineScope,
) {
    /**
     * Seeded from the last stored catalog, so missions show before the first refresh succeeds.
     */
    private val _missions = MutableStateFlow(withGeneral(settings.getKnownMissions()))
    val missions: StateFlow<List<Mission>> = _missions.asStateFlow()

    val activeMissionId: StateFlow<Int> = settings.activeMission

    /** The mission everything on this device is scoped to. Never null: General is always there. */
    val active: Mission
        get() = _missions.value.firstOrNull { it.missionId == activeMissionId.value } ?: Missions.general

    fun start() {
        scope.launch {
            // Runs until the scope is cancelled; a failed read is caught inside refresh, so the
            // loop keeps going.
            while (true) {
                refresh()
                delay(REFRESH_MS)
            }
        }
    }

    /** Switch the whole device to another mission. */
    fun select(missionId: Int) {
        if (missionId == activeMissionId.value) return
        // An id missing from the catalog is logged as "#id".
        val name = _missions.value.firstOrNull { it.missionId == missionId }?.name ?: "#$missionId"
        MeshLog.i("Mission: switching to '$name' ($missionId)")
        settings.setActiveMission(missionId)
    }

    /** Pull the catalog. Safe to call from a dead link - it just keeps what it has. */
    suspend fun refresh() {
        if (session.accessToken == null) return
        // A blank base URL returns from refresh, not just from the lambda.
        val base = session.baseUrl.ifBlank { return }
        runCatching { session.authorized { server.missions(base, it) } }
            .onSuccess { remote ->
                val merged = withGeneral(remote)
                // An unchanged catalog skips the settings write and the fallback check.
                if (merged == _missions.value) return@onSuccess
                _missions.value = merged
                // The raw server list is stored; General is re-added on load.
                settings.setKnownMissions(remote)
                // The active mission may have been deleted server-side; fall back to General
                // and log it.
                if (merged.none { it.missionId == activeMissionId.value }) {
                    MeshLog.w("Mission: active mission is gone; falling back to General")
                    // General's id is 0, the id withGeneral filters out and re-adds.
                    settings.setActiveMission(Missions.GENERAL)
                }
            }
            .onFailure { MeshLog.w("Mission: catalog read failed (${it.message})") }
    }

    /** General always exists and always sorts first, whatever the server says. */
    private fun withGeneral(missions: List<Mission>): List<Mission> =
        listOf(Missions.general) + missions.filter { it.missionId != Missions.GENERAL }.sortedBy { it.name }

    private companion object {
        const val REFRESH_MS = 5 * 60_000L
    }
}
