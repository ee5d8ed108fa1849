/*
 * Stores map markers and an append-style operation log per mission, and reads them back as
 * SQLDelight queries that re-run when their table changes. Each read exists in two forms: a
 * generic one that hands raw columns to a caller mapper, and a default one that builds the row
 * data class. Write methods run one statement on the driver, then call notifyQueries with "marker"
 * or "op_log". Queries listening on that table re-execute. The marker table holds current state,
 * with a deleted flag; op_log rows carry author_id and seq, which versionVector, maxSeqForAuthor,
 * opsForAuthorSince and opExists read to compare and fetch operations.
 */
package com.artemis.shared.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import com.artemis.shared.db.marker.MaxSeqForAuthor
import com.artemis.shared.db.marker.VersionVector
import com.artemis.shared.model.MarkerType

/**
 * The two adapters turn MarkerType into the text stored in each table's type column and back
 * again. The driver passed to TransacterImpl is the one all statements and listeners below use, so
 * callers can wrap several writes in one transaction.
 */
public class MarkerQueries(
  driver: SqlDriver,
  private val markerAdapter: Marker.Adapter,
  private val op_logAdapter: Op_log.Adapter,
) : TransacterImpl(driver) {

  /**
   * Reads columns by position in the order of the SELECT in LiveMarkersQuery. Any NULL column
   * makes a !! throw NullPointerException. Only rows of the given mission with deleted = 0 are
   * returned, in ascending timestampMillis order, and column 4 is decoded through markerAdapter.
   */
  public fun <T : Any> liveMarkers(mission_id: Long, mapper: (
    id: String,
    latitude: Double,
    longitude: Double,
    title: String,
    type: MarkerType,
    symbolId: String,
    reporter: String,
    timestampMillis: Long,
    deleted: Long,
    hlc_logical: Long,
    author_id: Long,
    layer: String,
    mission_id: Long,
  ) -> T): Query<T> = LiveMarkersQuery(mission_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getString(3)!!,
      markerAdapter.typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * The trailing underscore on mission_id_ keeps the lambda parameter apart from the method
   * parameter of the same name.
   */
  public fun liveMarkers(mission_id: Long): Query<Marker> = liveMarkers(mission_id) { id, latitude,
      longitude, title, type, symbolId, reporter, timestampMillis, deleted, hlc_logical, author_id,
      layer, mission_id_ ->
    Marker(
      id,
      latitude,
      longitude,
      title,
      type,
      symbolId,
      reporter,
      timestampMillis,
      deleted,
      hlc_logical,
      author_id,
      layer,
      mission_id_
    )
  }

  /**
   * Unlike liveMarkers this does not filter on deleted, so a tombstoned marker is still returned
   * with deleted set. It yields at most the rows matching both mission_id and id.
   */
  public fun <T : Any> selectById(
    mission_id: Long,
    id: String,
    mapper: (
      id: String,
      latitude: Double,
      longitude: Double,
      title: String,
      type: MarkerType,
      symbolId: String,
      reporter: String,
      timestampMillis: Long,
      deleted: Long,
      hlc_logical: Long,
      author_id: Long,
      layer: String,
      mission_id: Long,
    ) -> T,
  ): Query<T> = SelectByIdQuery(mission_id, id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getString(3)!!,
      markerAdapter.typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!
    )
  }

  public fun selectById(mission_id: Long, id: String): Query<Marker> = selectById(mission_id, id) {
      id_, latitude, longitude, title, type, symbolId, reporter, timestampMillis, deleted,
      hlc_logical, author_id, layer, mission_id_ ->
    Marker(
      id_,
      latitude,
      longitude,
      title,
      type,
      symbolId,
      reporter,
      timestampMillis,
      deleted,
      hlc_logical,
      author_id,
      layer,
      mission_id_
    )
  }

  /**
   * Fetches only the clock fields of one marker, tombstones included, because deleted is not
   * filtered. With no matching row the query yields no result.
   */
  public fun <T : Any> clockOf(
    mission_id: Long,
    id: String,
    mapper: (
      timestampMillis: Long,
      hlc_logical: Long,
      author_id: Long,
    ) -> T,
  ): Query<T> = ClockOfQuery(mission_id, id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!
    )
  }

  public fun clockOf(mission_id: Long, id: String): Query<ClockOf> = clockOf(mission_id, id) {
      timestampMillis, hlc_logical, author_id ->
    ClockOf(
      timestampMillis,
      hlc_logical,
      author_id
    )
  }

  /**
   * EXISTS always produces exactly one row holding 0 or 1, so getBoolean(0) never meets NULL here
   * and the query has a single Boolean result.
   */
  public fun opExists(
    mission_id: Long,
    author_id: Long,
    seq: Long,
  ): Query<Boolean> = OpExistsQuery(mission_id, author_id, seq) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Returns one row per author that has any op in the mission, with that author's highest seq. For
   * example, ops (author 1: seq 1, 2, 3) and (author 2: seq 5) give (1, 3) and (2, 5). An author
   * with no ops for the mission does not appear. maxSeq is read without !! since the column is
   * nullable.
   */
  public fun <T : Any> versionVector(mission_id: Long, mapper: (author_id: Long, maxSeq: Long?) ->
      T): Query<T> = VersionVectorQuery(mission_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)
    )
  }

  public fun versionVector(mission_id: Long): Query<VersionVector> = versionVector(mission_id) {
      author_id, maxSeq ->
    VersionVector(
      author_id,
      maxSeq
    )
  }

  /**
   * An aggregate with no GROUP BY always returns one row, so this yields a single result even for
   * an author with no ops; maxSeq is then null rather than the row being absent.
   */
  public fun <T : Any> maxSeqForAuthor(
    mission_id: Long,
    author_id: Long,
    mapper: (maxSeq: Long?) -> T,
  ): Query<T> = MaxSeqForAuthorQuery(mission_id, author_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun maxSeqForAuthor(mission_id: Long, author_id: Long): Query<MaxSeqForAuthor> =
      maxSeqForAuthor(mission_id, author_id) { maxSeq ->
    MaxSeqForAuthor(
      maxSeq
    )
  }

  /**
   * seq is an exclusive lower bound: with stored seqs 1 to 5 and seq = 3, rows 4 and 5 come back
   * in ascending seq order. Passing 0 returns every op of that author in the mission whose seq is
   * above 0. Column 9 is decoded through op_logAdapter, not markerAdapter.
   */
  public fun <T : Any> opsForAuthorSince(
    mission_id: Long,
    author_id: Long,
    seq: Long,
    mapper: (
      author_id: Long,
      seq: Long,
      marker_id: String,
      op_type: Long,
      timestampMillis: Long,
      hlc_logical: Long,
      latitude: Double,
      longitude: Double,
      title: String,
      type: MarkerType,
      symbolId: String,
      reporter: String,
      layer: String,
      mission_id: Long,
    ) -> T,
  ): Query<T> = OpsForAuthorSinceQuery(mission_id, author_id, seq) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getString(8)!!,
      op_logAdapter.typeAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12)!!,
      cursor.getLong(13)!!
    )
  }

  public fun opsForAuthorSince(
    mission_id: Long,
    author_id: Long,
    seq: Long,
  ): Query<Op_log> = opsForAuthorSince(mission_id, author_id, seq) { author_id_, seq_, marker_id,
      op_type, timestampMillis, hlc_logical, latitude, longitude, title, type, symbolId, reporter,
      layer, mission_id_ ->
    Op_log(
      author_id_,
      seq_,
      marker_id,
      op_type,
      timestampMillis,
      hlc_logical,
      latitude,
      longitude,
      title,
      type,
      symbolId,
      reporter,
      layer,
      mission_id_
    )
  }

  /**
   * Returns each (marker_id, author_id) pair once, thanks to DISTINCT, for the listed authors
   * within one mission. Repeated ids in the collection are bound again but add no rows.
   */
  public fun <T : Any> markerIdsByAuthors(
    mission_id: Long,
    author_id: Collection<Long>,
    mapper: (
      marker_id: String,
      author_id: Long,
    ) -> T,
  ): Query<T> = MarkerIdsByAuthorsQuery(mission_id, author_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!
    )
  }

  public fun markerIdsByAuthors(mission_id: Long, author_id: Collection<Long>):
      Query<MarkerIdsByAuthors> = markerIdsByAuthors(mission_id, author_id) { marker_id, author_id_
      ->
    MarkerIdsByAuthors(
      marker_id,
      author_id_
    )
  }

  /**
   * Not scoped to a mission: it picks the single newest op across the whole log, ordering by
   * timestampMillis and breaking ties by hlc_logical. For (1000, 2) and (1000, 5) it returns
   * (1000, 5). An empty op_log gives no row. It re-runs on op_log changes.
   */
  public fun <T : Any> latestClock(mapper: (timestampMillis: Long, hlc_logical: Long) -> T):
      Query<T> = Query(-871912314, arrayOf("op_log"), driver, "Marker.sq", "latestClock",
      "SELECT timestampMillis, hlc_logical FROM op_log ORDER BY timestampMillis DESC, hlc_logical DESC LIMIT 1")
      { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  public fun latestClock(): Query<LatestClock> = latestClock { timestampMillis, hlc_logical ->
    LatestClock(
      timestampMillis,
      hlc_logical
    )
  }

  /**
   * INSERT OR REPLACE overwrites whatever existing row conflicts with the new one in full. No
   * clock comparison happens in this method, so a newer stored marker is overwritten as readily as
   * an older one.
   */
  public fun upsertMarker(
    id: String,
    latitude: Double,
    longitude: Double,
    title: String,
    type: MarkerType,
    symbolId: String,
    reporter: String,
    deleted: Long,
    timestampMillis: Long,
    hlc_logical: Long,
    author_id: Long,
    layer: String,
    mission_id: Long,
  ) {
    // The INSERT column list puts deleted before timestampMillis, the reverse of the SELECT order
    // used by the readers. The binding indexes must follow this list, not the read order.
    driver.execute(1742700138,
        """
    |INSERT OR REPLACE INTO marker(id, latitude, longitude, title, type, symbolId, reporter, deleted, timestampMillis, hlc_logical, author_id, layer, mission_id)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 13) {
          bindString(0, id)
          bindDouble(1, latitude)
          bindDouble(2, longitude)
          bindString(3, title)
          // Stored as the encoded text, so readers must decode it with the same adapter for the
          // value to round-trip.
          bindString(4, markerAdapter.typeAdapter.encode(type))
          bindString(5, symbolId)
          bindString(6, reporter)
          bindLong(7, deleted)
          bindLong(8, timestampMillis)
          bindLong(9, hlc_logical)
          bindLong(10, author_id)
          bindString(11, layer)
          bindLong(12, mission_id)
        }
    // Emitting "marker" wakes every query that registered on that table: liveMarkers, selectById
    // and clockOf.
    notifyQueries(1742700138) { emit ->
      emit("marker")
    }
  }

  /**
   * INSERT OR REPLACE means appending an op that conflicts with a stored row overwrites it instead
   * of failing, so delivering the same op twice leaves one row. op_type takes the place of the
   * marker's deleted flag.
   */
  public fun appendOp(
    author_id: Long,
    seq: Long,
    marker_id: String,
    op_type: Long,
    timestampMillis: Long,
    hlc_logical: Long,
    latitude: Double,
    longitude: Double,
    title: String,
    type: MarkerType,
    symbolId: String,
    reporter: String,
    layer: String,
    mission_id: Long,
  ) {
    driver.execute(310867772,
        """
    |INSERT OR REPLACE INTO op_log(author_id, seq, marker_id, op_type, timestampMillis, hlc_logical, latitude, longitude, title, type, symbolId, reporter, layer, mission_id)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 14) {
          bindLong(0, author_id)
          bindLong(1, seq)
          bindString(2, marker_id)
          bindLong(3, op_type)
          bindLong(4, timestampMillis)
          bindLong(5, hlc_logical)
          bindDouble(6, latitude)
          bindDouble(7, longitude)
          bindString(8, title)
          bindString(9, op_logAdapter.typeAdapter.encode(type))
          bindString(10, symbolId)
          bindString(11, reporter)
          bindString(12, layer)
          bindLong(13, mission_id)
        }
    // Emitting "op_log" re-runs opExists, versionVector, maxSeqForAuthor, opsForAuthorSince,
    // markerIdsByAuthors and latestClock.
    notifyQueries(310867772) { emit ->
      emit("op_log")
    }
  }

  /**
   * Removes op_type 1 rows strictly older than the cutoff, across all missions: with cutoff 1000,
   * a row at 999 goes and one at 1000 stays. If a removed row held an author's highest seq,
   * versionVector and maxSeqForAuthor report a lower value afterwards.
   */
  public fun deleteOldDeleteOps(timestampMillis: Long) {
    driver.execute(259904332,
        """DELETE FROM op_log WHERE op_type = 1 AND timestampMillis < ?""", 1) {
          bindLong(0, timestampMillis)
        }
    notifyQueries(259904332) { emit ->
      emit("op_log")
    }
  }

  /**
   * Removes markers flagged deleted = 1 whose timestampMillis is strictly below the cutoff, in
   * every mission. After this, selectById and clockOf find no row for those ids.
   */
  public fun deleteOldTombstones(timestampMillis: Long) {
    driver.execute(-1210350503,
        """DELETE FROM marker WHERE deleted = 1 AND timestampMillis < ?""", 1) {
          bindLong(0, timestampMillis)
        }
    notifyQueries(-1210350503) { emit ->
      emit("marker")
    }
  }

  /**
   * Clears the log for every mission; versionVector then returns no rows and maxSeqForAuthor
   * returns null.
   */
  public fun deleteAllOps() {
    driver.execute(1939887869, """DELETE FROM op_log""", 0)
    notifyQueries(1939887869) { emit ->
      emit("op_log")
    }
  }

  /**
   * Clears markers of every mission, live and tombstoned alike, and notifies marker listeners
   * once.
   */
  public fun deleteAllMarkers() {
    driver.execute(-365855164, """DELETE FROM marker""", 0)
    notifyQueries(-365855164) { emit ->
      emit("marker")
    }
  }

  /**
   * Holds the mission_id to bind on each run. Its listeners attach to the "marker" table name,
   * which is what ties it to the notifyQueries calls in upsertMarker and the delete methods.
   */
  private inner class LiveMarkersQuery<out T : Any>(
    public val mission_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("marker", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("marker", listener = listener)
    }

    /**
     * Runs the same SQL each time the query executes or is notified, so results always reflect the
     * table at that moment.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1629950804,
        """SELECT marker.id, marker.latitude, marker.longitude, marker.title, marker.type, marker.symbolId, marker.reporter, marker.timestampMillis, marker.deleted, marker.hlc_logical, marker.author_id, marker.layer, marker.mission_id FROM marker WHERE mission_id = ? AND deleted = 0 ORDER BY timestampMillis""",
        mapper, 1) {
      bindLong(0, mission_id)
    }

    override fun toString(): String = "Marker.sq:liveMarkers"
  }

  /**
   * Binds mission_id at index 0 and id at index 1, in the order of the two placeholders in its
   * WHERE clause.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val mission_id: Long,
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("marker", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("marker", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1420722353,
        """SELECT marker.id, marker.latitude, marker.longitude, marker.title, marker.type, marker.symbolId, marker.reporter, marker.timestampMillis, marker.deleted, marker.hlc_logical, marker.author_id, marker.layer, marker.mission_id FROM marker WHERE mission_id = ? AND id = ?""",
        mapper, 2) {
      bindLong(0, mission_id)
      bindString(1, id)
    }

    override fun toString(): String = "Marker.sq:selectById"
  }

  /**
   * Listens on "marker" because the clock it reads lives in the marker row, not in op_log.
   */
  private inner class ClockOfQuery<out T : Any>(
    public val mission_id: Long,
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("marker", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("marker", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(561153476,
        """SELECT timestampMillis, hlc_logical, author_id FROM marker WHERE mission_id = ? AND id = ?""",
        mapper, 2) {
      bindLong(0, mission_id)
      bindString(1, id)
    }

    override fun toString(): String = "Marker.sq:clockOf"
  }

  /**
   * Binds mission_id, author_id and seq in placeholder order; listening on "op_log" lets a cached
   * answer flip once appendOp stores that op.
   */
  private inner class OpExistsQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    public val seq: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("op_log", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2021735998,
        """SELECT EXISTS(SELECT 1 FROM op_log WHERE mission_id = ? AND author_id = ? AND seq = ?)""",
        mapper, 3) {
      bindLong(0, mission_id)
      bindLong(1, author_id)
      bindLong(2, seq)
    }

    override fun toString(): String = "Marker.sq:opExists"
  }

  /**
   * Groups by author, so the result size equals the number of distinct authors with ops in the
   * mission.
   */
  private inner class VersionVectorQuery<out T : Any>(
    public val mission_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("op_log", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1970317370,
        """SELECT author_id, MAX(seq) AS maxSeq FROM op_log WHERE mission_id = ? GROUP BY author_id""",
        mapper, 1) {
      bindLong(0, mission_id)
    }

    override fun toString(): String = "Marker.sq:versionVector"
  }

  /**
   * Binds mission_id then author_id, matching the two placeholders in its WHERE clause.
   */
  private inner class MaxSeqForAuthorQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("op_log", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-778060328,
        """SELECT MAX(seq) AS maxSeq FROM op_log WHERE mission_id = ? AND author_id = ?""", mapper,
        2) {
      bindLong(0, mission_id)
      bindLong(1, author_id)
    }

    override fun toString(): String = "Marker.sq:maxSeqForAuthor"
  }

  /**
   * The three bound values are mission_id, author_id and the exclusive seq bound, in that order.
   */
  private inner class OpsForAuthorSinceQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    public val seq: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("op_log", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1810438071,
        """SELECT op_log.author_id, op_log.seq, op_log.marker_id, op_log.op_type, op_log.timestampMillis, op_log.hlc_logical, op_log.latitude, op_log.longitude, op_log.title, op_log.type, op_log.symbolId, op_log.reporter, op_log.layer, op_log.mission_id FROM op_log WHERE mission_id = ? AND author_id = ? AND seq > ? ORDER BY seq""",
        mapper, 3) {
      bindLong(0, mission_id)
      bindLong(1, author_id)
      bindLong(2, seq)
    }

    override fun toString(): String = "Marker.sq:opsForAuthorSince"
  }

  /**
   * The SQL text changes with the number of authors, which is why execute passes a null identifier
   * instead of a fixed one.
   */
  private inner class MarkerIdsByAuthorsQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("op_log", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("op_log", listener = listener)
    }

    /**
     * createArguments writes one placeholder per author, and the parameter count is 1 plus the
     * collection size. For authors [7, 9], that gives "IN (?, ?)" and 3 parameters.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT DISTINCT marker_id, author_id FROM op_log WHERE mission_id = ? AND author_id IN ${createArguments(count = author_id.size)}""",
        mapper, 1 + author_id.size) {
      bindLong(0, mission_id)
      // Author values start at index 1 because index 0 holds mission_id; for [7, 9], 7 binds at 1
      // and 9 at 2.
      author_id.forEachIndexed { index, author_id_ ->
        bindLong(1 + index, author_id_)
      }
    }

    override fun toString(): String = "Marker.sq:markerIdsByAuthors"
  }
}
