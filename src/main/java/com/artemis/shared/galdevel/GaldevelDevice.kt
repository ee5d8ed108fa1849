package com.artemis.shared.galdevel

/** A Galdevel node found in a scan. */
data class GaldevelDevice(
    val address: String,
    val name: String,
    val rssi: Int,
)
