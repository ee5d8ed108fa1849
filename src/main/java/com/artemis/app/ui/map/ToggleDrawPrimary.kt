/*
 * No-argument function object that calls onToggleDraw on the captured view model.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onToggleDraw]. */
internal class ToggleDrawPrimary(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onToggleDraw()
}
