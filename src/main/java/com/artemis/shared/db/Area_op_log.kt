/*
 * Holds one logged area operation: its author_id and seq, area_id, op_type, timestamp and
 * hlc_logical, plus the area's field values.
 */
package com.artemis.shared.db

import app.cash.sqldelight.ColumnAdapter
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MarkerType

public data class Area_op_log(
  public val author_id: Long,
  public val seq: Long,
  public val area_id: String,
  public val op_type: Long,
  public val timestampMillis: Long,
  public val hlc_logical: Long,
  public val title: String,
  public val type: MarkerType,
  public val symbolId: String,
  public val shape: AreaShape,
  public val points: String,
  public val radius_cm: Long,
  public val layer: String,
  public val color: Long?,
  public val reporter: String,
  public val marker_id: String,
  public val mission_id: Long,
) {
  /**
   * Bundles the ColumnAdapters converting MarkerType and AreaShape to and from String columns;
   * ArtemisDatabase.invoke requires one instance.
   */
  public class Adapter(
    public val typeAdapter: ColumnAdapter<MarkerType, String>,
    public val shapeAdapter: ColumnAdapter<AreaShape, String>,
  )
}
