package com.artemis.shared.geo

/** A WGS84 position in decimal degrees. */
data class LatLon(val latitude: Double, val longitude: Double)
