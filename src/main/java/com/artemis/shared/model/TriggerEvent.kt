package com.artemis.shared.model

/** One geofence crossing. */
data class TriggerEvent(val zone: TriggerZone, val entered: Boolean)
