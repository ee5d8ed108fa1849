/*
 * Holds one view model and calls its onOpenMoveCoordinates on every invocation.
 */
package com.artemis.app.ui.map

class OnOpenMoveCoordinates(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onOpenMoveCoordinates()
}
