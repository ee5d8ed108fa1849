/*
 * Assembles a MapLibre style document as a JSON string. The basemap comes first as a raster source
 * and layer, and each visible package layer then adds one source with one or three style layers.
 * build collects every layer that is not hidden from all packages, sorts them by order and skips
 * files that are not on disk. It hands each remaining layer to addTiles, addGeoJson or addImage,
 * which all write into the same sources object and layers array. Array position is drawing order,
 * so the basemap stays beneath every overlay and later entries draw over earlier ones.
 */
package com.artemis.app.packages

import com.artemis.app.map.Basemap
import com.artemis.app.galdevel.MeshLog
import com.artemis.shared.model.MapVisibility
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a MapLibre Style JSON for the installed packages, over a raster
 * basemap. Overlays reference local files:
 *  - `mbtiles://<absolutePath>` -> MBTiles rasters
 *  - GeoJSON files are inlined as sources, rendered as fill/line/circle
 *  - `file://<absolutePath>`     -> georeferenced images
 *
 * Overlay layers are added in ascending [PackageContent.order].
 */
object PackageStyle {

    /**
     * The same string serves as both the basemap source key and its layer id.
     */
    private const val BASE_SOURCE = "basemap"

    /** Accent used for GeoJSON overlay features. */
    private const val OVERLAY_COLOR = "#ff5722"

    /**
     * A layer is left out when the key that visibilityKey gives for it is in hidden.
     */
    fun build(
        packages: List<InstalledPackage>,
        hidden: Set<String>,
        basemap: Basemap = Basemap.OpenStreetMap,
    ): String {
        // A basemap without attribution gets an empty string.
        val sources = JSONObject().put(
            BASE_SOURCE,
            JSONObject()
                .put("type", "raster")
                .put("tiles", JSONArray().put(basemap.urlTemplate))
                .put("tileSize", basemap.tileSize)
                .put("maxzoom", basemap.maxZoom)
                .put("attribution", basemap.attribution ?: ""),
        )
        val layers = JSONArray().put(
            JSONObject()
                .put("id", BASE_SOURCE)
                .put("type", "raster")
                .put("source", BASE_SOURCE),
        )

        // sortedBy is stable, so layers with equal order keep package-list order and then manifest
        // order. For example, if package A's layer has order 2 and package B's has order 1, B's
        // layer is added first and A draws on top.
        val entries = packages.flatMap { pkg ->
            pkg.manifest.layers
                .filterNot { hidden.contains(visibilityKey(pkg, it)) }
                .map { pkg to it }
        }.sortedBy { it.second.order }

        for ((pkg, layer) in entries) {
            val file = pkg.fileOf(layer)
            if (!file.isFile) {
                MeshLog.w("Packages: ${pkg.manifest.name} lists missing layer ${layer.path}")
                continue
            }
            // Prefixing with the package hash keeps the same path in two packages from colliding.
            // GeoJSON layers further add -fill, -line and -point suffixes to this id.
            val id = "${pkg.sha256}/${layer.path}"
            // Failures caught here include file read errors, malformed GeoJSON and the corner
            // check in addImage.
            runCatching {
                // Type is checked before format, and anything that is neither tiles nor GeoJSON is
                // treated as an image.
                if (layer.type == "tiles") {
                    addTiles(sources, layers, id, file.absolutePath, layer)
                } else if (layer.format == "geojson") {
                    addGeoJson(sources, layers, id, file.readText(), layer)
                } else {
                    addImage(sources, layers, id, file.absolutePath, layer)
                }
            }.onFailure {
                // One bad layer must not drop the rest (or the basemap).
                MeshLog.w("Packages: layer ${layer.displayName} not rendered (${it.message})")
            }
        }

        // MapLibre style documents declare spec version 8.
        return JSONObject()
            .put("version", 8)
            .put("sources", sources)
            .put("layers", layers)
            .toString()
    }

    /** Visibility-hidden key for one layer of one package. */
    fun visibilityKey(installed: InstalledPackage, content: PackageContent): String =
        MapVisibility.overlayKey(
            installed.manifest.packageId.ifBlank { installed.sha256 },
            content.path,
        )

    /** MBTiles raster source, addressed through the `mbtiles://` scheme. */
    private fun addTiles(
        sources: JSONObject,
        layers: JSONArray,
        id: String,
        absolutePath: String,
        layer: PackageContent,
    ) {
        val source = JSONObject()
            .put("type", "raster")
            .put("tileSize", layer.tileSize)
            .put("url", "mbtiles://$absolutePath")
        // Source zoom limits are written only when the manifest gives them, so otherwise the
        // renderer's defaults apply.
        layer.minzoom?.let { source.put("minzoom", it) }
        layer.maxzoom?.let { source.put("maxzoom", it) }
        sources.put(id, source)
        layers.put(
            displayBound(
                JSONObject()
                    .put("id", id)
                    .put("type", "raster")
                    .put("source", id)
                    .put("paint", JSONObject().put("raster-opacity", layer.opacity)),
                layer,
            ),
        )
    }

    private fun addGeoJson(
        sources: JSONObject,
        layers: JSONArray,
        id: String,
        geojson: String,
        layer: PackageContent,
    ) {
        // The text is parsed before the source is stored, so invalid GeoJSON throws before
        // anything is added for this layer.
        sources.put(id, JSONObject().put("type", "geojson").put("data", JSONObject(geojson)))
        // Fill opacity is scaled down from the layer opacity. For example, an opacity of 0.8 gives
        // a fill of 0.28.
        layers.put(
            displayBound(
                JSONObject()
                    .put("id", "$id-fill")
                    .put("type", "fill")
                    .put("source", id)
                    .put("filter", geometryFilter("Polygon", "MultiPolygon"))
                    .put(
                        "paint",
                        JSONObject()
                            .put("fill-color", OVERLAY_COLOR)
                            .put("fill-opacity", 0.35 * layer.opacity),
                    ),
                layer,
            ),
        )
        // Polygons are matched here as well as by the fill layer, so every polygon gets a 2-pixel
        // outline over its tinted fill.
        layers.put(
            displayBound(
                JSONObject()
                    .put("id", "$id-line")
                    .put("type", "line")
                    .put("source", id)
                    .put("filter", geometryFilter("LineString", "MultiLineString", "Polygon", "MultiPolygon"))
                    .put(
                        "paint",
                        JSONObject()
                            .put("line-color", OVERLAY_COLOR)
                            .put("line-width", 2)
                            .put("line-opacity", layer.opacity),
                    ),
                layer,
            ),
        )
        // Drawn last of the three, points sit above fills and lines from the same file.
        layers.put(
            displayBound(
                JSONObject()
                    .put("id", "$id-point")
                    .put("type", "circle")
                    .put("source", id)
                    .put("filter", geometryFilter("Point", "MultiPoint"))
                    .put(
                        "paint",
                        JSONObject()
                            .put("circle-color", OVERLAY_COLOR)
                            .put("circle-radius", 5)
                            .put("circle-opacity", layer.opacity),
                    ),
                layer,
            ),
        )
    }

    private fun addImage(
        sources: JSONObject,
        layers: JSONArray,
        id: String,
        absolutePath: String,
        layer: PackageContent,
    ) {
        val corners = layer.corners
        // MapLibre image sources expect exactly four [longitude, latitude] corners, read as
        // top-left, top-right, bottom-right, bottom-left.
        require(corners != null && corners.size == 4) { "image overlay has no corner coordinates" }
        val coordinates = JSONArray()
        // Only the first two values of each point are copied, and their order is passed through
        // unchanged.
        corners.forEach { point ->
            coordinates.put(JSONArray().put(point[0]).put(point[1]))
        }
        sources.put(
            id,
            JSONObject()
                .put("type", "image")
                .put("url", "file://$absolutePath")
                .put("coordinates", coordinates),
        )
        layers.put(
            displayBound(
                JSONObject()
                    .put("id", id)
                    .put("type", "raster")
                    .put("source", id)
                    .put("paint", JSONObject().put("raster-opacity", layer.opacity)),
                layer,
            ),
        )
    }

    /**
     * Holds a layer back until the map is zoomed in this far.
     * A layer without one is always shown.
     */
    private fun displayBound(layer: JSONObject, content: PackageContent): JSONObject {
        // This minzoom sits on the style layer, not the source, so it hides the layer below that
        // zoom whatever the source's own zoom range.
        content.displayMinzoom?.let { layer.put("minzoom", it) }
        return layer
    }

    /**
     * Builds a MapLibre expression. For example, ("Point", "MultiPoint") yields ["in",
     * ["geometry-type"], ["literal", ["Point", "MultiPoint"]]], which matches features of either
     * geometry type.
     */
    private fun geometryFilter(vararg types: String): JSONArray =
        JSONArray()
            .put("in")
            .put(JSONArray().put("geometry-type"))
            .put(JSONArray().put("literal").put(JSONArray().apply { types.forEach { put(it) } }))
}
