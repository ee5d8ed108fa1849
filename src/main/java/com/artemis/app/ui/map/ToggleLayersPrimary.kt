/*
 * No-argument function object that calls onToggleLayers on the captured view model.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onToggleLayers]. */
internal class ToggleLayersPrimary(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onToggleLayers()
}
