/*
 * Function object that forwards each no-argument invocation to the view model's closeLayers.
 */
package com.artemis.app.ui.map

class CloseLayers(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.closeLayers()
}
