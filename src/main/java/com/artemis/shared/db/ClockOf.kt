/*
 * Groups a millisecond timestamp, its hlc_logical value and an author id.
 */
package com.artemis.shared.db

data class ClockOf(
  val timestampMillis: Long,
  val hlc_logical: Long,
  val author_id: Long,
)
