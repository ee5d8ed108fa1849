/*
 * Pairs one area_id with its author_id, one pair per row.
 */
package com.artemis.shared.db

@Suppress("ktlint:standard:property-naming")
data class AreaIdsByAuthors(
    val area_id: String,
    val author_id: Long
)
