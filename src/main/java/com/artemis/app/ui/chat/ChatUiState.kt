package com.artemis.app.ui.chat

import com.artemis.shared.model.ChatAccounts

/**
 * Everything the Chat screen renders, as a plain immutable snapshot with no UI-toolkit types.
 *
 * [myAuthorId] is this device's own author id; [myCallsign] is the callsign shown for that author.
 */
data class ChatUiState(
    val myAuthorId: Int = 0,
    val accounts: ChatAccounts = ChatAccounts.solo(0),
    val myCallsign: String = "",
    /** Conversation list rows. */
    val threads: List<ThreadSummary> = emptyList(),
    /** Addression targets. */
    val teammates: List<PeerEntry> = emptyList(),
    /** The open conversation, or null when none is open. */
    val open: OpenThread? = null,
    /** Whether sending is currently allowed. */
    val canSend: Boolean = false,
    val hasUnread: Boolean = false,
    /** The open addression picker, or null while closed. */
    val picker: Picker? = null,
)
