package com.artemis.shared.repository

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.artemis.shared.db.ArtemisDatabase
import com.artemis.shared.db.Chat_message
import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.VersionVectorEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Operation-log chat.
 *
 * Each node authors its own messages with a per-author monotonic `seq`.
 * Messages are keyed by `(authorId, missionId, seq)`; replication gathers
 * missing ops with [opsSince] and applies them to the store.
 *
 * Scoped to the active mission (`mission_id = activeMission`): it observes
 * [messages] for that mission and stamps new messages with it. Anti-entropy
 * ([versionVector]/[opsSince]) defaults to the same scope.
 */
class ChatRepository(
    db: ArtemisDatabase,
    scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val authorId: Int,
    private val activeMission: StateFlow<Int>,
    private val now: () -> Long,
) {
    private val queries = db.chatQueries
    private val mutex = Mutex()

    /** Conversation for the active mission, oldest first; re-emits on local append, on mission switch, and ingest. */
    val messages: StateFlow<List<ChatMessage>> =
        activeMission
            .transformLatest { mission ->
                emitAll(
                    queries
                        .allMessages(mission.toLong())
                        .asFlow()
                        .mapToList(ioDispatcher)
                        .map { rows -> rows.map { it.toMessage() } },
                )
            }
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** Author a local message in the active mission with the next seq. Returns the op to replicate. */
    suspend fun send(
        sender: String,
        text: String,
        recipients: List<Int>,
    ): ChatMessage =
        mutex.withLock {
            // Holding the mutex across nextSeq and append stops two concurrent sends from reading
            // the same max and reusing a seq.
            withContext(ioDispatcher) {
                val mission = activeMission.value
                val message =
                    ChatMessage(
                        authorId = authorId,
                        seq = nextSeq(mission),
                        sender = sender,
                        recipients = recipients.filter { it != authorId }.distinct().sorted(),
                        text = text,
                        timestamp = now(),
                        missionId = mission,
                    )
                append(message)
                message
            }
        }

    /**
     * Ingest one remote message into the mission named by the op itself,
     * not the active one. Returns whether it was not stored before.
     */
    suspend fun applyOp(op: ChatMessage): Boolean =
        mutex.withLock {
            withContext(ioDispatcher) {
                // The existence check runs before append under the mutex, so no other write can
                // land between the two and change what "fresh" reports.
                val fresh = !has(op)
                append(op)
                fresh
            }
        }

    /** Ingest a batch of re-gathered ops in ONE transaction. Returns the newly-applied ops. */
    suspend fun applyOps(ops: List<ChatMessage>): List<ChatMessage> =
        mutex.withLock {
            withContext(ioDispatcher) {
                queries.transactionWithResult {
                    // Every op is appended, but only those not stored before are kept. A duplicate
                    // inside the same batch is reported once, because the second copy finds the
                    // first already stored.
                    ops.filter { op ->
                        val fresh = !has(op)
                        append(op)
                        fresh
                    }
                }
            }
        }

    /** Highest seq per author for a mission. */
    suspend fun versionVector(mission: Int = activeMission.value): List<VersionVectorEntry> =
        withContext(ioDispatcher) {
            queries.versionVector(mission.toLong()).executeAsList().map {
                // A null max means no rows for that author and is reported as 0.
                VersionVectorEntry(it.author_id.toInt(), it.maxSeq ?: 0L)
            }
        }

    /** Ops a peer is missing: for each author in OUR vector, rows past their stated seq. */
    suspend fun opsSince(
        have: List<VersionVectorEntry>,
        mission: Int = activeMission.value,
    ): List<ChatMessage> =
        withContext(ioDispatcher) {
            // If an author appears twice in `have`, the last entry wins. Authors absent from
            // `have` get 0, so all of their rows are sent.
            val haveBy = have.associate { it.authorId to it.seq }
            // Only authors in our own vector are visited. With ours {1:7, 3:2} and theirs {1:5},
            // this sends author 1's seq 6–7 and author 3's seq 1–2.
            queries.versionVector(mission.toLong()).executeAsList().flatMap { v ->
                val since = haveBy[v.author_id.toInt()] ?: 0L
                queries.messagesForAuthorSince(mission.toLong(), v.author_id, since).executeAsList().map { it.toMessage() }
            }
        }

    /** Wipe the conversation (local only). */
    suspend fun clearAll() =
        mutex.withLock { withContext(ioDispatcher) { queries.deleteAllMessages() } }

    /**
     * Identity is the triple (mission, author, seq), so the same seq in another mission is a
     * different message.
     */
    private fun has(op: ChatMessage): Boolean = queries.messageExists(op.missionId.toLong(), op.authorId.toLong(), op.seq).executeAsOne()

    /** Max+1 in `mission` — `maxSeq` is null before our first message there. */
    private fun nextSeq(mission: Int): Long = (queries.maxSeqForAuthor(mission.toLong(), authorId.toLong()).executeAsOne().maxSeq ?: 0L) + 1L

    /**
     * Recipients are stored joined by commas, so [2,5] becomes "2,5" and an empty list becomes "".
     */
    private fun append(op: ChatMessage) {
        queries.appendMessage(
            op.authorId.toLong(),
            op.seq,
            op.sender,
            op.recipients.joinToString(","),
            op.text,
            op.timestamp,
            op.missionId.toLong(),
        )
    }

    /**
     * Splitting "" gives [""], which mapNotNull drops, so an empty recipient list reads back
     * empty.
     */
    private fun Chat_message.toMessage() =
        ChatMessage(
            authorId = author_id.toInt(),
            seq = seq,
            sender = sender,
            recipients = recipients.split(",").mapNotNull { it.toIntOrNull() },
            text = text,
            timestamp = timestamp,
            missionId = mission_id.toInt(),
        )
}
