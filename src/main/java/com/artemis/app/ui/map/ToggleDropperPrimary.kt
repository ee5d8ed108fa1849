/*
 * No-argument function object that calls onToggleDropper on the captured view model.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onToggleDropper]. */
internal class ToggleDropperPrimary(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onToggleDropper()
}
