package com.artemis.shared.model

import com.artemis.shared.geo.LatLon

/**
 * A drawable polyline or polygon, given as lat/lon points.
 *
 * @property closed true for polygons/areas, false for polylines.
 * @property colorArgb the stroke colour when one is supplied, else null.
 */
data class MapTrack(
    val id: String,
    val title: String,
    val points: List<LatLon>,
    val closed: Boolean,
    val colorArgb: Int?,
    /** Layer group this track belongs to. */
    val layer: String,
)
