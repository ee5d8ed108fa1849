// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): marker icons and
// markers, kept as given; the stand-in map hit-tests marker taps but draws nothing.
package org.maplibre.android.annotations

import android.content.Context
import android.graphics.Bitmap
import org.maplibre.android.geometry.LatLng

/** A marker image. */
class Icon internal constructor(val id: String, val bitmap: Bitmap)

class IconFactory private constructor(private val context: Context) {
    private var next = 0

    fun fromBitmap(bitmap: Bitmap): Icon = Icon("com.mapbox.icons.icon_" + ++next, bitmap)

    companion object {
        private var instance: IconFactory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): IconFactory =
            instance ?: IconFactory(context.applicationContext ?: context).also { instance = it }
    }
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: Icon? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set

    fun position(position: LatLng): MarkerOptions = apply { this.position = position }
    fun icon(icon: Icon?): MarkerOptions = apply { this.icon = icon }
    fun title(title: String?): MarkerOptions = apply { this.title = title }
    fun snippet(snippet: String?): MarkerOptions = apply { this.snippet = snippet }
}

/** A point annotation added by MapLibreMap.addMarker. */
class Marker internal constructor(options: MarkerOptions, val id: Long) {
    var position: LatLng = checkNotNull(options.position) { "MarkerOptions has no position" }
    var icon: Icon? = options.icon
    var title: String? = options.title
    var snippet: String? = options.snippet
}
