/*
 * Wraps a SQL driver with typed reads and writes over two tables: area, which holds one current
 * row per area within a mission, and area_op_log, which holds numbered operations per author. Each
 * read method returns a Query built on an inner class that binds its arguments, runs its SELECT
 * when executed and listens on the one table it reads. Each write runs a single statement and then
 * notifies listeners of the table it changed, so open queries on that table re-run. The type and
 * shape columns are stored as strings and pass through adapter encode on write and decode on read.
 * Each read has a mapper overload for any result type and a plain overload that builds the row
 * class.
 */
package com.artemis.shared.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MarkerType

/**
 * areaAdapter converts the type and shape columns of the area table and area_op_logAdapter
 * converts the same columns of the log table, so each side keeps its own encoding. TransacterImpl
 * supplies notifyQueries and transaction support.
 */
public class AreaQueries(
  driver: SqlDriver,
  private val areaAdapter: Area.Adapter,
  private val area_op_logAdapter: Area_op_log.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 15, in the exact order of the SELECT in LiveAreasQuery, so
   * changing that column list means changing these indexes too. Every column except color at index
   * 8 is forced non-null with !!, so a NULL in any other column throws when the row is mapped, not
   * when the query runs.
   */
  public fun <T : Any> liveAreas(mission_id: Long, mapper: (
    id: String,
    title: String,
    type: MarkerType,
    symbolId: String,
    shape: AreaShape,
    points: String,
    radius_cm: Long,
    layer: String,
    color: Long?,
    reporter: String,
    marker_id: String,
    timestampMillis: Long,
    deleted: Long,
    hlc_logical: Long,
    author_id: Long,
    mission_id: Long,
  ) -> T): Query<T> = LiveAreasQuery(mission_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      areaAdapter.typeAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      areaAdapter.shapeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8),
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * The trailing underscore on mission_id_ keeps the lambda parameter distinct from the function's
   * own mission_id argument.
   */
  public fun liveAreas(mission_id: Long): Query<Area> = liveAreas(mission_id) { id, title, type,
      symbolId, shape, points, radius_cm, layer, color, reporter, marker_id, timestampMillis,
      deleted, hlc_logical, author_id, mission_id_ ->
    Area(
      id,
      title,
      type,
      symbolId,
      shape,
      points,
      radius_cm,
      layer,
      color,
      reporter,
      marker_id,
      timestampMillis,
      deleted,
      hlc_logical,
      author_id,
      mission_id_
    )
  }

  /**
   * Filters on both mission and id, so an id that exists only under another mission gives no row.
   * The positional mapping matches liveAreas column for column.
   */
  public fun <T : Any> areaById(
    mission_id: Long,
    id: String,
    mapper: (
      id: String,
      title: String,
      type: MarkerType,
      symbolId: String,
      shape: AreaShape,
      points: String,
      radius_cm: Long,
      layer: String,
      color: Long?,
      reporter: String,
      marker_id: String,
      timestampMillis: Long,
      deleted: Long,
      hlc_logical: Long,
      author_id: Long,
      mission_id: Long,
    ) -> T,
  ): Query<T> = AreaByIdQuery(mission_id, id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      areaAdapter.typeAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      areaAdapter.shapeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8),
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * The lambda's first parameter is named id_ so it does not shadow the id argument that selects
   * the row.
   */
  public fun areaById(mission_id: Long, id: String): Query<Area> = areaById(mission_id, id) { id_,
      title, type, symbolId, shape, points, radius_cm, layer, color, reporter, marker_id,
      timestampMillis, deleted, hlc_logical, author_id, mission_id_ ->
    Area(
      id_,
      title,
      type,
      symbolId,
      shape,
      points,
      radius_cm,
      layer,
      color,
      reporter,
      marker_id,
      timestampMillis,
      deleted,
      hlc_logical,
      author_id,
      mission_id_
    )
  }

  /**
   * Reads just the clock fields of one area: timestampMillis, hlc_logical and author_id. It
   * returns no row when the area is absent from that mission. A tombstoned row still returns its
   * clock, because AreaClockOfQuery does not filter on deleted.
   */
  public fun <T : Any> areaClockOf(
    mission_id: Long,
    id: String,
    mapper: (
      timestampMillis: Long,
      hlc_logical: Long,
      author_id: Long,
    ) -> T,
  ): Query<T> = AreaClockOfQuery(mission_id, id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!
    )
  }

  public fun areaClockOf(mission_id: Long, id: String): Query<AreaClockOf> = areaClockOf(mission_id,
      id) { timestampMillis, hlc_logical, author_id ->
    AreaClockOf(
      timestampMillis,
      hlc_logical,
      author_id
    )
  }

  /**
   * SELECT EXISTS always yields exactly one row holding 0 or 1, which getBoolean reads. The result
   * therefore never comes back empty, whether or not the triple is present.
   */
  public fun areaOpExists(
    mission_id: Long,
    author_id: Long,
    seq: Long,
  ): Query<Boolean> = AreaOpExistsQuery(mission_id, author_id, seq) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Yields one row per author that has at least one op in the mission, paired with that author's
   * highest seq. For example, ops (author 7, seq 1, 2, 3) and (author 9, seq 5) give rows (7, 3)
   * and (9, 5). A mission with no ops gives no rows. maxSeq is read without !! because the MAX
   * aggregate column is typed nullable.
   */
  public fun <T : Any> areaVersionVector(mission_id: Long, mapper: (
    author_id: Long,
    maxSeq: Long?,
  ) -> T): Query<T> = AreaVersionVectorQuery(mission_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)
    )
  }

  public fun areaVersionVector(mission_id: Long): Query<AreaVersionVector> =
      areaVersionVector(mission_id) { author_id, maxSeq ->
    AreaVersionVector(
      author_id,
      maxSeq
    )
  }

  /**
   * An aggregate without GROUP BY always returns exactly one row. When the author has no ops in
   * the mission, that row carries a null maxSeq rather than being absent, so callers must treat
   * null as "nothing logged".
   */
  public fun <T : Any> areaMaxSeqForAuthor(
    mission_id: Long,
    author_id: Long,
    mapper: (maxSeq: Long?) -> T,
  ): Query<T> = AreaMaxSeqForAuthorQuery(mission_id, author_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun areaMaxSeqForAuthor(mission_id: Long, author_id: Long): Query<AreaMaxSeqForAuthor> =
      areaMaxSeqForAuthor(mission_id, author_id) { maxSeq ->
    AreaMaxSeqForAuthor(
      maxSeq
    )
  }

  /**
   * Column positions follow the log table's own order, so type sits at 7, shape at 9 and the
   * nullable color at 13. These differ from the area table mappers. Decoding uses
   * area_op_logAdapter, not areaAdapter.
   */
  public fun <T : Any> areaOpsForAuthorSince(
    mission_id: Long,
    author_id: Long,
    seq: Long,
    mapper: (
      author_id: Long,
      seq: Long,
      area_id: String,
      op_type: Long,
      timestampMillis: Long,
      hlc_logical: Long,
      title: String,
      type: MarkerType,
      symbolId: String,
      shape: AreaShape,
      points: String,
      radius_cm: Long,
      layer: String,
      color: Long?,
      reporter: String,
      marker_id: String,
      mission_id: Long,
    ) -> T,
  ): Query<T> = AreaOpsForAuthorSinceQuery(mission_id, author_id, seq) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!,
      area_op_logAdapter.typeAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)!!,
      area_op_logAdapter.shapeAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getString(12)!!,
      cursor.getLong(13),
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!!
    )
  }

  /**
   * Builds Area_op_log rows. Underscored names avoid clashes with the function's mission_id,
   * author_id and seq arguments.
   */
  public fun areaOpsForAuthorSince(
    mission_id: Long,
    author_id: Long,
    seq: Long,
  ): Query<Area_op_log> = areaOpsForAuthorSince(mission_id, author_id, seq) { author_id_, seq_,
      area_id, op_type, timestampMillis, hlc_logical, title, type, symbolId, shape, points,
      radius_cm, layer, color, reporter, marker_id, mission_id_ ->
    Area_op_log(
      author_id_,
      seq_,
      area_id,
      op_type,
      timestampMillis,
      hlc_logical,
      title,
      type,
      symbolId,
      shape,
      points,
      radius_cm,
      layer,
      color,
      reporter,
      marker_id,
      mission_id_
    )
  }

  /**
   * Returns each distinct (area_id, author_id) pair once, however many ops that author logged for
   * the area. author_id is a whole collection, and its size sets how many placeholders
   * AreaIdsByAuthorsQuery builds.
   */
  public fun <T : Any> areaIdsByAuthors(
    mission_id: Long,
    author_id: Collection<Long>,
    mapper: (area_id: String, author_id: Long) -> T,
  ): Query<T> = AreaIdsByAuthorsQuery(mission_id, author_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!
    )
  }

  public fun areaIdsByAuthors(mission_id: Long, author_id: Collection<Long>):
      Query<AreaIdsByAuthors> = areaIdsByAuthors(mission_id, author_id) { area_id, author_id_ ->
    AreaIdsByAuthors(
      area_id,
      author_id_
    )
  }

  /**
   * This query has no mission filter, so it finds the single newest op across the whole log. Rows
   * are ranked by timestampMillis and then by hlc_logical, so two ops with equal timestamps are
   * ordered by the logical counter. LIMIT 1 yields at most one row, and an empty log yields none.
   * The table array makes it listen on area_op_log.
   */
  public fun <T : Any> areaLatestClock(mapper: (timestampMillis: Long, hlc_logical: Long) -> T):
      Query<T> = Query(-905247546, arrayOf("area_op_log"), driver, "Area.sq", "areaLatestClock",
      "SELECT timestampMillis, hlc_logical FROM area_op_log ORDER BY timestampMillis DESC, hlc_logical DESC LIMIT 1")
      { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  public fun areaLatestClock(): Query<AreaLatestClock> = areaLatestClock { timestampMillis,
      hlc_logical ->
    AreaLatestClock(
      timestampMillis,
      hlc_logical
    )
  }

  /**
   * INSERT OR REPLACE removes any conflicting row and writes a whole new one; it does not merge
   * columns. Every argument must therefore carry the full intended value. deleted is a numeric
   * flag: liveAreas shows only rows with 0, and deleteOldAreaTombstones purges old rows with 1.
   */
  public fun upsertArea(
    id: String,
    title: String,
    type: MarkerType,
    symbolId: String,
    shape: AreaShape,
    points: String,
    radius_cm: Long,
    layer: String,
    color: Long?,
    reporter: String,
    marker_id: String,
    timestampMillis: Long,
    deleted: Long,
    hlc_logical: Long,
    author_id: Long,
    mission_id: Long,
  ) {
    // Bind indexes are zero-based and follow the column list order. The count of 16 must equal the
    // number of placeholders.
    driver.execute(-1474559984, """
        |INSERT OR REPLACE INTO area(id, title, type, symbolId, shape, points, radius_cm, layer, color, reporter, marker_id, timestampMillis, deleted, hlc_logical, author_id, mission_id)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 16) {
          bindString(0, id)
          bindString(1, title)
          bindString(2, areaAdapter.typeAdapter.encode(type))
          bindString(3, symbolId)
          bindString(4, areaAdapter.shapeAdapter.encode(shape))
          bindString(5, points)
          bindLong(6, radius_cm)
          bindString(7, layer)
          // color is nullable, and binding null writes SQL NULL, which the readers accept at index
          // 8 without !!.
          bindLong(8, color)
          bindString(9, reporter)
          bindString(10, marker_id)
          bindLong(11, timestampMillis)
          bindLong(12, deleted)
          bindLong(13, hlc_logical)
          bindLong(14, author_id)
          bindLong(15, mission_id)
        }
    // Only "area" is emitted, so queries listening on area_op_log are not re-run by this write.
    notifyQueries(-1474559984) { emit ->
      emit("area")
    }
  }

  /**
   * Also uses INSERT OR REPLACE, so appending an op whose key conflicts with a stored row
   * overwrites that row instead of failing. The bind order matches the log's column list, with 17
   * placeholders.
   */
  public fun appendAreaOp(
    author_id: Long,
    seq: Long,
    area_id: String,
    op_type: Long,
    timestampMillis: Long,
    hlc_logical: Long,
    title: String,
    type: MarkerType,
    symbolId: String,
    shape: AreaShape,
    points: String,
    radius_cm: Long,
    layer: String,
    color: Long?,
    reporter: String,
    marker_id: String,
    mission_id: Long,
  ) {
    driver.execute(-1401512004, """
        |INSERT OR REPLACE INTO area_op_log(author_id, seq, area_id, op_type, timestampMillis, hlc_logical, title, type, symbolId, shape, points, radius_cm, layer, color, reporter, marker_id, mission_id)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 17) {
          bindLong(0, author_id)
          bindLong(1, seq)
          bindString(2, area_id)
          bindLong(3, op_type)
          bindLong(4, timestampMillis)
          bindLong(5, hlc_logical)
          bindString(6, title)
          bindString(7, area_op_logAdapter.typeAdapter.encode(type))
          bindString(8, symbolId)
          bindString(9, area_op_logAdapter.shapeAdapter.encode(shape))
          bindString(10, points)
          bindLong(11, radius_cm)
          bindString(12, layer)
          bindLong(13, color)
          bindString(14, reporter)
          bindString(15, marker_id)
          bindLong(16, mission_id)
        }
    // Only listeners on area_op_log are notified. Live area queries are unaffected until
    // upsertArea or a delete on area runs.
    notifyQueries(-1401512004) { emit ->
      emit("area_op_log")
    }
  }

  /**
   * Removes only ops with op_type 1, across all missions. The comparison is strictly less than, so
   * with a cutoff of 1000 an op at 999 is removed and one at 1000 is kept. If the removed op held
   * an author's highest seq, areaVersionVector and areaMaxSeqForAuthor then report a lower value
   * for that author.
   */
  public fun deleteOldAreaDeleteOps(timestampMillis: Long) {
    driver.execute(-328410222,
        """DELETE FROM area_op_log WHERE op_type = 1 AND timestampMillis < ?""", 1) {
          bindLong(0, timestampMillis)
        }
    notifyQueries(-328410222) { emit ->
      emit("area_op_log")
    }
  }

  /**
   * Purges rows with deleted = 1 older than the cutoff, across all missions. Afterwards areaById
   * and areaClockOf return no row for those ids, where before they returned the tombstone.
   */
  public fun deleteOldAreaTombstones(timestampMillis: Long) {
    driver.execute(2026734803, """DELETE FROM area WHERE deleted = 1 AND timestampMillis < ?""", 1) {
          bindLong(0, timestampMillis)
        }
    notifyQueries(2026734803) { emit ->
      emit("area")
    }
  }

  /**
   * Clears the log for every mission at once and then notifies log listeners.
   */
  public fun deleteAllAreaOps() {
    driver.execute(1280964803, """DELETE FROM area_op_log""", 0)
    notifyQueries(1280964803) { emit ->
      emit("area_op_log")
    }
  }

  /**
   * Clears every area row in all missions. The log is untouched, so run deleteAllAreaOps as well
   * to empty both tables.
   */
  public fun deleteAllAreas() {
    driver.execute(-883582236, """DELETE FROM area""", 0)
    notifyQueries(-883582236) { emit ->
      emit("area")
    }
  }

  /**
   * Registers on "area", so upsertArea, deleteOldAreaTombstones and deleteAllAreas cause it to
   * re-run. Writes to the log do not.
   */
  private inner class LiveAreasQuery<out T : Any>(
    public val mission_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("area", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("area", listener = listener)
    }

    /**
     * deleted = 0 excludes tombstones. Rows come back in ascending timestampMillis order; rows
     * with equal timestamps have no defined order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1510833094,
        """SELECT area.id, area.title, area.type, area.symbolId, area.shape, area.points, area.radius_cm, area.layer, area.color, area.reporter, area.marker_id, area.timestampMillis, area.deleted, area.hlc_logical, area.author_id, area.mission_id FROM area WHERE mission_id = ? AND deleted = 0 ORDER BY timestampMillis""", mapper, 1) {
      bindLong(0, mission_id)
    }

    override fun toString(): String = "Area.sq:liveAreas"
  }

  /**
   * Applies no deleted filter, so a tombstoned area is still returned with its deleted flag set.
   */
  private inner class AreaByIdQuery<out T : Any>(
    public val mission_id: Long,
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("area", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("area", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1649590093,
        """SELECT area.id, area.title, area.type, area.symbolId, area.shape, area.points, area.radius_cm, area.layer, area.color, area.reporter, area.marker_id, area.timestampMillis, area.deleted, area.hlc_logical, area.author_id, area.mission_id FROM area WHERE mission_id = ? AND id = ?""", mapper, 2) {
      bindLong(0, mission_id)
      bindString(1, id)
    }

    override fun toString(): String = "Area.sq:areaById"
  }

  /**
   * Reads from area, not the log, so the clock it reports is the one last written by upsertArea.
   */
  private inner class AreaClockOfQuery<out T : Any>(
    public val mission_id: Long,
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("area", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("area", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(627834372,
        """SELECT timestampMillis, hlc_logical, author_id FROM area WHERE mission_id = ? AND id = ?""", mapper, 2) {
      bindLong(0, mission_id)
      bindString(1, id)
    }

    override fun toString(): String = "Area.sq:areaClockOf"
  }

  /**
   * Listens on area_op_log, so the boolean result refreshes after appendAreaOp or any log delete.
   */
  private inner class AreaOpExistsQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    public val seq: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("area_op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("area_op_log", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-206123522,
        """SELECT EXISTS(SELECT 1 FROM area_op_log WHERE mission_id = ? AND author_id = ? AND seq = ?)""", mapper, 3) {
      bindLong(0, mission_id)
      bindLong(1, author_id)
      bindLong(2, seq)
    }

    override fun toString(): String = "Area.sq:areaOpExists"
  }

  private inner class AreaVersionVectorQuery<out T : Any>(
    public val mission_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("area_op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("area_op_log", listener = listener)
    }

    /**
     * GROUP BY author_id produces the per-author rows that areaVersionVector maps.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-69510,
        """SELECT author_id, MAX(seq) AS maxSeq FROM area_op_log WHERE mission_id = ? GROUP BY author_id""", mapper, 1) {
      bindLong(0, mission_id)
    }

    override fun toString(): String = "Area.sq:areaVersionVector"
  }

  private inner class AreaMaxSeqForAuthorQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("area_op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("area_op_log", listener = listener)
    }

    /**
     * Filters by both mission and author before taking MAX.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-239274472,
        """SELECT MAX(seq) AS maxSeq FROM area_op_log WHERE mission_id = ? AND author_id = ?""", mapper, 2) {
          bindLong(0, mission_id)
          bindLong(1, author_id)
        }

    override fun toString(): String = "Area.sq:areaMaxSeqForAuthor"
  }

  private inner class AreaOpsForAuthorSinceQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    public val seq: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("area_op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("area_op_log", listener = listener)
    }

    /**
     * seq > ? is strict, so passing 3 when seqs 1 to 5 are stored returns 4 and 5, in ascending
     * seq order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-107397129,
        """SELECT area_op_log.author_id, area_op_log.seq, area_op_log.area_id, area_op_log.op_type, area_op_log.timestampMillis, area_op_log.hlc_logical, area_op_log.title, area_op_log.type, area_op_log.symbolId, area_op_log.shape, area_op_log.points, area_op_log.radius_cm, area_op_log.layer, area_op_log.color, area_op_log.reporter, area_op_log.marker_id, area_op_log.mission_id FROM area_op_log WHERE mission_id = ? AND author_id = ? AND seq > ? ORDER BY seq""", mapper, 3) {
      bindLong(0, mission_id)
      bindLong(1, author_id)
      bindLong(2, seq)
    }

    override fun toString(): String = "Area.sq:areaOpsForAuthorSince"
  }

  private inner class AreaIdsByAuthorsQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("area_op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("area_op_log", listener = listener)
    }

    /**
     * The placeholder list is rebuilt on each execution from the current collection size. The
     * identifier passed to the driver is null because the SQL text changes with that size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val authorIdIndexes = createArguments(count = author_id.size)
      return driver.executeQuery(null,
          """SELECT DISTINCT area_id, author_id FROM area_op_log WHERE mission_id = ? AND author_id IN $authorIdIndexes""", mapper, 1 + author_id.size) {
            bindLong(0, mission_id)
            // Indexes are shifted by one because position 0 already holds mission_id. Three
            // authors therefore bind at 1, 2 and 3, with a total count of 4.
            author_id.forEachIndexed { index, author_id_ ->
              bindLong(index + 1, author_id_)
            }
          }
    }

    override fun toString(): String = "Area.sq:areaIdsByAuthors"
  }
}
