package com.artemis.shared.model

/**
 * A map data source; it may bundle several overlay layers.
 */
data class MapSource(
    val id: String,
    val title: String,
    val entries: List<MapLayerEntry>,
) {
    /** Total markers across all this source's overlay layers. */
    val markers: Int get() = entries.sumOf { it.markers }

    /** Total areas across all this source's overlay layers. */
    val areas: Int get() = entries.sumOf { it.areas }

    /** Total tracks across all this source's overlay layers. */
    val tracks: Int get() = entries.sumOf { it.tracks }
}
