// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): the camera.
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Projection
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

/** Where the map looks: target, zoom, tilt and bearing. */
class CameraPosition(
    @JvmField val target: LatLng?,
    @JvmField val zoom: Double,
    @JvmField val tilt: Double,
    @JvmField val bearing: Double,
) {
    override fun toString() = "Target: $target, Zoom:$zoom, Bearing:$bearing, Tilt:$tilt"

    class Builder() {
        private var target: LatLng? = null
        private var zoom = 0.0
        private var tilt = 0.0
        private var bearing = 0.0

        constructor(previous: CameraPosition?) : this() {
            previous?.let { target = it.target; zoom = it.zoom; tilt = it.tilt; bearing = it.bearing }
        }

        fun target(location: LatLng?): Builder = apply { target = location }
        fun zoom(zoom: Double): Builder = apply { this.zoom = zoom }
        fun tilt(tilt: Double): Builder = apply { this.tilt = tilt }
        fun bearing(bearing: Double): Builder = apply { this.bearing = bearing }
        fun build() = CameraPosition(target, zoom, tilt, bearing)
    }

    companion object {
        @JvmField
        val DEFAULT = CameraPosition(LatLng(0.0, 0.0), 0.0, 0.0, 0.0)
    }
}

/** A change of camera, resolved against the map it is applied to. */
fun interface CameraUpdate {
    fun getCameraPosition(maplibreMap: MapLibreMap): CameraPosition?
}

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition) = CameraUpdate { cameraPosition }

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate { CameraPosition.Builder(it.cameraPosition).target(latLng).build() }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Double) =
        CameraUpdate { CameraPosition.Builder(it.cameraPosition).target(latLng).zoom(zoom).build() }

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = newLatLngBounds(bounds, padding, padding, padding, padding)

    /** Centres [bounds] and zooms so that they fill the view less the padding (Web Mercator). */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) =
        CameraUpdate { map ->
            val x0 = Projection.x(bounds.longitudeWest)
            val x1 = Projection.x(bounds.longitudeEast)
            val y0 = Projection.y(bounds.latitudeNorth)
            val y1 = Projection.y(bounds.latitudeSouth)
            val unit = map.projection.scale(0.0)
            val w = max(1, map.projection.width - paddingLeft - paddingRight)
            val h = max(1, map.projection.height - paddingTop - paddingBottom)
            val zoom = ln(min(w / ((x1 - x0) * unit), h / ((y1 - y0) * unit))) / ln(2.0)
            val z = zoom.coerceIn(map.minZoomLevel, map.maxZoomLevel)
            val scale = map.projection.scale(z)
            // The padding shifts the box's centre off the view's centre.
            val cx = (x0 + x1) / 2 - (paddingLeft - paddingRight) / 2.0 / scale
            val cy = (y0 + y1) / 2 - (paddingTop - paddingBottom) / 2.0 / scale
            CameraPosition.Builder(map.cameraPosition).target(LatLng(Projection.lat(cy), Projection.lon(cx))).zoom(z).build()
        }

    @JvmStatic
    fun zoomTo(zoom: Double) = CameraUpdate { CameraPosition.Builder(it.cameraPosition).zoom(zoom).build() }

    @JvmStatic
    fun zoomBy(amount: Double) = CameraUpdate { CameraPosition.Builder(it.cameraPosition).zoom(it.cameraPosition.zoom + amount).build() }

    @JvmStatic
    fun zoomIn() = zoomBy(1.0)

    @JvmStatic
    fun zoomOut() = zoomBy(-1.0)
}
