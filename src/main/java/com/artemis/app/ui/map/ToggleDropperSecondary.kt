/*
 * Same forwarding as ToggleDropperPrimary: each invoke calls the view model's onToggleDropper.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onToggleDropper]. */
internal class ToggleDropperSecondary(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onToggleDropper()
}
