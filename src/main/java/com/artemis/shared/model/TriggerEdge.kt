package com.artemis.shared.model

/** Which edge of the geofence fires the marker's content. */
enum class TriggerEdge {
    /** Outside → inside. */
    ENTER,

    /** Inside → outside. */
    EXIT,

    /** Either crossing. */
    BOTH;

    /** Does a transition ([entered] = crossed inward) fire under this edge setting? */
    fun fires(entered: Boolean): Boolean = when (this) {
        ENTER -> entered
        EXIT -> !entered
        // TriggerTracker asks only after the inside state actually flipped, so BOTH fires once per
        // crossing.
        BOTH -> true
    }
}
