/*
 * Function object that hands each MapSource it receives to the captured view model's
 * onToggleSource.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.MapSource

/** Reference to [MapViewModel.onToggleSource]. */
internal class ToggleSource(private val viewModel: MapViewModel) : (MapSource) -> Unit {
    override fun invoke(source: MapSource) = viewModel.onToggleSource(source)
}
