package com.artemis.shared.db

/**
 * Persisted chat message.
 */
data class Chat_message(
  val author_id: Long,
  val seq: Long,
  val sender: String,
  val recipients: String,
  val text: String,
  val timestamp: Long,
  val mission_id: Long,
)
