package com.artemis.shared.model

/**
 * A lightweight reference to a map item (marker, area, or track), stored on a
 * [MapLayerEntry].
 */
data class MapItem(
    val key: String,
    val id: String,
    val title: String,
    val kind: MapItemKind,
)
