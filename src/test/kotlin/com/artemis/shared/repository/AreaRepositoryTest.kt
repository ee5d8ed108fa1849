/*
 * Runs AreaRepository on a database made by createDatabase, with a clock fixed at 1_000. It checks
 * that local writes mint ops and that remote ops fold last-writer-wins by version. The
 * repository's work runs on the unconfined dispatcher, so results can be read as soon as each call
 * returns.
 */
package com.artemis.shared.repository

import com.artemis.shared.db.DriverFactory
import com.artemis.shared.db.createDatabase
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MapArea
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// ArtemisApplication (the manifest's) starts the whole app, outside this layer.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AreaRepositoryTest {

    /**
     * SupervisorJob keeps one failed child from cancelling the rest, and the scope is cancelled
     * after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @After
    fun close() = scope.cancel()

    @Test
    fun areaOpsApplyAndFoldLastWriterWins() = runBlocking {
        val db = createDatabase(DriverFactory(RuntimeEnvironment.getApplication()))
        val repo = AreaRepository(db, scope, Dispatchers.Unconfined, 1, MutableStateFlow(0)) { 1_000L }
        // Reads area a1 of mission 0, the mission the repository's flow was given.
        fun row() = repo.queries.areaById(0, "a1").executeAsOne()

        val placed = repo.place(MapArea(
            id = "a1", title = "Yard", shape = AreaShape.POLYGON, colorArgb = 0xFF00FF00.toInt(),
            points = listOf(LatLon(0.123456789, 1.0), LatLon(0.2, 1.1), LatLon(0.3, 1.0)),
        ))
        // Stored coordinates are rounded to seven decimal places, so 0.123456789 becomes
        // 0.1234568.
        assertEquals(0.1234568, placed.points.first().latitude, 1e-9)
        // An empty version vector means the peer has nothing, so every op comes back.
        assertEquals(listOf(placed), repo.opsSince(emptyList()))

        // The op is new and is recorded, but version 900 is older than the local write at 1_000,
        // so the row keeps "Yard".
        assertTrue(repo.applyOp(placed.copy(authorId = 4, version = 900, title = "Old")))
        assertEquals("Yard", row().title)
        // Version 2_000 is newer, so its title replaces the row's.
        assertTrue(repo.applyOp(placed.copy(authorId = 4, seq = 2, version = 2_000, title = "New")))
        assertEquals("New", row().title)

        val tombstone = repo.delete("a1")!!
        // The tombstone takes the next local seq after the place, which had seq 1.
        assertEquals(2L, tombstone.seq)
        assertEquals(1L, row().deleted)
        // The repository already holds its own tombstone, so applying it again reports nothing
        // new.
        assertFalse(repo.applyOp(tombstone))
    }
}
