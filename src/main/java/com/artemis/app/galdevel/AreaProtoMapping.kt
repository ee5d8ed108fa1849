/*
 * Converts area records between the shared model and the protobuf wire message in both directions.
 * Encoding flattens the points, scales the radius to centimetres and sends version in the
 * timestamp field. Decoding reverses each step and rebuilds the affiliation from the symbol ID,
 * since no type field is sent.
 */
package com.artemis.app.galdevel

import com.artemis.proto.AreaShape as Shape
import com.artemis.proto.ArtemisArea
import com.artemis.shared.model.AreaEntity
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.AreaRecord
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.Sidc

fun AreaRecord.toProto(): ArtemisArea = ArtemisArea(
    id = id,
    reporter = reporter,
    title = title,
    symbol_id = symbolId,
    layer = layer,
    shape = shape.toProto(),
    points_i = AreaGeometry.toFlat(points),
    radius_cm = AreaGeometry.radiusToCentimetres(radiusMeters),
    color = colorArgb ?: 0,
    timestamp = version,
    deleted = deleted,
    author_id = authorId,
    seq = seq,
    hlc_logical = hlcLogical,
    marker_id = markerId,
    mission_id = missionId,
)

fun ArtemisArea.toRecord(): AreaRecord = AreaRecord(
    id = id,
    title = title,
    type = affiliationOf(symbol_id),
    symbolId = symbol_id,
    shape = shape.toModel(),
    points = AreaGeometry.fromFlat(points_i),
    radiusMeters = AreaGeometry.radiusFromCentimetres(radius_cm),
    layer = layer,
    colorArgb = color.takeIf { it != 0 },
    markerId = marker_id,
    reporter = reporter,
    version = timestamp,
    deleted = deleted,
    authorId = author_id,
    seq = seq,
    hlcLogical = hlc_logical,
    missionId = mission_id,
)

private fun AreaShape.toProto(): Shape = when (this) {
    AreaShape.POLYGON -> Shape.AREA_SHAPE_POLYGON
    AreaShape.RECTANGLE -> Shape.AREA_SHAPE_RECTANGLE
    AreaShape.CIRCLE -> Shape.AREA_SHAPE_CIRCLE
}

/**
 * AREA_SHAPE_POLYGON and any other unmatched wire value decode as POLYGON.
 */
private fun Shape.toModel(): AreaShape = when (this) {
    Shape.AREA_SHAPE_RECTANGLE -> AreaShape.RECTANGLE
    Shape.AREA_SHAPE_CIRCLE -> AreaShape.CIRCLE
    else -> AreaShape.POLYGON
}

private fun affiliationOf(symbolId: String): MarkerType {
    // The second character decides the affiliation: for "SHG" it is 'H', giving HOSTILE. An ID
    // shorter than two characters yields null and so UNKNOWN.
    return when (symbolId.getOrNull(1)) {
        'F' -> MarkerType.FRIENDLY
        'H' -> MarkerType.HOSTILE
        'N' -> MarkerType.NEUTRAL
        else -> MarkerType.UNKNOWN
    }
}

fun defaultAreaSidc(type: MarkerType): String = Sidc.composeArea(type, AreaEntity.GENERAL_AREA)
