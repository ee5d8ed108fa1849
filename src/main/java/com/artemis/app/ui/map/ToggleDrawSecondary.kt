/*
 * Same forwarding as ToggleDrawPrimary: each invoke calls the view model's onToggleDraw.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onToggleDraw]. */
internal class ToggleDrawSecondary(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onToggleDraw()
}
