/*
 * Holds one author_id paired with a maxSeq that may be null.
 */
package com.artemis.shared.db

public data class AreaVersionVector(
  public val author_id: Long,
  public val maxSeq: Long?,
)
