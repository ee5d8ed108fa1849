/*
 * Holds one area row, with type and shape converted to and from String columns through the two
 * ColumnAdapters in Adapter. points is a single String, and deleted is a Long rather than a
 * Boolean.
 */
package com.artemis.shared.db

import app.cash.sqldelight.ColumnAdapter
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MarkerType

@Suppress("ktlint:standard:property-naming")
data class Area(
    val id: String,
    val title: String,
    val type: MarkerType,
    val symbolId: String,
    val shape: AreaShape,
    val points: String,
    val radius_cm: Long,
    val layer: String,
    val color: Long?,
    val reporter: String,
    val marker_id: String,
    val timestampMillis: Long,
    val deleted: Long,
    val hlc_logical: Long,
    val author_id: Long,
    val mission_id: Long
) {
    /**
     * Both adapters must be supplied wherever this row type is mapped to or from the database.
     */
    class Adapter(val typeAdapter: ColumnAdapter<MarkerType, String>, val shapeAdapter: ColumnAdapter<AreaShape, String>)
}
