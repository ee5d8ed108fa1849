/*
 * Holds one view model and calls its onStartRelocate on every invocation.
 */
package com.artemis.app.ui.map

class OnStartRelocate(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onStartRelocate()
}
