/*
 * Holds one stored marker row: position, labels, layer, mission, clock fields and a Long deleted
 * value.
 */
package com.artemis.shared.db

import app.cash.sqldelight.ColumnAdapter

import com.artemis.shared.model.MarkerType

data class Marker(
  val id: String,
  val latitude: Double,
  val longitude: Double,
  val title: String,
  val type: MarkerType,
  val symbolId: String,
  val reporter: String,
  val timestampMillis: Long,
  val deleted: Long,
  val hlc_logical: Long,
  val author_id: Long,
  val layer: String,
  val mission_id: Long,
) {
  /**
   * Holds the converter for the type column, and createDatabase passes markerTypeAdapter here.
   */
  class Adapter(
    val typeAdapter: ColumnAdapter<MarkerType, String>,
  )
}
