/*
 * Function object that forwards each no-argument invocation to the view model's closeDraw.
 */
package com.artemis.app.ui.map

class CloseDraw(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.closeDraw()
}
