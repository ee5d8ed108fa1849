package com.artemis.shared.sync

/**
 * Hybrid logical clock.
 *
 * Every event a peer tags with a timestamp (SEND) advances the clock. Every
 * event a peer receives (RECEIVE) also advances it, so the clock can only ever
 * move forward even if the wall clock it reads is moved backwards.
 *
 * Physical time is read via [physicalNow] so it can be replaced in tests.
 */
class HybridLogicalClock(
    private val physicalNow: () -> Long,
    initial: HlcTimestamp = HlcTimestamp.ZERO,
) {
    private var last: HlcTimestamp = initial

    /** SEND event: produces the timestamp for a local event. */
    fun send(): HlcTimestamp {
        val wall = physicalNow()
        last = if (wall > last.physicalMillis) {
            HlcTimestamp(wall, 0)
        } else {
            // Wall clock equal or behind: keep the last physical time and bump the counter, e.g.
            // (1000, 3) at wall 990 gives (1000, 4).
            HlcTimestamp(last.physicalMillis, last.logical + 1)
        }
        return last
    }

    /** RECEIVE event. Call with the timestamp carried on an incoming message. */
    fun receive(remote: HlcTimestamp): HlcTimestamp {
        val wall = physicalNow()
        val lastP = last.physicalMillis
        val remoteP = remote.physicalMillis
        val maxP = maxOf(wall, lastP, remoteP)
        val logical = if (maxP == lastP && maxP == remoteP) {
            // Both tie at the maximum, so exceed both counters: (500, 2) and (500, 7) give (500,
            // 8).
            maxOf(last.logical, remote.logical) + 1
        } else if (maxP == lastP) {
            last.logical + 1
        } else if (maxP == remoteP) {
            remote.logical + 1
        } else {
            // The wall clock is strictly ahead of both, so the counter restarts.
            0
        }
        last = HlcTimestamp(maxP, logical)
        return last
    }
}
