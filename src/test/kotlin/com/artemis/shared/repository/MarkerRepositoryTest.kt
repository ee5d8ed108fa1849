/*
 * Runs MarkerRepository on a database made by createDatabase, with a clock the test controls and
 * the mission id in a MutableStateFlow. It checks the seq and hybrid clock that local writes mint,
 * the last-writer-wins fold of remote ops, and compaction of old tombstones and their delete ops.
 * It also checks the version vector and the ops a peer is missing. Unconfined dispatching makes
 * each call's effects visible as soon as it returns.
 */
package com.artemis.shared.repository

import com.artemis.shared.db.ArtemisDatabase
import com.artemis.shared.db.DriverFactory
import com.artemis.shared.db.createDatabase
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MarkerRecord
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.VersionVectorEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// ArtemisApplication (the manifest's) starts the whole app, outside this layer.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarkerRepositoryTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * The repository follows this flow, so setting it switches the mission for later calls.
     */
    private val mission = MutableStateFlow(0)
    /**
     * The clock lambda reads this on every call, and it stays at 1_000 in these tests.
     */
    private var now = 1_000L
    private lateinit var db: ArtemisDatabase
    private lateinit var repo: MarkerRepository

    @Before
    fun open() {
        db = createDatabase(DriverFactory(RuntimeEnvironment.getApplication()))
        repo = MarkerRepository(db, scope, Dispatchers.Unconfined, 1, mission) { now }
    }

    @After
    fun close() = scope.cancel()

    /**
     * Looks the marker up in whichever mission is current and gives null when there is no row.
     */
    private fun row(id: String) = repo.queries.selectById(mission.value.toLong(), id).executeAsOneOrNull()

    /**
     * Builds a remote record from the given author with the given seq, version and hybrid clock
     * logical counter, with all else fixed.
     */
    private fun op(author: Int, seq: Long, version: Long, id: String = "m1", logical: Int = 0, lat: Double = 1.0, deleted: Boolean = false) =
        MarkerRecord(id, lat, 2.0, "Alpha", MarkerType.UNKNOWN, "SUGP", "BRAVO", "", version, deleted, author, seq, logical)

    @Test
    fun placeUpdateAndDeleteMintOpsWithTheNextSeq() = runBlocking {
        assertEquals(1L, repo.place(MapMarker("m1", 1.0, 2.0, "Alpha")).seq)
        val moved = repo.place(MapMarker("m1", 1.5, 2.0, "Alpha"))
        val tombstone = repo.delete("m1")!!
        // Each write in the mission takes the next seq, so the move gets 2 and the delete gets 3.
        assertEquals(2L to 3L, moved.seq to tombstone.seq)
        // The clock is stuck at 1_000, yet the tombstone's hlc is still greater, so the hybrid
        // clock advances without wall time moving.
        assertTrue(tombstone.hlc > moved.hlc)
        // Deleting keeps the row as a tombstone that holds the last known position.
        assertEquals(1L, row("m1")!!.deleted)
        assertEquals(1.5, row("m1")!!.latitude, 0.0)
        // Deleting an already deleted marker mints nothing and returns null.
        assertNull(repo.delete("m1"))
        mission.value = 4
        // Seqs are counted per mission, so mission 4 starts at 1 again.
        assertEquals(1L, repo.place(MapMarker("m1", 1.0, 2.0, "Alpha")).seq)
    }

    @Test
    fun remoteOpsFoldLastWriterWins() = runBlocking {
        val newer = op(author = 5, seq = 1, version = 2_000, lat = 10.0)
        assertTrue(repo.applyOp(newer).isNew)
        // This is recorded as a new op from author 6. Its version 1_000 is older than 2_000,
        // though, so the row keeps latitude 10 even with logical counter 9.
        val late = repo.applyOp(op(author = 6, seq = 1, version = 1_000, logical = 9, lat = 20.0))
        assertTrue(late.isNew)
        assertEquals(10.0, late.after!!.latitude, 0.0)
        // Same clock: the higher author wins; a higher logical counter beats any author.
        assertEquals(30.0, repo.applyOp(newer.copy(authorId = 7, latitude = 30.0)).after!!.latitude, 0.0)
        assertEquals(40.0, repo.applyOp(newer.copy(authorId = 2, hlcLogical = 1, latitude = 40.0)).after!!.latitude, 0.0)
        val deleted = repo.applyOp(op(author = 5, seq = 2, version = 3_000, deleted = true))
        // before is the row as it stood, at latitude 40. after is null because the marker is now
        // deleted.
        assertEquals(40.0, deleted.before!!.latitude, 0.0)
        assertNull(deleted.after)
        // An op the repository already holds is not new.
        assertFalse(repo.applyOp(newer).isNew)
    }

    @Test
    fun compactDropsTombstonesAndDeleteOpsOlderThanTheFloor() = runBlocking {
        repo.applyOps(listOf(
            op(5, 1, 1_000, id = "old"), op(5, 2, 1_100, id = "old", deleted = true),
            op(5, 3, 5_000, id = "new"), op(5, 4, 5_100, id = "new", deleted = true),
            op(5, 5, 500, id = "live"),
        ))
        // The floor is 3_000. "old" was deleted at 1_100, so it goes along with its delete op, seq
        // 2. "new" was deleted at 5_100 and stays, and "live" was never deleted.
        repo.compact(floorMillis = 3_000)
        assertNull(row("old"))
        assertNotNull(row("new"))
        assertNotNull(row("live"))
        // The place op of "old", seq 1, is kept, and only its delete op is removed.
        assertEquals(listOf(1L, 3L, 4L, 5L), repo.opsSince(emptyList()).map { it.seq })
    }

    @Test
    fun versionVectorAndTheOpsAboveIt() = runBlocking {
        // The sixth op repeats author 6's seq 2, so only five are new.
        val fresh = repo.applyOps(listOf(op(5, 1, 1_000), op(5, 2, 1_001), op(5, 3, 1_002), op(6, 1, 1_003), op(6, 2, 1_004), op(6, 2, 1_004)))
        assertEquals(5, fresh.size)
        // An op in mission 8 must not show up in mission 0's vector.
        repo.applyOp(op(5, 9, 1_005).copy(missionId = 8))
        // The vector holds the highest seq seen from each author.
        assertEquals(setOf(VersionVectorEntry(5, 3), VersionVectorEntry(6, 2)), repo.versionVector().toSet())
        val missing = repo.opsSince(listOf(VersionVectorEntry(5, 2), VersionVectorEntry(9, 4)))
        // The peer has author 5 up to seq 2, so only 5's seq 3 is sent. The peer knows nothing of
        // 6, so all of 6's ops go. Its entry for author 9, unknown here, adds nothing.
        assertEquals(setOf(5 to 3L, 6 to 1L, 6 to 2L), missing.map { it.authorId to it.seq }.toSet())
        // Asking for mission 8 gives that mission's own vector.
        assertEquals(listOf(VersionVectorEntry(5, 9)), repo.versionVector(8))
    }
}
