/*
 * Holds one logged operation on a marker: author, seq, op_type and clock fields, with a full copy
 * of the marker's values.
 */
package com.artemis.shared.db

import app.cash.sqldelight.ColumnAdapter

import com.artemis.shared.model.MarkerType

data class Op_log(
  val author_id: Long,
  val seq: Long,
  val marker_id: String,
  val op_type: Long,
  val timestampMillis: Long,
  val hlc_logical: Long,
  val latitude: Double,
  val longitude: Double,
  val title: String,
  val type: MarkerType,
  val symbolId: String,
  val reporter: String,
  val layer: String,
  val mission_id: Long,
) {
  /**
   * Receives from createDatabase the same markerTypeAdapter instance that Marker gets.
   */
  class Adapter(
    val typeAdapter: ColumnAdapter<MarkerType, String>,
  )
}
