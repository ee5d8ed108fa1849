/*
 * Function object that forwards each no-argument invocation to the view model's closeDropper.
 */
package com.artemis.app.ui.map

class CloseDropper(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.closeDropper()
}
