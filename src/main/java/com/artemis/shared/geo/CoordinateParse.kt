package com.artemis.shared.geo

/** The outcome of reading typed coordinates. */
sealed interface CoordinateParse {
    data class Ok(val position: LatLon) : CoordinateParse

    data class Error(val message: String) : CoordinateParse
}
