package com.artemis.shared.model

/**
 * One conversation, seen from one unit.
 *
 * A conversation is identified by its participants. The shared channel
 * ([ChatThread.ALL]) names nobody.
 */
data class ChatThread(
    /** Everyone in it, you included, by id and sorted. Empty is [ChatThread.ALL]. */
    val participants: List<Int>,
) {
    /** How this thread is drawn, and what it allows. */
    val kind: Kind
        get() = when {
            // This check comes first, because an empty list would otherwise fall under size <= 2
            // and count as a DM.
            participants.isEmpty() -> Kind.ALL
            // Participants include the writer, so two ids is a pair. A single id, a thread with
            // only yourself, also counts as a DM.
            participants.size <= 2 -> Kind.DM
            else -> Kind.GROUP
        }

    /** The participants joined with commas. */
    val key: String get() = participants.joinToString(",")

    /** The shared channel contains everyone. */
    fun contains(authorId: Int): Boolean = participants.isEmpty() || authorId in participants

    /** Who receives a line sent into this thread: everyone but the sender. */
    fun recipientsFrom(me: Int): List<Int> = participants.filter { it != me }

    /**
     * The name shown for a thread: "All" for the shared channel, otherwise the
     * other participants' names, or everyone's if no one else is in it.
     */
    fun label(me: Int, name: (Int) -> String): String = when (kind) {
        Kind.ALL -> "All"
        else -> (participants.filter { it != me }.ifEmpty { participants })
            .joinToString(", ") { name(it) }
    }

    enum class Kind { ALL, DM, GROUP }

    /**
     * of() drops duplicates and sorts, so the same people in any order give equal threads and
     * keys. For example, [9, 3, 9] gives [3, 9] and the key "3,9".
     */
    companion object {
        /** The shared channel, with no participants. */
        val ALL = ChatThread(emptyList())

        /** A thread from whoever is in it, each once, sorted. */
        fun of(participants: Collection<Int>): ChatThread =
            ChatThread(participants.distinct().sorted())

        /** The thread this delivery belongs to, of everyone in it. */
        fun of(message: ChatMessage): ChatThread =
            if (message.recipients.isEmpty()) ALL else of(message.recipients + message.authorId)
    }
}
