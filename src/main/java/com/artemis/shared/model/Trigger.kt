package com.artemis.shared.model

/** Location-trigger settings: when a marker's geofence is crossed. */
data class Trigger(
    val edge: TriggerEdge = TriggerEdge.ENTER,
    /** Geofence radius around the marker, in metres. */
    val radiusMeters: Double = DEFAULT_RADIUS_METERS,
) {
    companion object {
        /**
         * Equals the 100.0 entry in RADIUS_PRESETS.
         */
        const val DEFAULT_RADIUS_METERS = 100.0

        /** Preset radii, in metres. */
        val RADIUS_PRESETS = listOf(25.0, 50.0, 100.0, 250.0, 500.0, 1000.0)
    }
}
