package com.artemis.shared.model

/**
 * One delivery of a message, from the mesh or sent locally.
 *
 * @param authorId who sent it.
 * @param seq the sender's own sequence number.
 * @param sender the sender's own sign at the time, not necessarily its
 *   current callsign.
 * @param recipients who the sender meant this for; empty is a broadcast.
 * @param timestamp the sender's wall clock.
 */
data class ChatMessage(
    val authorId: Int,
    val seq: Long,
    val sender: String,
    val recipients: List<Int>,
    val text: String,
    val timestamp: Long,
    /** The mission the connected party was running when the line was sent. */
    val missionId: Int = Missions.GENERAL,
) {
    /**
     * A message with no recipients can't be told apart from a broadcast, and isVisibleTo then
     * returns true for every reader.
     */
    val isBroadcast: Boolean get() = recipients.isEmpty()

    /** The conversation this message belongs to, from the sender's side. */
    val thread: ChatThread get() = ChatThread.of(this)

    /**
     * Whether [readerId] is meant to see this message: broadcasts, the author,
     * and anyone named as a recipient.
     */
    fun isVisibleTo(readerId: Int): Boolean =
        isBroadcast || readerId == authorId || readerId in recipients
}
