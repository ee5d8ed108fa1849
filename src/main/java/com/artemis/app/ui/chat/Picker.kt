package com.artemis.app.ui.chat

/**
 * The open addression picker: the [candidates] to choose from and the author ids currently [selected]
 * for the next send.
 */
data class Picker(
    val candidates: List<PeerEntry>,
    val selected: Set<Int> = emptySet(),
)
