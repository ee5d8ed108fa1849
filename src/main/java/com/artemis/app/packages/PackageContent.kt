package com.artemis.app.packages

import org.json.JSONObject

/** One entry of a manifest's `contents`: a bundle of the given [type] at [path]. */
data class PackageContent(
    val type: String,
    val path: String,
    val displayName: String,
    /** "geojson" for GeoJSON overlays; else the file's extension. */
    val format: String,
    /** Overlay stacking order, ascending. */
    val order: Int,
    val opacity: Double,
    val tileSize: Int,
    val minzoom: Double?,
    val maxzoom: Double?,
    /** Map zoom below which the layer stays hidden. */
    val displayMinzoom: Double?,
    /** Image corners as [lon, lat]: top-left, top-right, bottom-right, bottom-left. */
    val corners: List<List<Double>>?,
) {
    companion object {
        fun parse(o: JSONObject): PackageContent {
            val path = o.getString("path")
            return PackageContent(
                type = o.optString("type"),
                path = path,
                displayName = o.optString("name").ifBlank { path.substringAfterLast('/') },
                format = o.optString("format").ifBlank { path.substringAfterLast('.', "") }.lowercase(),
                order = o.optInt("order", 0),
                opacity = o.optDouble("opacity", 1.0),
                tileSize = o.optInt("tileSize", 256),
                minzoom = o.optDouble("minzoom").takeUnless { it.isNaN() },
                maxzoom = o.optDouble("maxzoom").takeUnless { it.isNaN() },
                displayMinzoom = o.optDouble("displayMinzoom").takeUnless { it.isNaN() },
                corners = o.optJSONArray("corners")?.let { array ->
                    (0 until array.length()).map { i ->
                        val point = array.getJSONArray(i)
                        (0 until point.length()).map { point.getDouble(it) }
                    }
                },
            )
        }
    }
}
