package com.artemis.shared.model

import kotlin.collections.buildMap

/**
 * The links learned from each operator's own account roster, folded into one
 * lookup that answers whose chat a message is.
 */
class ChatAccounts(
    /** Each operator's accounts, that operator said. */
    accounts: List<Collection<Int>>,
    /** The accounts of this unit. */
    val me: Int,
) {
    /** Author id to the one account that represents its operator. */
    private val people: Map<Int, Int> = buildMap {
        // When an author appears in more than one roster, put replaces the earlier entry, so the
        // last roster naming that author decides its operator.
        for (roster in accounts) {
            // min() throws on an empty collection, so empty rosters are skipped.
            if (roster.isEmpty()) continue

            // Your own accounts stay yours, never one of your peers.
            val person = if (roster.contains(me)) me else roster.min()
            for (author in roster) put(author, person)
        }
    }

    /**
     * The operator speaking behind this account, for anyone recorded on it.
     * An unlinked account stands for itself.
     */
    fun person(authorId: Int): Int = people[authorId] ?: authorId

    /** True when [authorId] is you, whichever account you went out as. */
    fun isMine(authorId: Int): Boolean = person(authorId) == me

    /**
     * The whole DM between operators, not just the pair named on the message.
     *
     * Every participant is mapped to its operator, so the thread reads the same
     * whichever of the linked accounts was used.
     */
    fun threadOf(message: ChatMessage): ChatThread =
        if (message.isBroadcast) ChatThread.ALL
        else ChatThread.of((message.recipients + message.authorId).map { person(it) })

    /**
     * Whether [message] belongs in your inbox at all: broadcasts, anything you
     * wrote from any of your accounts, and anything addressed to one of them.
     */
    fun isVisible(message: ChatMessage): Boolean =
        message.isBroadcast || isMine(message.authorId) || message.recipients.any(::isMine)

    /** True when every participant in [thread] is one of your own accounts. */
    fun isOnlyMine(thread: ChatThread): Boolean =
        thread.participants.isNotEmpty() && thread.participants.all(::isMine)

    companion object {
        // With no rosters, every id stands for itself, so isMine matches only me.
        fun solo(me: Int) = ChatAccounts(emptyList(), me)
    }
}
