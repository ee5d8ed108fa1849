package com.artemis.app.packages

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parsed package `manifest.json`. [contents] lists the package's content
 * bundles; any content kind without a dedicated renderer ends up in
 * [documents].
 */
data class PackageManifest(
    val formatVersion: Int,
    val packageId: String,
    val name: String,
    val createdAtMillis: Long,
    val author: String,
    val bbox: List<Double>?,
    val contents: List<PackageContent>,
) {
    /** Marker bundles. */
    val markerEntries: List<PackageContent> get() = contents.filter { it.type == TYPE_MARKERS }

    /** Operation-area bundles. */
    val areaEntries: List<PackageContent> get() = contents.filter { it.type == TYPE_AREAS }

    /** Track bundles. */
    val trackEntries: List<PackageContent> get() = contents.filter { it.type == TYPE_TRACKS }

    /** Tile layers and raster overlays. */
    val layers: List<PackageContent> get() = contents.filter { it.type == TYPE_TILES || it.type == TYPE_OVERLAY }

    /** Every content bundle whose type is not one of [RENDERED_TYPES]. */
    val documents: List<PackageContent> get() = contents.filter { it.type !in RENDERED_TYPES }

    /**
     * Type strings are matched exactly and case-sensitively against PackageContent.type; tiles and
     * overlay land in layers, never in documents.
     */
    companion object {
        const val TYPE_MARKERS = "markers"
        const val TYPE_AREAS = "areas"
        const val TYPE_TRACKS = "tracks"
        const val TYPE_TILES = "tiles"
        const val TYPE_OVERLAY = "overlay"

        /** Content kinds with a dedicated renderer; anything else is a document. */
        private val RENDERED_TYPES = setOf(TYPE_MARKERS, TYPE_AREAS, TYPE_TRACKS, TYPE_TILES, TYPE_OVERLAY)

        /** Parse a manifest.json document. Tolerant of absent optional fields. */
        fun parse(json: String): PackageManifest {
            // Malformed JSON throws here; parse never catches it, so the caller gets the exception
            // rather than a partial manifest.
            val root = JSONObject(json)
            // Absent contents gives an empty list, so every derived list is empty too.
            val contentsJson = root.optJSONArray("contents") ?: JSONArray()
            return PackageManifest(
                formatVersion = root.optInt("formatVersion", 1),
                packageId = root.optString("packageId"),
                name = root.optString("name").ifBlank { "Package" },
                createdAtMillis = parseInstant(root.optString("createdAt")),
                author = root.optJSONObject("author")?.optString("callsign").orEmpty(),
                bbox = root.optJSONArray("bbox")?.let { array ->
                    (0 until array.length()).map { array.getDouble(it) }
                },
                contents = (0 until contentsJson.length()).map {
                    // Each element must be a JSON object; a single non-object entry fails the
                    // whole parse.
                    PackageContent.parse(contentsJson.getJSONObject(it))
                },
            )
        }

        /**
         * Blank, malformed or zone-less timestamps all become 0, the same as an absent createdAt.
         */
        private fun parseInstant(text: String): Long =
            if (text.isBlank()) 0L else runCatching { Instant.parse(text).toEpochMilli() }.getOrDefault(0L)
    }
}
