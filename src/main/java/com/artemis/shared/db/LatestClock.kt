/*
 * Pairs a millisecond timestamp with its hlc_logical value, with no author id.
 */
package com.artemis.shared.db

data class LatestClock(
  val timestampMillis: Long,
  val hlc_logical: Long,
)
