package com.artemis.shared.model

/**
 * A map layer entry with the items it contains.
 *
 * @property key stable identifier.
 * @property title display name.
 * @property detail optional source label.
 * @property bbox geographic extent, or null if unknown.
 */
data class MapLayerEntry(
    val key: String,
    val title: String,
    val detail: String? = null,
    val items: List<MapItem> = emptyList(),
    val bbox: List<Double>? = null,
) {
    /** Number of point markers in the layer. */
    val markers: Int get() = items.count { it.kind == MapItemKind.MARKER }

    /** Number of drawing areas in the layer. */
    val areas: Int get() = items.count { it.kind == MapItemKind.AREA }

    /** Number of tracks in the layer. */
    val tracks: Int get() = items.count { it.kind == MapItemKind.TRACK }
}
