package com.artemis.shared.model

/** Last known position of a peer node. */
data class PeerPosition(
    val nodeNum: Int,
    val callsign: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Int = 0,
    val source: PositionSource = PositionSource.UNKNOWN,
    /** Time of the last received position packet, in epoch milliseconds. `0` = unknown. */
    val lastHeardMillis: Long = 0L,
    /** Time this peer's track was last reported, in epoch milliseconds. `0` = never reported. */
    val lastReportedMillis: Long = 0L,
    /** Id of the peer's owner. 0 = no owner resolved. */
    val authorId: Int = 0,
    /** Whether the peer's track has been handed off and is no longer owned. */
    val handedOff: Boolean = false,
) {
    /** True when the peer has a resolved owner and has not been handed off. */
    val isAddressable: Boolean get() = authorId != 0 && !handedOff
}
