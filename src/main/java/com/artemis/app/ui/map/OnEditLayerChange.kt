/*
 * Function object that passes each layer string unchanged to onEditLayerChange.
 */
package com.artemis.app.ui.map

class OnEditLayerChange(private val viewModel: MapViewModel) : (String) -> Unit {
    override fun invoke(layer: String) = viewModel.onEditLayerChange(layer)
}
