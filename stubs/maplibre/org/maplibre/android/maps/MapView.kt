// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): the map's view. It
// draws nothing but a plain background; a tap or long press on it reaches the map's listeners.
package org.maplibre.android.maps

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

fun interface OnMapReadyCallback {
    fun onMapReady(maplibreMap: MapLibreMap)
}

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val map = MapLibreMap(this)
    internal val main = Handler(Looper.getMainLooper())
    var isDestroyed = false
        private set

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            map.onTap(PointF(e.x, e.y))
            return true
        }

        override fun onLongPress(e: MotionEvent) = map.onLongPress(PointF(e.x, e.y))
    })

    init {
        setBackgroundColor(Color.rgb(0xDD, 0xE2, 0xE6))
    }

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onLowMemory() {}
    fun onSaveInstanceState(outState: Bundle) {}

    fun onDestroy() {
        isDestroyed = true
        main.removeCallbacksAndMessages(null)
    }

    /** The map is handed over on the main thread's next turn, as the real view does once it is ready. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        main.post { if (!isDestroyed) callback.onMapReady(map) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        gestures.onTouchEvent(event)
        return true
    }
}
