package com.artemis.app.galdevel

/** Tuning the two sync transports by how they behave. */
data class SyncTiming(
    val settleMs: Long,
    val requestAttempts: Int,
    val requestRetryMs: Long,
    /** Random gap so members don't all serve at once. */
    val jitterMs: Long,
    /** Gap between entries sent in a batch. */
    val batchGapMs: Long,
    /** Shortest allowed gap between two of our own requests. */
    val minRequestGapMs: Long,
) {
    /**
     * Mesh asks up to three times, 12 s apart, and spaces its own requests a minute apart; the
     * server link asks only once, so its retry gap is zero.
     */
    companion object {
        /** Timing for the mesh transport. */
        val Mesh = SyncTiming(
            settleMs = 4_000L,
            requestAttempts = 3,
            requestRetryMs = 12_000L,
            jitterMs = 8_000L,
            batchGapMs = 2_000L,
            minRequestGapMs = 60_000L,
        )

        /** Timing for the server transport. */
        val Server = SyncTiming(
            settleMs = 250L,
            requestAttempts = 1,
            requestRetryMs = 0L,
            jitterMs = 1L,
            batchGapMs = 50L,
            minRequestGapMs = 10_000L,
        )
    }
}
