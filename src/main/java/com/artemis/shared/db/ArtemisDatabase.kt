/*
 * Declares the database entry point: a Transacter exposing marker, chat and area query objects,
 * built through a companion that hands the driver and four column adapters to newInstance.
 */
package com.artemis.shared.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.artemis.shared.db.shared.getSchema
import com.artemis.shared.db.shared.newInstance

public interface ArtemisDatabase : Transacter {
  public val markerQueries: MarkerQueries

  public val chatQueries: ChatQueries

  public val areaQueries: AreaQueries

  public companion object {
    /**
     * A getter, so getSchema runs on every access rather than once.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = ArtemisDatabase::class.getSchema()

    /**
     * Lets callers write ArtemisDatabase(driver, adapters) like a constructor call.
     */
    public operator fun invoke(
      driver: SqlDriver,
      areaAdapter: Area.Adapter,
      area_op_logAdapter: Area_op_log.Adapter,
      markerAdapter: Marker.Adapter,
      op_logAdapter: Op_log.Adapter,
    ): ArtemisDatabase = ArtemisDatabase::class.newInstance(driver, areaAdapter, area_op_logAdapter,
        markerAdapter, op_logAdapter)
  }
}
