package com.artemis.shared.db.marker

/**
 * One author's highest seq in a mission.
 */
public data class VersionVector(
  public val author_id: Long,
  public val maxSeq: Long?,
)
