package com.artemis.app.settings

/**
 * The interval is in seconds. The callsign and short code defaults are used until the user sets
 * their own.
 */
data class GpsSettings(
    val broadcastIntervalSecs: Int = 30,
    val gpsSource: GpsSource = GpsSource.BOTH,
    val callsign: String = "Artemis",
    val shortCode: String = "ART",
    val loggingEnabled: Boolean = false,
    // Per-type notification gates (chat / markers / proximity triggers).
    // Defaults all-on.
    val notifyChat: Boolean = true,
    val notifyMarkers: Boolean = true,
    val notifyTriggers: Boolean = true,
)
