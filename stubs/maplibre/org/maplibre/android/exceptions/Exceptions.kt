// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): its exceptions.
package org.maplibre.android.exceptions

/** Thrown by LatLngBounds.Builder.build() with fewer than two points. */
class InvalidLatLngBoundsException(latLngsListSize: Int) :
    RuntimeException("Cannot create a LatLngBounds from $latLngsListSize items")
