package com.artemis.shared.db.marker

/**
 * maxSeq is null when the author has no row in the mission, since SQL MAX over no rows gives NULL.
 */
public data class MaxSeqForAuthor(
  public val maxSeq: Long?,
)
