/*
 * maxSeq is nullable, so callers must handle a missing maximum.
 */
package com.artemis.shared.db

data class AreaMaxSeqForAuthor(
    val maxSeq: Long?
)
