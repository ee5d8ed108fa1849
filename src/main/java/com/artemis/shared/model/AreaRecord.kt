package com.artemis.shared.model

import com.artemis.shared.geo.LatLon
import com.artemis.shared.sync.HlcTimestamp

/**
 * The persisted, synced form of an area. A value object carrying the author
 * metadata ([authorId], [seq]) and HLC logical counter ([hlcLogical]) alongside
 * the fields of a [MapArea].
 */
data class AreaRecord(
    val id: String,
    val title: String,
    val type: MarkerType,
    val symbolId: String,
    val shape: AreaShape,
    val points: List<LatLon>,
    val radiusMeters: Double,
    val layer: String,
    val colorArgb: Int?,
    val markerId: String,
    val reporter: String,
    val version: Long,
    val deleted: Boolean,
    val authorId: Int,
    val seq: Long,
    val hlcLogical: Int,
    val missionId: Int = Missions.GENERAL,
) {
    /**
     * Rebuilt on every read, pairing version with hlcLogical.
     */
    val hlc: HlcTimestamp get() = HlcTimestamp(version, hlcLogical)

    /**
     * Drops authorId, seq, hlcLogical, deleted and missionId, so a deleted record still converts
     * to a drawable area.
     */
    fun toMapArea(): MapArea = MapArea(
        id, title, type, symbolId, shape, points, radiusMeters, layer, colorArgb, markerId, reporter, version,
    )
}
