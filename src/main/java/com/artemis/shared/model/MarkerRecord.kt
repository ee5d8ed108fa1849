package com.artemis.shared.model

import com.artemis.shared.sync.HlcTimestamp

/**
 * The full stored record: version, tombstone flag, author and sequence data,
 * and the HLC built from version + logical counter. Distinct from
 * [MapMarker], the lightweight form it converts to.
 */
data class MarkerRecord(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val title: String,
    val type: MarkerType,
    val symbolId: String,
    val reporter: String,
    /** Category folder; "" = unclassified. */
    val layer: String = "",
    val version: Long,
    val deleted: Boolean,
    val authorId: Int,
    val seq: Long,
    val hlcLogical: Int,
    /**
     * The id of the [Mission] this marker belongs to. Defaults to
     * [Missions.GENERAL].
     */
    val missionId: Int = Missions.GENERAL,
) {
    /**
     * Derived on every read from version and hlcLogical, so it always matches them; version 5,
     * hlcLogical 2 gives HlcTimestamp(5, 2).
     */
    val hlc: HlcTimestamp get() = HlcTimestamp(version, hlcLogical)

    /**
     * Drops deleted, authorId, seq, hlcLogical and missionId, so a tombstoned record still
     * converts; check deleted first.
     */
    fun toMapMarker(): MapMarker =
        MapMarker(id, latitude, longitude, title, type, symbolId, reporter, layer, version)
}
