package com.artemis.app.map

import com.artemis.app.galdevel.MeshLog
import com.artemis.app.net.ArtemisServer
import com.artemis.app.net.ServerSession
import com.artemis.app.settings.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The basemap registry — the server's tile servers, fetched from the client API and cached.
 *
 * It owns two separate facts: what the registry *says* is available ([basemaps]) and
 * what the pilot *chose* ([active], read from [SettingsStore]).
 */
class BasemapRepository(
    private val settings: SettingsStore,
    private val server: ArtemisServer,
    private val session: ServerSession,
    private val scope: CoroutineScope,
) {

    /**
     * The last-known registry. Seeded from the cache, so the menu opens with the real list at
     * once. It always contains an OpenStreetMap entry (see [withFallback]).
     */
    private val _basemaps = MutableStateFlow(withFallback(settings.getKnownBasemaps()))
    val basemaps: StateFlow<List<Basemap>> = _basemaps.asStateFlow()

    /** The basemap drawn everywhere — [settings]' remembered choice, made concrete against [_basemaps]. */
    val active: StateFlow<Basemap> = combine(_basemaps, settings.activeBasemapId, ::resolve)
        .stateIn(scope, SharingStarted.Eagerly, resolve(_basemaps.value, settings.activeBasemapId.value))

    /**
     * Keeps the registry current by re-reading it every [REFRESH_MS].
     *
     * The loop is deliberately unconditional — it always checks, and it is
     * [refresh] that decides whether there is anyone to ask.
     */
    fun start() {
        scope.launch {
            while (true) {
                // The first read happens at once, and later reads every REFRESH_MS until scope is
                // cancelled. Each call to start launches another loop.
                refresh()
                delay(REFRESH_MS)
            }
        }
    }

    /** Stores the pilot's choice; does nothing when it is already the active one. */
    fun select(id: String) {
        if (id == settings.activeBasemapId.value) return
        settings.setActiveBasemapId(id)
    }

    /** Re-reads the registry when signed in; a failed read leaves the cached list in place. */
    suspend fun refresh() {
        // Returning early keeps the cached list unchanged.
        if (session.accessToken == null) return      // not signed in
        val baseUrl = session.baseUrl
        if (baseUrl.isBlank()) return

        runCatching {
            session.authorized { token -> server.tileServers(baseUrl, token) }
        }
            .onSuccess { fetched ->
                val known = withFallback(fetched)
                // The comparison is made after name-sorting, so a registry that only reorders its
                // entries causes no emission and no settings write.
                if (known != _basemaps.value) {
                    _basemaps.value = known
                    settings.setKnownBasemaps(fetched) // keep the fetched list, not the stack(withFallback).
                }
            }
            .onFailure {
                // "We could not update the basemap menu" is not a failure worth
                // a pilot seeing. The cached list is still right.
                MeshLog.w("Basemap: registry read failed (${it.message})")
            }
    }

    /**
     * Prefers the remembered id, then any entry serving OpenStreetMap's tiles, then the
     * built-in OpenStreetMap — never nothing.
     */
    private fun resolve(known: List<Basemap>, id: String): Basemap =
        known.firstOrNull { it.id == id }
            ?: known.firstOrNull { it.urlTemplate == Basemap.OpenStreetMap.urlTemplate } ?: Basemap.OpenStreetMap

    /**
     * The registry's entries in name order, without any entry using the built-in `osm` id,
     * with the built-in OpenStreetMap appended unless an entry already serves its tiles.
     * Matching by url rather than id keeps two entries for the same tiles from showing up
     * as two choices.
     */
    private fun withFallback(tileServers: List<Basemap>): List<Basemap> {
        // Sorting by name makes the list independent of server order, which keeps the equality
        // check in refresh meaningful. Dropping the `osm` id keeps a registry entry from shadowing
        // the built-in one in resolve's id lookup.
        val known = tileServers.filterNot { it.id == "osm" }.sortedBy { it.name }
        return when {
            // For example, a registry entry named differently but with the same template as the
            // built-in stands in for it, and no second OpenStreetMap appears.
            known.any { it.urlTemplate == Basemap.OpenStreetMap.urlTemplate } -> known
            else -> known + Basemap.OpenStreetMap
        }
    }

    private companion object {
        /** Five minutes between registry reads. */
        const val REFRESH_MS = 300_000L
    }
}
