package com.artemis.app.packages

import com.artemis.app.galdevel.MeshLog
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.MapTrack
import org.json.JSONArray

/**
 * Decodes the `tracks.json` an operational package can carry - an ordered
 * JSON array of track/route objects.
 *
 * Every field but `id` has a default, so a file that omits one still imports
 * rather than failing on that track.
 */
object PackagedTracks {

    fun parse(json: String): List<MapTrack> {
        // Same failure rules as area parsing: bad JSON or a missing "id" fails the whole file.
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            // Colour wraps from long to int as for areas, and 0 means no colour.
            MapTrack(
                id = o.getString("id"),
                title = o.optString("title"),
                points = AreaGeometry.decode(o.optString("points")),
                closed = o.optBoolean("closed", false),
                colorArgb = o.optLong("color", 0).toInt().takeIf { it != 0 },
                layer = o.optString("layer"),
            )
        }
    }

    /**
     * Every [MapTrack] across all of [installed]'s track files
     * (see the manifest's `trackEntries`) - a file missing from disk or
     * unreadable contributes nothing.
     */
    fun of(installed: InstalledPackage): List<MapTrack> =
        installed.manifest.trackEntries.flatMap { content ->
            val file = installed.fileOf(content)
            // A file missing from disk is skipped without a log entry.
            if (!file.isFile) return@flatMap emptyList()
            // An unreadable file is logged and yields nothing. Tracks from the other files are
            // still returned.
            runCatching { parse(file.readText()) }
                .onFailure { MeshLog.w("Packages: unreadable tracks in ${installed.manifest.name} (${it.message})") }
                .getOrDefault(emptyList())
        }
}
