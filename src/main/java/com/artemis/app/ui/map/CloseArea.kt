/*
 * Function object that forwards each no-argument invocation to the view model's closeArea.
 */
package com.artemis.app.ui.map

class CloseArea(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.closeArea()
}
