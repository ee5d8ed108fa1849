// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): geographic values.
package org.maplibre.android.geometry

import org.maplibre.android.exceptions.InvalidLatLngBoundsException

/** A position in degrees. */
data class LatLng @JvmOverloads constructor(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Double = 0.0,
)

/** A latitude/longitude box. */
class LatLngBounds internal constructor(
    @JvmField val latitudeNorth: Double,
    @JvmField val longitudeEast: Double,
    @JvmField val latitudeSouth: Double,
    @JvmField val longitudeWest: Double,
) {
    val center get() = LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2)
    val northEast get() = LatLng(latitudeNorth, longitudeEast)
    val southWest get() = LatLng(latitudeSouth, longitudeWest)

    fun contains(point: LatLng): Boolean =
        point.latitude in latitudeSouth..latitudeNorth && point.longitude in longitudeWest..longitudeEast

    override fun toString() = "N:$latitudeNorth; E:$longitudeEast; S:$latitudeSouth; W:$longitudeWest"

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points += point }

        fun includes(points: List<LatLng>): Builder = apply { this.points += points }

        fun build(): LatLngBounds {
            if (points.size < 2) throw InvalidLatLngBoundsException(points.size)
            return LatLngBounds(
                points.maxOf { it.latitude }, points.maxOf { it.longitude },
                points.minOf { it.latitude }, points.minOf { it.longitude },
            )
        }
    }

    companion object {
        /**
         * No range or order check is made, so NaN or a north below the south passes, while the
         * SDK's from throws IllegalArgumentException for those.
         */
        @JvmStatic
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double) =
            LatLngBounds(latNorth, lonEast, latSouth, lonWest)
    }
}
