/*
 * No-argument function object that calls onDrawUndo on the captured view model.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onDrawUndo]. */
internal class DrawUndo(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onDrawUndo()
}
