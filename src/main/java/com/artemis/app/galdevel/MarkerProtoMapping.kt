/*
 * Converts markers and version-vector entries between the shared model and the protobuf wire
 * messages, in both directions. Coordinates come back by dividing by 1e7, so a round trip keeps
 * only the precision the integer grid holds, and marker type is lost.
 */
package com.artemis.app.galdevel

import com.artemis.proto.ArtemisMarker
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.MarkerRecord
import com.artemis.shared.model.MarkerType

/** [MarkerRecord] → wire form. Coordinates are scaled by 1e7 into integers. */
fun MarkerRecord.toProto() = ArtemisMarker(
    id = id,
    reporter = reporter,
    latitude_i = AreaGeometry.toGrid(latitude),
    longitude_i = AreaGeometry.toGrid(longitude),
    title = title,
    symbol_id = symbolId,
    timestamp = version,
    deleted = deleted,
    author_id = authorId,
    seq = seq,
    hlc_logical = hlcLogical,
    layer = layer,
    mission_id = missionId
)

/** Wire form → [MarkerRecord]. The wire form carries no marker type, so it comes back as UNKNOWN. */
fun ArtemisMarker.toRecord() = MarkerRecord(
    id = id,
    latitude = latitude_i / 1e7,
    longitude = longitude_i / 1e7,
    title = title,
    type = MarkerType.UNKNOWN,
    symbolId = symbol_id,
    reporter = reporter,
    layer = layer,
    version = timestamp,
    deleted = deleted,
    authorId = author_id,
    seq = seq,
    hlcLogical = hlc_logical,
    missionId = mission_id
)

/**
 * Wire entry to model entry; the model type is fully qualified because both classes are named
 * VersionVectorEntry.
 */
fun VersionVectorEntry.toModel() =
    com.artemis.shared.model.VersionVectorEntry(authorId = author_id, seq = seq)

/**
 * Inverse of toModel, copying authorId and seq unchanged.
 */
fun com.artemis.shared.model.VersionVectorEntry.toProto() =
    VersionVectorEntry(author_id = this.authorId, seq = this.seq)
