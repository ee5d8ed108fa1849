/*
 * Function object that forwards each MapMarker it receives to the view model's onMarkerSelected.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.MapMarker

class OnMarkerSelected(private val viewModel: MapViewModel) : (MapMarker) -> Unit {
    override fun invoke(marker: MapMarker) = viewModel.onMarkerSelected(marker)
}
