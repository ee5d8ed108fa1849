package com.artemis.app.ui.chat

import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.ChatThread

/**
 * One row in the conversation list: a thread, its label, the newest message for the preview line and
 * the unread count for the badge.
 */
data class ThreadSummary(
    val thread: ChatThread,
    val label: String,
    val lastMessage: ChatMessage?,
    val unread: Int,
)
