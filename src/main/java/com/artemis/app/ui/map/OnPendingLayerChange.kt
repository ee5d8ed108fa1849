/*
 * Function object that passes each layer string unchanged to onPendingLayerChange.
 */
package com.artemis.app.ui.map

class OnPendingLayerChange(private val viewModel: MapViewModel) : (String) -> Unit {
    override fun invoke(layer: String) = viewModel.onPendingLayerChange(layer)
}
