/*
 * Keeps map areas for the active mission as an append-only op log, keyed by mission, author and
 * per-author sequence number, and folds each op into a table of current areas by last-writer-wins.
 * Local edits are stamped by a hybrid logical clock, and ops from peers advance that clock before
 * they are stored. Peers exchange ops by comparing version vectors, which hold the highest
 * sequence number per author, and `opsSince` returns what the other side lacks. Writers take a
 * shared mutex so that sequence allocation, clock stamping and folding do not interleave.
 */
package com.artemis.shared.repository

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

import com.artemis.shared.db.Area
import com.artemis.shared.db.Area_op_log
import com.artemis.shared.db.ArtemisDatabase
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.AreaRecord
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.VersionVectorEntry
import com.artemis.shared.sync.HlcTimestamp
import com.artemis.shared.sync.HybridLogicalClock

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Local edits are stamped with `authorId`, and every read and write targets the mission that
 * `activeMission` holds at that moment.
 */
class AreaRepository(
    db: ArtemisDatabase,
    private val scope: CoroutineScope,
    internal val ioDispatcher: CoroutineDispatcher,
    internal val authorId: Int,
    internal val activeMission: StateFlow<Int>,
    physicalNow: () -> Long,
) {

    internal val queries = db.areaQueries
    /**
     * Held by place, delete, applyOp, applyOps and clearAll, so two local edits cannot both read
     * the same max seq and produce duplicate sequence numbers.
     */
    private val mutex = Mutex()

    /**
     * The clock is seeded from the latest stored timestamp, or ZERO on an empty database, so
     * stamps issued after a restart do not fall behind ones already persisted.
     */
    internal val clock = run {
        val latest = queries.areaLatestClock().executeAsOneOrNull()
        val seed = latest?.let { HlcTimestamp(it.timestampMillis, it.hlc_logical.toInt()) }
            ?: HlcTimestamp.ZERO
        HybridLogicalClock(physicalNow, seed)
    }

    /** Live areas of the active mission. */
    val areas: StateFlow<List<MapArea>> =
        activeMission
            .transformLatest { missionId ->
                emitAll(
                    queries.liveAreas(missionId.toLong())
                        .asFlow()
                        .mapToList(ioDispatcher)
                        .map { rows -> rows.map { it.toRecord().toMapArea() } }
                )
            }
            .stateIn(
                scope,
                SharingStarted.Eagerly,
                emptyList()
            )

    /** areaId → authorId for the areas of the given authors in the active mission. */
    fun authorsOf(authorIds: Set<Int>): Flow<Map<String, Int>> =
        activeMission.transformLatest { missionId ->
            emitAll(
                queries.areaIdsByAuthors(missionId.toLong(), authorIds.map { it.toLong() })
                    .asFlow()
                    .mapToList(ioDispatcher)
                    .map { rows -> rows.associate { it.area_id to it.author_id.toInt() } })
        }

    /**
     * The mission is read once, so `seq` and `missionId` in the record always refer to the same
     * mission even if `activeMission` changes during the call.
     */
    suspend fun place(area: MapArea): AreaRecord = mutex.withLock {
        withContext(ioDispatcher) {
            val mission = activeMission.value
            val stamp = clock.send()
            // Points are snapped before storing, so the log, the areas table and the returned
            // record all hold the same geometry.
            val snapped = area.points.map(AreaGeometry::snap)
            val record = AreaRecord(
                id = area.id,
                title = area.title,
                type = area.type,
                symbolId = area.symbolId,
                shape = area.shape,
                points = snapped,
                radiusMeters = area.radiusMeters,
                layer = area.layer,
                colorArgb = area.colorArgb,
                markerId = area.markerId,
                reporter = area.reporter,
                version = stamp.physicalMillis,
                deleted = false,
                authorId = authorId,
                seq = nextSeq(mission),
                hlcLogical = stamp.logical,
                missionId = mission,
            )
            writeOp(record)
            record
        }
    }

    /**
     * Returns null when the area is absent from the active mission or already tombstoned, so a
     * repeated delete writes no op. Otherwise the existing content is kept and only the deleted
     * flag, stamp, author and seq change.
     */
    suspend fun delete(id: String): AreaRecord? = mutex.withLock {
        withContext(ioDispatcher) {
            val missionId = activeMission.value
            val existing = queries.areaById(missionId.toLong(), id).executeAsOneOrNull()?.toRecord()
                ?: return@withContext null
            if (existing.deleted) return@withContext null
            val stamp = clock.send()
            val record = existing.copy(
                version = stamp.physicalMillis,
                deleted = true,
                authorId = authorId,
                seq = nextSeq(missionId),
                hlcLogical = stamp.logical,
            )
            writeOp(record)
            record
        }
    }

    /**
     * The clock absorbs the remote stamp first, so later local edits order after it. `applied` is
     * computed before the write and reports whether this author and seq were new. The op is
     * written either way.
     */
    suspend fun applyOp(op: AreaRecord): Boolean = mutex.withLock {
        withContext(ioDispatcher) {
            clock.receive(op.hlc)
            val applied = !hasOp(op)
            writeOp(op)
            applied
        }
    }

    /**
     * The whole batch runs in one transaction, so `appendAndFold` is called directly rather than
     * through `writeOp`. The result is the subset of ops that were new.
     */
    suspend fun applyOps(ops: List<AreaRecord>): List<AreaRecord> = mutex.withLock {
        withContext(ioDispatcher) {
            queries.transactionWithResult {
                ops.filter { op ->
                    clock.receive(op.hlc)
                    val applied = !hasOp(op)
                    appendAndFold(op)
                    applied
                }
            }
        }
    }

    suspend fun versionVector(mission: Int = activeMission.value): List<VersionVectorEntry> =
        withContext(ioDispatcher) {
            queries.areaVersionVector(mission.toLong()).executeAsList()
                .map { VersionVectorEntry(it.author_id.toInt(), it.maxSeq ?: 0L) }
        }

    /**
     * For each author in the local vector, returns ops with seq after the peer's known seq. An
     * author missing from `have` starts from 0. Example: local max for author 3 is 9 and the peer
     * has 6, so ops 7 through 9 are returned.
     */
    suspend fun opsSince(
        have: List<VersionVectorEntry>,
        mission: Int = activeMission.value,
    ): List<AreaRecord> = withContext(ioDispatcher) {
        val haveByAuthor = have.associate { it.authorId to it.seq }
        queries.areaVersionVector(mission.toLong()).executeAsList().flatMap { sender ->
            val since = haveByAuthor[sender.author_id.toInt()] ?: 0L
            queries.areaOpsForAuthorSince(mission.toLong(), sender.author_id, since).executeAsList()
                .map { it.toRecord() }
        }
    }

    /**
     * Both cleanup queries run with the same floor in one transaction, so they commit together.
     */
    suspend fun compact(floorMillis: Long) {
        withContext(ioDispatcher) {
            queries.transaction {
                queries.deleteOldAreaDeleteOps(floorMillis)
                queries.deleteOldAreaTombstones(floorMillis)
            }
        }
    }

    /**
     * The op log and the areas table are cleared in one transaction, so neither is left without
     * the other.
     */
    suspend fun clearAll() = mutex.withLock {
        withContext(ioDispatcher) {
            queries.transaction {
                queries.deleteAllAreaOps()
                queries.deleteAllAreas()
            }
        }
    }

    /**
     * Adds one to this author's highest seq in the mission, so the first op is 1. Example: max 7
     * gives 8.
     */
    internal fun nextSeq(missionId: Int): Long =
        (queries.areaMaxSeqForAuthor(missionId.toLong(), authorId.toLong()).executeAsOne().maxSeq ?: 0L) + 1L

    /** Appends the op and folds it into the areas table in one transaction. */
    internal fun writeOp(op: AreaRecord) = queries.transaction {
        appendAndFold(op)
    }

    internal fun hasOp(op: AreaRecord): Boolean =
        queries.areaOpExists(op.missionId.toLong(), op.authorId.toLong(), op.seq).executeAsOne()

    /**
     * The op is always appended to the log. The areas row is replaced only when the op wins
     * against the row's current clock, so ops applied in any order converge on the same row.
     */
    internal fun appendAndFold(op: AreaRecord) {
        queries.appendAreaOp(
            op.authorId.toLong(),
            op.seq,
            op.id,
            if (op.deleted) 1L else 0L,
            op.version,
            op.hlcLogical.toLong(),
            op.title,
            op.type,
            op.symbolId,
            op.shape,
            AreaGeometry.encode(op.points),
            radius_cm = AreaGeometry.radiusToCentimetres(op.radiusMeters).toLong(),
            op.layer,
            op.colorArgb?.toLong(),
            op.reporter,
            op.markerId,
            op.missionId.toLong(),
        )
        // No current row means this is the first op seen for the id, so it wins without
        // comparison.
        val current = queries.areaClockOf(op.missionId.toLong(), op.id).executeAsOneOrNull()
        val wins = current == null || op.isNewerThan(
            current.timestampMillis,
            current.hlc_logical.toInt(),
            current.author_id.toInt(),
        )
        if (wins) {
            queries.upsertArea(
                op.id,
                op.title,
                op.type,
                op.symbolId,
                op.shape,
                AreaGeometry.encode(op.points),
                AreaGeometry.radiusToCentimetres(op.radiusMeters).toLong(),
                op.layer,
                op.colorArgb?.toLong(),
                op.reporter,
                op.markerId,
                op.version,
                if (op.deleted) 1L else 0L,
                op.hlcLogical.toLong(),
                op.authorId.toLong(),
                op.missionId.toLong(),
            )
        }
    }

    // Last-writer-wins order: version, then logical counter, then author id as tie-break.
    private fun AreaRecord.isNewerThan(curVersion: Long, curLogical: Int, curAuthor: Int): Boolean = when {
        // Example: versions 1000 and 1000 with logical 2 against 1 wins. With version and logical
        // both equal, author 5 beats author 3. An exact tie with the same author is not newer, so
        // replaying an op leaves the row unchanged.
        version != curVersion -> version > curVersion
        hlcLogical != curLogical -> hlcLogical > curLogical
        else -> authorId > curAuthor
    }

    /**
     * A non-zero `op_type` marks a delete op, mirroring the 1/0 written in `appendAndFold`.
     */
    private fun Area_op_log.toRecord() = AreaRecord(
        id = area_id,
        title = title,
        type = type,
        symbolId = symbolId,
        shape = shape,
        points = AreaGeometry.decode(points),
        radiusMeters = AreaGeometry.radiusFromCentimetres(radius_cm.toInt()),
        layer = layer,
        colorArgb = color?.toInt(),
        markerId = marker_id,
        reporter = reporter,
        version = timestampMillis,
        deleted = op_type != 0L,
        authorId = author_id.toInt(),
        seq = seq,
        hlcLogical = hlc_logical.toInt(),
        missionId = mission_id.toInt(),
    )

    /**
     * Rows of the areas table carry no sequence number, so `seq` is 0 here.
     */
    private fun Area.toRecord() = AreaRecord(
        id = id,
        title = title,
        type = type,
        symbolId = symbolId,
        shape = shape,
        points = AreaGeometry.decode(points),
        radiusMeters = AreaGeometry.radiusFromCentimetres(radius_cm.toInt()),
        layer = layer,
        colorArgb = color?.toInt(),
        markerId = marker_id,
        reporter = reporter,
        version = timestampMillis,
        deleted = deleted != 0L,
        authorId = author_id.toInt(),
        seq = 0L,
        hlcLogical = hlc_logical.toInt(),
        missionId = mission_id.toInt(),
    )
}
