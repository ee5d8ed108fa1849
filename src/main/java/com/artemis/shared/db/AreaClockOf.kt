/*
 * Holds an area's timestampMillis and hlc_logical together with its author_id.
 */
package com.artemis.shared.db

@Suppress("ktlint:standard:property-naming")
data class AreaClockOf(
    val timestampMillis: Long,
    val hlc_logical: Long,
    val author_id: Long
)
