package com.artemis.shared.sync

/**
 * A hybrid-logical-clock timestamp: wall-clock ms plus a logical counter.
 * Ordered by physical time first, then by the logical counter.
 */
data class HlcTimestamp(val physicalMillis: Long, val logical: Int) : Comparable<HlcTimestamp> {
    override fun compareTo(other: HlcTimestamp): Int {
        val p = physicalMillis.compareTo(other.physicalMillis)
        return if (p != 0) p else logical.compareTo(other.logical)
    }

    companion object {
        /**
         * Default clock start. Any positive wall reading beats it, so the first send yields (wall,
         * 0).
         */
        val ZERO = HlcTimestamp(0, 0)
    }
}
