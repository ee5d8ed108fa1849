/*
 * Builds the ArtemisDatabase on a driver from DriverFactory. Enum columns are stored as their name
 * strings, and the adapters below convert them in both directions.
 */
package com.artemis.shared.db

import app.cash.sqldelight.ColumnAdapter

import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MarkerType

private val markerTypeAdapter = object : ColumnAdapter<MarkerType, String> {
  override fun encode(value: MarkerType): String = value.name
  // Decoding needs the exact stored name, and any other string becomes MarkerType.UNKNOWN.
  override fun decode(databaseValue: String): MarkerType =
    MarkerType.entries.firstOrNull { it.name == databaseValue } ?: MarkerType.UNKNOWN
}

private val areaShapeAdapter = object : ColumnAdapter<AreaShape, String> {
  override fun encode(value: AreaShape): String = value.name
  // A string that matches no AreaShape name becomes POLYGON.
  override fun decode(databaseValue: String): AreaShape =
    AreaShape.entries.firstOrNull { it.name == databaseValue } ?: AreaShape.POLYGON
}

fun createDatabase(factory: DriverFactory): ArtemisDatabase {
  val driver = factory.createDriver()
  // One adapter instance per enum is shared across all four table adapters. Area and Area_op_log
  // take both adapters, while Marker and Op_log take only the marker one.
  return ArtemisDatabase(
    driver,
    Area.Adapter(markerTypeAdapter, areaShapeAdapter),
    Area_op_log.Adapter(markerTypeAdapter, areaShapeAdapter),
    Marker.Adapter(markerTypeAdapter),
    Op_log.Adapter(markerTypeAdapter),
  )
}
