package com.artemis.shared.model

/** One location report. */
data class UserLocation(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double = 0.0,
    val accuracy: Float = 0f,
    val heading: Float = 0f,
    val timestamp: Long = 0L
)
