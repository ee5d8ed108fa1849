package com.artemis.shared.model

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
)
