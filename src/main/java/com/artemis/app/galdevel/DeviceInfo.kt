package com.artemis.app.galdevel

/**
 * Read-only snapshot of what the connected Galdevel radio reports about
 * itself: firmware, identity, battery and the LoRa/channel configuration.
 * Text fields default to "-" while unknown.
 */
data class DeviceInfo(
    val firmware: String = "-",
    val longName: String = "-",
    val shortName: String = "-",
    val hwModel: String = "-",
    val batteryLevel: Int = -1,      // -1 = unknown
    val uptimeSeconds: Long = -1L,   // -1 = unknown
    val loraRegion: String = "-",
    val loraPreset: String = "-",
    val primaryChannel: String = "-",
    val rebroadcast: String = "-",
    val nodeNum: Int = 0
)
