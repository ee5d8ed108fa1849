package com.artemis.shared.db.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.artemis.shared.db.Area
import com.artemis.shared.db.Area_op_log
import com.artemis.shared.db.ArtemisDatabase
import com.artemis.shared.db.Marker
import com.artemis.shared.db.Op_log

import kotlin.reflect.KClass

/** The schema ArtemisDatabase.Schema resolves to. */
internal fun KClass<ArtemisDatabase>.getSchema(): SqlSchema<QueryResult.Value<Unit>> =
    ArtemisDatabaseImpl.Schema

/** The implementation ArtemisDatabase(driver, adapters) builds. */
internal fun KClass<ArtemisDatabase>.newInstance(
    driver: SqlDriver,
    areaAdapter: Area.Adapter,
    area_op_logAdapter: Area_op_log.Adapter,
    markerAdapter: Marker.Adapter,
    op_logAdapter: Op_log.Adapter,
): ArtemisDatabase = ArtemisDatabaseImpl(driver, areaAdapter, area_op_logAdapter, markerAdapter, op_logAdapter)
