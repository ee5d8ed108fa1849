package com.artemis.shared.model

/** `[AuthorId, Seq]` pair of a version vector. */
data class VersionVectorEntry(val authorId: Int, val seq: Long)
