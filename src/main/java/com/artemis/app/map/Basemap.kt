package com.artemis.app.map

/**
 * A map base layer — the background raster tiles, described by a tile URL template
 * together with its attribution, tile size and zoom limit.
 */
data class Basemap(
    /** Stable provider id. */
    val id: String,
    /** User-facing name. */
    val name: String,
    /** `{z}` / `{x}` / `{y}` tile URL template. */
    val urlTemplate: String,
    /** Attribution text for the tiles, if any. */
    val attribution: String?,
    /** Nominal tile edge length in pixels. */
    val tileSize: Int,
    /** Highest zoom this provider serves. */
    val maxZoom: Int,
) {
    /**
     * FALLBACK_ID must stay equal to OpenStreetMap.id, or falling back will not resolve to this
     * built-in tile set.
     */
    companion object {
        /** The stock public OpenStreetMap tile set. */
        val OpenStreetMap = Basemap(
            id = "osm",
            name = "OpenStreetMap",
            urlTemplate = "https://tile.openstreetmap.org/{z}/{x}/{y}.png",
            attribution = "© OpenStreetMap contributors",
            tileSize = 256,
            maxZoom = 19,
        )

        /** Id of the provider to fall back to. */
        const val FALLBACK_ID = "osm"
    }
}
