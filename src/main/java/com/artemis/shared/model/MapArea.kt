package com.artemis.shared.model

import com.artemis.shared.geo.LatLon

/**
 * A map overlay shape (circle, rectangle or polygon) carrying an area symbol id
 * (see [AreaEntity]).
 *
 * [points] are the shape's vertices and [radiusMeters] the circle radius.
 */
data class MapArea(
    val id: String,
    val title: String,
    /** Affiliation of the area. */
    val type: MarkerType = MarkerType.UNKNOWN,
    /** Area symbol id, composed from [type] by default. */
    val symbolId: String = Sidc.composeArea(type, AreaEntity.GENERAL_AREA),
    val shape: AreaShape = AreaShape.POLYGON,
    val points: List<LatLon> = emptyList(),
    val radiusMeters: Double = 0.0,
    val layer: String = "",
    /** Optional user colour (ARGB); `null` when unset. */
    val colorArgb: Int? = null,
    /** Optional marker this area is attached to (empty when none). */
    val markerId: String = "",
    val reporter: String = "",
    val timestampMillis: Long = 0L,
) {
    /** True when the shape accepts the point count and a circle has a positive radius. */
    val isValid: Boolean get() = shape.accepts(points.size) &&
        (shape != AreaShape.CIRCLE || radiusMeters > 0.0)
}
