package com.artemis.shared.model

import com.artemis.shared.geo.LatLon

/**
 * A point of interest placed on the map.
 *
 * @property symbolId the symbol id, composed by default via [Sidc.compose] from
 * [type] and a generic entity.
 */
data class MapMarker(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val title: String,
    /** Battlefield affiliation. */
    val type: MarkerType = MarkerType.UNKNOWN,
    /** Symbol id; composed from [type] + the entity by default. */
    val symbolId: String = Sidc.compose(type, SymbolEntity.GENERIC),
    val reporter: String = "",
    /** Map layer membership. */
    val layer: String = "",
    val timestampMillis: Long = 0L,
) {
    val latLng: LatLon get() = LatLon(latitude, longitude)
    /** The reporter; the model keeps one author and one stamp, so no separate modifier is recorded. */
    val createdBy: String get() = reporter
    val createdAt: Long get() = timestampMillis
    val lastModifiedBy: String? get() = null
    val lastModifiedAt: Long get() = timestampMillis
}
