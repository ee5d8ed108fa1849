/*
 * Pairs a marker_id with an author_id, one pair per result row.
 */
package com.artemis.shared.db

data class MarkerIdsByAuthors(
  val marker_id: String,
  val author_id: Long,
)
