package com.artemis.shared.repository

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

import com.artemis.shared.db.ArtemisDatabase
import com.artemis.shared.db.Marker
import com.artemis.shared.db.MarkerQueries
import com.artemis.shared.db.Op_log
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MarkerRecord
import com.artemis.shared.model.VersionVectorEntry
import com.artemis.shared.sync.HlcTimestamp
import com.artemis.shared.sync.HybridLogicalClock

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The marker OR-Set as a conflict-free, op-based CRDT.
 *
 * The op log is the synchronized source of truth; `markers` is a materialized cache folded from it
 * (latest op by `(version, hlcLogical, authorId)` wins).
 *
 * - [place] / [delete] **mint** an op (stamping a hybrid-logical-clock version).
 * - [applyOp] / [applyOps] **fold** remote ops (idempotent on `(missionId, authorId, seq)`),
 *   receiving their clock into **this** device's clock first, so local stamping stays ahead of
 *   anything observed.
 * - [versionVector] returns each author's highest seq — the sync cursor (how much of each
 *   author's stream is held); [opsSince] returns the ops a peer's version vector lacks.
 * - [compact] log-trims old delete ops + GCs old tombstones. [clearAll] drops the entire cache + log.
 * One instance drives one device's log. [place], [delete], [applyOp], [applyOps] and [clearAll]
 * take the [mutex] so the read-modify-write of the clock, seq allocation, and folding stay atomic.
 *
 * Reads are **scoped to the active mission** ([activeMission]): `markers` and the version vectors
 * only expose the focused hunt.
 *
 * @param authorId this device's stable author id.
 * @param activeMission the hunt currently in focus. Reads filter + seq is per `(mission, author)`.
 * @param physicalNow injectable wall-clock (ms) feeding the [HybridLogicalClock].
 */
class MarkerRepository(
    db: ArtemisDatabase,
    private val scope: CoroutineScope,
    internal val ioDispatcher: CoroutineDispatcher,
    internal val authorId: Int,
    internal val activeMission: StateFlow<Int>,
    physicalNow: () -> Long,
) {
    internal val queries: MarkerQueries = db.markerQueries

    private val mutex = Mutex()

    /** This device's hybrid logical clock; resumed from the log's high-water mark. Guarded by [mutex]. */
    internal val clock: HybridLogicalClock = run {
        // Resuming from the highest logged stamp keeps new stamps ahead of everything logged
        // before a restart. An empty log starts at ZERO.
        val latest = queries.latestClock().executeAsOneOrNull()
        HybridLogicalClock(physicalNow, latest?.let { HlcTimestamp(it.timestampMillis, it.hlc_logical.toInt()) } ?: HlcTimestamp.ZERO)
    }

    /** Observable marker set for the **active mission** only. */
    val markers: StateFlow<List<MapMarker>> =
        activeMission.flatMapLatest { mission ->
            queries.liveMarkers(mission.toLong())
                .asFlow()
                .mapToList(ioDispatcher)
                .map { rows -> rows.map { it.toRecord().toMapMarker() } }
        }
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** Live provenance for the given authors in the ACTIVE mission (scoped like [markers]) — see [MarkerQueries.markerIdsByAuthors]. */
    fun authorsOf(authorIds: Set<Int>): Flow<Map<String, Int>> =
        activeMission.flatMapLatest { mission ->
            queries.markerIdsByAuthors(mission.toLong(), authorIds.map { it.toLong() })
                .asFlow()
                .mapToList(ioDispatcher)
                .map { rows -> rows.associate { it.marker_id to it.author_id.toInt() } }
        }

    /** Drop a new marker (add branch), minting its op. Returns the minted op. */
    suspend fun place(marker: MapMarker): MarkerRecord = mutex.withLock { withContext(ioDispatcher) {
        val mission = activeMission.value
        val hlc = clock.send()
        val op = MarkerRecord(
            id = marker.id,
            latitude = marker.latitude,
            longitude = marker.longitude,
            title = marker.title,
            type = marker.type,
            symbolId = marker.symbolId,
            reporter = marker.reporter,
            layer = marker.layer,
            version = hlc.physicalMillis,
            deleted = false,
            authorId = authorId,
            seq = nextSeq(mission),
            hlcLogical = hlc.logical,
            missionId = mission,
        )
        // The log append and the cache fold share one transaction, so they commit or fail
        // together.
        writeOp(op)
        op
    } }

    /** Soft-delete by id (remove branch), minting a tombstone op. Null if unknown, already deleted, or belongs to another mission. */
    suspend fun delete(id: String): MarkerRecord? = mutex.withLock { withContext(ioDispatcher) {
        // The mission is read once, so the lookup and the seq use the same mission even if focus
        // changes mid-call.
        val mission = activeMission.value
        // The lookup is scoped to the mission, so an id held only in another mission yields null.
        val existing = queries.selectById(mission.toLong(), id).executeAsOneOrNull()?.toRecord()
        if (existing == null || existing.deleted) return@withContext null

        val hlc = clock.send()
        // The copy keeps the last known content and missionId, so the tombstone carries the
        // marker's final state.
        val op = existing.copy(
            version = hlc.physicalMillis,
            deleted = true,
            authorId = authorId,
            seq = nextSeq(mission),
            hlcLogical = hlc.logical,
        )
        writeOp(op)
        op
    } }

    /** Fold one remote op; reports whether it was new and how the materialized marker transitioned, for domain events. */
    suspend fun applyOp(op: MarkerRecord): MarkerFold = mutex.withLock { withContext(ioDispatcher) {
        // The clock is received before the transaction, so the clock still advances even if the
        // fold fails.
        clock.receive(op.hlc) // observe remote stamps so local stamping stays ahead
        queries.transactionWithResult {
            // Both reads must come before appendAndFold. Afterwards the op is always present and
            // `before` would already show the result.
            val isNew = !hasOp(op)
            val before = liveMarker(op)
            appendAndFold(op)
            MarkerFold(isNew, before, liveMarker(op))
        }
    } }

    /**
     * Fold a batch of remote ops in ONE transaction; returns only the ops that were new, so callers
     * emit upstream events exactly once (re-delivery and live/replay overlap collapse here).
     * Every op is folded regardless of the receiver's focused hunt.
     */
    suspend fun applyOps(ops: List<MarkerRecord>): List<MarkerRecord> = mutex.withLock { withContext(ioDispatcher) {
        queries.transactionWithResult {
            ops.filter { op ->
                clock.receive(op.hlc)
                val isNew = !hasOp(op)
                appendAndFold(op)
                isNew
            }
        }
    } }

    /** This replica's high-water seq per author in [mission] (the active one by default). */
    suspend fun versionVector(mission: Int = activeMission.value): List<VersionVectorEntry> = withContext(ioDispatcher) {
        // A null max (no ops for that author) is reported as seq 0.
        queries.versionVector(mission.toLong())
            .executeAsList()
            .map { VersionVectorEntry(it.author_id.toInt(), it.maxSeq ?: 0L) }
    }

    /** Ops [mission] holds that a peer summarizing [have] (their version vector) has not. */
    suspend fun opsSince(have: List<VersionVectorEntry>, mission: Int = activeMission.value): List<MarkerRecord> = withContext(ioDispatcher) {
        // If the peer lists an author twice, the last entry wins.
        val haveBy = have.associate { it.authorId to it.seq }
        queries.versionVector(mission.toLong()).executeAsList().flatMap { row ->
            val authorId = row.author_id
            // An author absent from the peer's vector starts at 0, so all of that author's ops are
            // sent. Authors only the peer knows are never iterated.
            val since = haveBy[authorId.toInt()] ?: 0L
            queries.opsForAuthorSince(mission.toLong(), authorId, since)
                .executeAsList()
                .map { it.toRecord() }
        }
    }

    /** Log-trim delete ops + evict old tombstones below [floorMillis]. */
    suspend fun compact(floorMillis: Long) = withContext(ioDispatcher) {
        // Both trims run in one transaction, so they are applied together or not at all.
        queries.transaction {
            queries.deleteOldDeleteOps(floorMillis)
            queries.deleteOldTombstones(floorMillis)
        }
    }

    /**
     * Hard-clear the WHOLE cache (materialized rows + op log) for a clean slate.
     * Cross-mission and unscoped: it empties EVERY hunt's rows, not just the focused one.
     * Not a delete op — a reset, not a sync event; peers keep their copies.
     */
    suspend fun clearAll() = mutex.withLock { withContext(ioDispatcher) {
        queries.transaction {
            queries.deleteAllOps()
            queries.deleteAllMarkers()
        }
    } }

    /**
     * Seq is the highest logged seq for this author in the mission plus one: an empty log gives 1,
     * a max of 4 gives 5. Callers hold the mutex; without it two concurrent mints could share a
     * seq.
     */
    internal fun nextSeq(mission: Int): Long = (queries.maxSeqForAuthor(mission.toLong(), authorId.toLong()).executeAsOne().maxSeq ?: 0L) + 1L

    internal fun writeOp(op: MarkerRecord) {
        queries.transaction { appendAndFold(op) }
    }

    /**
     * Tombstoned rows map to null, so MarkerFold treats "deleted" and "never seen" alike.
     */
    internal fun liveMarker(op: MarkerRecord): MapMarker? =
        queries.selectById(op.missionId.toLong(), op.id).executeAsOneOrNull()
            ?.takeIf { it.deleted == 0L }
            ?.toRecord()
            ?.toMapMarker()

    /**
     * Identity is (mission, author, seq) only; op content is not compared.
     */
    internal fun hasOp(op: MarkerRecord): Boolean =
        queries.opExists(op.missionId.toLong(), op.authorId.toLong(), op.seq).executeAsOne()

    internal fun appendAndFold(op: MarkerRecord) {
        queries.appendOp(
            author_id = op.authorId.toLong(),
            seq = op.seq,
            marker_id = op.id,
            op_type = if (op.deleted) 1L else 0L,
            timestampMillis = op.version,
            hlc_logical = op.hlcLogical.toLong(),
            latitude = op.latitude,
            longitude = op.longitude,
            title = op.title,
            type = op.type,
            symbolId = op.symbolId,
            reporter = op.reporter,
            layer = op.layer,
            mission_id = op.missionId.toLong(),
        )

        // Fold: only advance the materialized marker if this op out-dates the current one (or none).
        val cur = queries.clockOf(op.missionId.toLong(), op.id).executeAsOneOrNull()
        // With no row yet, the first op for this id always materializes, whether it is a place or
        // a tombstone.
        val folds = cur == null || op.newerThan(cur.timestampMillis, cur.hlc_logical.toInt(), cur.author_id.toInt())
        if (folds) {
            queries.upsertMarker(
                id = op.id,
                latitude = op.latitude,
                longitude = op.longitude,
                title = op.title,
                type = op.type,
                symbolId = op.symbolId,
                reporter = op.reporter,
                deleted = if (op.deleted) 1L else 0L,
                timestampMillis = op.version,
                hlc_logical = op.hlcLogical.toLong(),
                author_id = op.authorId.toLong(),
                layer = op.layer,
                mission_id = op.missionId.toLong(),
            )
        }
    }

    /**
     * Total order over (version, hlcLogical, authorId), so every replica picks the same winner
     * whatever order ops arrive in. For example, (1000, 2, 5) loses to (1000, 2, 7) on the author
     * tie-break. An identical triple returns false, so re-folding the same op leaves the row
     * alone.
     */
    private fun MarkerRecord.newerThan(curVersion: Long, curLogical: Int, curAuthor: Int): Boolean = when {
        version != curVersion -> version > curVersion
        hlcLogical != curLogical -> hlcLogical > curLogical
        else -> authorId > curAuthor
    }

    /**
     * The materialized row has no seq, so it is set to 0 here. A record built from it needs a
     * fresh seq before it can be logged as an op.
     */
    private fun Marker.toRecord() = MarkerRecord(
        id = id, latitude = latitude, longitude = longitude, title = title, type = type, symbolId = symbolId,
        reporter = reporter, layer = layer, version = timestampMillis, deleted = deleted != 0L,
        authorId = author_id.toInt(), seq = 0L, hlcLogical = hlc_logical.toInt(), missionId = mission_id.toInt(),
    )

    /**
     * Unlike the cached row, the log row carries the real seq, so records built here can be
     * re-applied by peers.
     */
    private fun Op_log.toRecord() = MarkerRecord(
        id = marker_id, latitude = latitude, longitude = longitude, title = title, type = type, symbolId = symbolId,
        reporter = reporter, layer = layer, version = timestampMillis, deleted = op_type != 0L,
        authorId = author_id.toInt(), seq = seq, hlcLogical = hlc_logical.toInt(), missionId = mission_id.toInt(),
    )
}
