/*
 * Adapts MapLibre's OnMapReadyCallback to the mapScreenMapReady function. The constructor captures
 * the context, map handle, view model, init trigger and offline layer URLs, and onMapReady passes
 * all of them on together with the ready map.
 */
package com.artemis.app.ui.map

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.artemis.shared.model.MapSource
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback

/** Hands the ready map to [mapScreenMapReady] together with the captured screen state. */
class MapScreenMapReadyCallback(
    val context: Context,
    val handle: MutableState<MapLibreMap?>,
    val viewModel: MapViewModel,
    val initTrigger: MutableIntState,
    val layers: Map<MapSource, OfflineLayerUrl>,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapLibreMap) {
        mapScreenMapReady(context, handle, viewModel, initTrigger, layers, map)
    }
}
