// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): the SDK entry point.
package org.maplibre.android

import android.content.Context

/** Holds the application context, as the real SDK does before a MapView is made. */
class MapLibre private constructor() {
    companion object {
        private var instance: MapLibre? = null
        private var context: Context? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MapLibre {
            this.context = context.applicationContext ?: context
            return instance ?: MapLibre().also { instance = it }
        }

        @JvmStatic
        fun getApplicationContext(): Context = checkNotNull(context) { "MapLibre.getInstance(context) was not called" }
    }
}
