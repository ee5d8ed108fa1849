package com.artemis.shared.model

/**
 * Who the unit knows how to call another, built from two places it can hear.
 *
 * Text carries an author id and the name that id was sending under when it was
 * written. Position broadcasts carry the callsign. Names are keyed by operator,
 * so all of one person's accounts share a name.
 */
class ChatDirectory(private val names: Map<Int, String>, private val accounts: ChatAccounts? = null) {
    /**
     * What [authorId] sends under.
     *
     * Always a string: an id with no known name reads as a short hex tail.
     */
    fun name(authorId: Int): String =
        names[authorId] ?: accounts?.let { names[it.person(authorId)] } ?: unknown(authorId)

    /** True when [authorId] has a known name. */
    fun knows(authorId: Int): Boolean = authorId in names

    /** The last four hex digits of the id, as unsigned 32 bits. */
    private fun unknown(authorId: Int): String {
        // Masking to unsigned 32 bits keeps negative ids from getting a sign. For example, -1
        // gives ffffffff and shows as 0xffff, and 0x12 pads to 00000012 and shows as 0x0012.
        val tail = (authorId.toLong() and 0xFFFFFFFFL).toString(16).padStart(8, '0').takeLast(4)
        return "0x$tail"
    }

    companion object {
        /**
         * @param myAuthorId the account this unit is acting as.
         * @param myCallsign this unit's own designator.
         */
        fun of(
            messages: List<ChatMessage>,
            peers: List<PeerPosition>,
            myAuthorId: Int,
            myCallsign: String,
            accounts: ChatAccounts = ChatAccounts.solo(myAuthorId),
        ): ChatDirectory {
            // Keys are the ids returned by accounts.person; name() maps a raw author id the same way.
            val names = mutableMapOf<Int, String>()

            // The newest word wins, keyed by the operator behind the account.
            // A message with a blank sender adds no name.
            for (message in messages.sortedBy { it.timestamp }) {
                if (message.sender.isNotBlank()) {
                    // sortedBy is stable, so when two messages share a timestamp, the one later in
                    // the list wins.
                    names[accounts.person(message.authorId)] = message.sender
                }
            }

            // Callsigns win over names from text when both are in hand.
            for (peer in peers) {
                if (peer.isAddressable && peer.callsign.isNotBlank()) {
                    // This runs after the text loop, so a callsign replaces any name taken from
                    // messages for the same operator.
                    names[accounts.person(peer.authorId)] = peer.callsign
                }
            }

            // Your own account should never read as an anonymous hex id.
            names[myAuthorId] = myCallsign
            // This is written last and keyed by the raw id, so it overrides any text name or
            // callsign already stored under myAuthorId.
            return ChatDirectory(names, accounts)
        }
    }
}
