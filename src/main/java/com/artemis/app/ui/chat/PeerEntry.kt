package com.artemis.app.ui.chat

/** One addression candidate the user can pick as a target. */
data class PeerEntry(
    val authorId: Int,
    val callsign: String,
    /** Whether this peer can be addressed. */
    val addressable: Boolean = true,
)
