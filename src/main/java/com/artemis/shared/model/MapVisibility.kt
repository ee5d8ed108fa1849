package com.artemis.shared.model

/**
 * Pure logic for the map-visibility control ("eye" toggles for layers, overlays and
 * single items).
 *
 * A single hide-set of stable string keys drives all of them:
 *  * `layer:<source>/<layer>` — one layer entry of a source
 *  * `overlay:<packageId>/<path>` — one overlay
 *  * `marker:<id>` / `area:<id>` / `track:<id>` — a single item
 *
 * [sources] derives the structure: source → flat layer entries → items.
 */
object MapVisibility {

    /** Key of the source that collects all entities without a known source. */
    const val LIVE = "live"
    const val LIVE_TITLE = "Live"

    /** Display title of the entry for content with an empty layer. */
    const val DEFAULT_LAYER_TITLE = "default"

    // --- hidden-key scheme -------------------------------------------------

    fun layerKey(source: String?, layer: String): String = "layer:${source ?: LIVE}/$layer"

    fun overlayKey(packageId: String, path: String): String = "overlay:$packageId/$path"

    fun markerKey(id: String): String = "marker:$id"

    fun areaKey(id: String): String = "area:$id"

    fun trackKey(id: String): String = "track:$id"

    // --- item / entry visibility -------------------------------------------

    /** True when [marker] passes every active filter (its layer and the marker itself). */
    fun showsMarker(source: String?, marker: MapMarker, hidden: Set<String>): Boolean =
        layerKey(source, marker.layer) !in hidden && markerKey(marker.id) !in hidden

    /** Area analog of [showsMarker]. */
    fun showsArea(source: String?, area: MapArea, hidden: Set<String>): Boolean =
        layerKey(source, area.layer) !in hidden && areaKey(area.id) !in hidden

    /** Track analog of [showsMarker]. */
    fun showsTrack(source: String, track: MapTrack, hidden: Set<String>): Boolean =
        layerKey(source, track.layer) !in hidden && trackKey(track.id) !in hidden

    /**
     * Visibility of [entry]: NONE if its own key or all its items are hidden, ALL if none
     * of its items is hidden, SOME otherwise.
     */
    fun entryOf(entry: MapLayerEntry, hidden: Set<String>): GroupVisibility {
        // An entry whose own key is hidden is NONE even if none of its item keys are hidden; item
        // hides are kept underneath it.
        if (entry.key in hidden) return GroupVisibility.NONE
        val shown = entry.items.count { it.key !in hidden }
        // ALL is checked before 0, so an entry with no items is ALL unless its own key is hidden.
        return when (shown) {
            entry.items.size -> GroupVisibility.ALL
            0 -> GroupVisibility.NONE
            else -> GroupVisibility.SOME
        }
    }

    /** Visibility shared by all entries of [source]; SOME when they differ. */
    fun sourceOf(source: MapSource, hidden: Set<String>): GroupVisibility =
        source.entries.map { entryOf(it, hidden) }.toSet().singleOrNull() ?: GroupVisibility.SOME

    // --- toggle-all --------------------------------------------------------

    /** Toggle a single item (its marker/area/track). */
    fun toggleItem(item: MapItem, hidden: Set<String>): Set<String> =
        if (item.key in hidden) hidden - item.key else hidden + item.key

    /**
     * Flip one [entry] (its key and its items): any visible → hide the entry;
     * all hidden → show the entry and all its items.
     */
    fun toggleEntry(entry: MapLayerEntry, hidden: Set<String>): Set<String> =
        if (entryOf(entry, hidden) == GroupVisibility.NONE) hidden - entry.revealed() else hidden + entry.key

    /** Flip a whole [source] (every entry): any visible → hide all; all hidden → show all. */
    fun toggleSource(source: MapSource, hidden: Set<String>): Set<String> =
        if (sourceOf(source, hidden) == GroupVisibility.NONE) {
            // Showing removes every entry key and every item key, so item-level hides inside the
            // source are cleared too.
            hidden - source.entries.flatMap { it.revealed() }.toSet()
        } else {
            // Hiding adds only the entry keys; item keys keep their state and come back when the
            // entry is shown.
            hidden + source.entries.map { it.key }
        }

    /** Total hidden filters across [sources]: a hidden entry counts once, otherwise its hidden items. */
    fun hiddenCount(sources: List<MapSource>, hidden: Set<String>): Int =
        sources.sumOf { source ->
            source.entries.sumOf { entry ->
                if (entry.key in hidden) 1 else entry.items.count { it.key in hidden }
            }
        }

    /**
     * Everything toggleEntry removes to fully show the entry: its own key plus each item key.
     */
    private fun MapLayerEntry.revealed(): Set<String> = setOf(key) + items.map { it.key }

    // --- source derivation (pure) ------------------------------------------

    /**
     * Derive the sources from loaded entities. Entities are grouped by the source the given
     * maps assign to their id; those without one fall into the [LIVE] source, which comes
     * last. Every other source is titled after its first package info (or "Package") and
     * holds its layer entries followed by its packages' overlays, distinct by key. Sources
     * without any entries are dropped.
     */
    fun sources(
        markers: List<MapMarker>,
        areas: List<MapArea>,
        markerSources: Map<String, String>,
        areaSources: Map<String, String>,
        packages: List<PackageSourceInfo>,
        tracks: List<MapTrack> = emptyList(),
        trackSources: Map<String, String> = emptyMap(),
    ): List<MapSource> {
        // An id with no entry in the map lands in LIVE, as does an id mapped to "live" itself.
        val markersBySource = markers.groupBy { markerSources[it.id] ?: LIVE }
        val areasBySource = areas.groupBy { areaSources[it.id] ?: LIVE }
        val tracksBySource = tracks.groupBy { trackSources[it.id] ?: LIVE }
        val packagesBySource = packages.groupBy { it.packageId }

        // Package infos keep their given order, then sources known only from entity maps follow;
        // LIVE is filtered here and appended last.
        val packageSources = (packages.map { it.packageId } + markersBySource.keys +
            areasBySource.keys + tracksBySource.keys)
            .filter { it != LIVE }
            .distinct()
            .mapNotNull { source ->
                val entries = packagesBySource[source].orEmpty()
                val layers = layersOf(markersBySource, areasBySource, tracksBySource, source)
                // Several infos with the same packageId pool their overlays; on a duplicate key
                // the first one wins.
                val overlays = entries.flatMap { it.overlays }.distinctBy { it.key }
                (layers + overlays).takeIf { it.isNotEmpty() }
                    ?.let { MapSource(source, entries.firstOrNull()?.title ?: "Package", it) }
            }

        val liveLayers = layersOf(markersBySource, areasBySource, tracksBySource, LIVE)
        val liveSource = liveLayers.takeIf { it.isNotEmpty() }
            ?.let { MapSource(LIVE, LIVE_TITLE, it) }

        return packageSources + listOfNotNull(liveSource)
    }

    /**
     * The entries for one source: one per layer, the empty (default) layer first, then by
     * name; each holds that layer's markers, areas and tracks, each sorted by title.
     */
    private fun layersOf(
        markersBySource: Map<String, List<MapMarker>>,
        areasBySource: Map<String, List<MapArea>>,
        tracksBySource: Map<String, List<MapTrack>>,
        source: String,
    ): List<MapLayerEntry> {
        val markersByLayer = markersBySource[source].orEmpty().groupBy { it.layer }
        val areasByLayer = areasBySource[source].orEmpty().groupBy { it.layer }
        val tracksByLayer = tracksBySource[source].orEmpty().groupBy { it.layer }
        // Set union, so a layer used by several kinds yields one entry.
        val layers = markersByLayer.keys + areasByLayer.keys + tracksByLayer.keys
        fun layer(layerName: String) = layerKey(source, layerName)
        // false sorts before true, so the empty layer comes first, then names case-insensitively:
        // "b", "", "A" gives "", "A", "b".
        return layers.sortedWith(compareBy({ it.isNotEmpty() }, { it.lowercase() })).map { layerName ->
            val ms = markersByLayer[layerName].orEmpty().sortedBy { it.title.lowercase() }
            val `as` = areasByLayer[layerName].orEmpty().sortedBy { it.title.lowercase() }
            val ts = tracksByLayer[layerName].orEmpty().sortedBy { it.title.lowercase() }
            val title = layerName.ifEmpty { DEFAULT_LAYER_TITLE }
            // Items are grouped by kind (markers, areas, tracks) and sorted by title only within
            // each kind.
            val items = ms.map { MapItem(markerKey(it.id), it.id, it.title, MapItemKind.MARKER) } +
                `as`.map { MapItem(areaKey(it.id), it.id, it.title, MapItemKind.AREA) } +
                ts.map { MapItem(trackKey(it.id), it.id, it.title, MapItemKind.TRACK) }
            MapLayerEntry(key = layer(layerName), title = title, items = items)
        }
    }
}
