/*
 * Same forwarding as ToggleLayersPrimary: each invoke calls the view model's onToggleLayers.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onToggleLayers]. */
internal class ToggleLayersSecondary(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onToggleLayers()
}
