/*
 * Checks ChatRepository's sending and deduplication on a database made by createDatabase. It then
 * checks the plain ChatAccounts and ChatDirectory rules: which messages a user sees, which thread
 * a message falls in, and what name an account shows.
 */
package com.artemis.shared.repository

import com.artemis.shared.db.DriverFactory
import com.artemis.shared.db.createDatabase
import com.artemis.shared.model.ChatAccounts
import com.artemis.shared.model.ChatDirectory
import com.artemis.shared.model.ChatMessage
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
class ChatRepositoryTest {

    /**
     * Unconfined dispatching runs repository work in the calling thread, and SupervisorJob keeps
     * one failure from cancelling the rest.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @After
    fun close() = scope.cancel()

    /**
     * Builds a message from the given author to the given recipients, with all other fields fixed.
     */
    private fun message(author: Int, vararg to: Int) = ChatMessage(author, 1, "BRAVO", to.toList(), "hello", 5_000)

    @Test
    fun aMessageIsStoredOnce() = runBlocking {
        val db = createDatabase(DriverFactory(RuntimeEnvironment.getApplication()))
        val repo = ChatRepository(db, scope, Dispatchers.Unconfined, 1, MutableStateFlow(0)) { 4_000L }
        // Recipients 2, 1, 2 are stored as just 2. The repeat is dropped, and so is 1, the id the
        // repository was built with.
        val sent = repo.send("ALPHA", "hi", listOf(2, 1, 2))
        assertEquals(1L to listOf(2), sent.seq to sent.recipients)

        val remote = message(3)
        assertTrue(repo.applyOp(remote))
        // The same message a second time is a duplicate and reports false.
        assertFalse(repo.applyOp(remote))
        // applyOps returns only what was new, so the repeat of the stored message and the second
        // copy of seq 2 are dropped.
        assertEquals(listOf(remote.copy(seq = 2)), repo.applyOps(listOf(remote, remote.copy(seq = 2), remote.copy(seq = 2))))
        // The local seq counter is separate from author 3's, so the second send gets seq 2.
        assertEquals(2L, repo.send("ALPHA", "again", emptyList()).seq)
        // Two sends plus two remote messages make four ops.
        assertEquals(4, repo.opsSince(emptyList()).size)
    }

    @Test
    fun visibilityFollowsLinkedAccounts() {
        // Accounts 7 and 9 are linked, as are 3 and 4, and the viewer is 7.
        val accounts = ChatAccounts(listOf(listOf(7, 9), listOf(3, 4)), me = 7)
        // A message with no recipients is visible.
        assertTrue(accounts.isVisible(message(3)))
        // It was sent by 9, an account linked to the viewer, so it is visible.
        assertTrue(accounts.isVisible(message(9, 3)))
        // It was sent to 9, which is linked to the viewer, so it is visible.
        assertTrue(accounts.isVisible(message(4, 9)))
        // It passes only between 3 and 4, neither of them the viewer's accounts, so it is hidden.
        assertFalse(accounts.isVisible(message(3, 4)))
        // Linked accounts share a thread, so 3 to 9 and 4 to 7 land in the same one.
        assertEquals(accounts.threadOf(message(3, 9)), accounts.threadOf(message(4, 7)))
        // Account 4 has no message of its own but is linked to 3, so it takes the name BRAVO seen
        // on 3's message.
        assertEquals("BRAVO", ChatDirectory.of(listOf(message(3)), emptyList(), 7, "ALPHA", accounts).name(4))
    }
}
