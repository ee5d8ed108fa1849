package com.artemis.app.ui.chat

import com.artemis.app.galdevel.ChatLimits
import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.ChatThread

/**
 * The conversation currently on screen: the thread, its display label, its loaded messages, the live
 * draft and its measured byte budget, and any "New messages" divider placement.
 */
data class OpenThread(
    val thread: ChatThread,
    val label: String,
    val messages: List<ChatMessage>,
    val draft: String = "",
    /** Measured bytes of [draft]. */
    val draftBytes: Int = 0,
    /** The byte limit the draft is measured against. */
    val maxBytes: Int = ChatLimits.MAX_TEXT_BYTES,
    /** Key of the first unread message, or null when no divider should show. */
    val firstUnreadKey: String? = null,
    /** Unread count captured at open. */
    val unreadOnOpen: Int = 0,
)
