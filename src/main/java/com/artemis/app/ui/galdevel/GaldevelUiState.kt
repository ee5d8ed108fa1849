package com.artemis.app.ui.galdevel

import com.artemis.app.galdevel.DeviceInfo
import com.artemis.shared.galdevel.GaldevelDevice

/**
 * Defaults are a fresh screen: no devices, nothing connected, link IDLE. Passkey, status and
 * missionName use empty text for none; connectedAddress, connectedName and handedOffAs use null.
 */
data class GaldevelUiState(
    val devices: List<GaldevelDevice> = listOf(),
    val scanning: Boolean = false,
    val connectedAddress: String? = null,
    val connectedName: String? = null,
    val passkey: String = "",
    val status: String = "",
    val configuring: Boolean = false,
    val deviceInfo: DeviceInfo? = null,
    val loadingInfo: Boolean = false,
    val configured: Boolean = false,
    // One-glance link status. See LinkStatus.
    val linkStatus: LinkStatus = LinkStatus.IDLE,
    // Name the link was handed off as, if any.
    val handedOffAs: String? = null,
    // A hand-off is running right now.
    val handingOff: Boolean = false,
    // Name of the selected mission.
    val missionName: String = ""
)
