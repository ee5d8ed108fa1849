/*
 * Holds a timestampMillis and hlc_logical pair, without an author.
 */
package com.artemis.shared.db

@Suppress("ktlint:standard:property-naming")
data class AreaLatestClock(
    val timestampMillis: Long,
    val hlc_logical: Long
)
