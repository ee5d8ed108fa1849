/*
 * Function object that passes each MapLayerEntry it receives to the captured view model's
 * onToggleEntry.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.MapLayerEntry

/** Reference to [MapViewModel.onToggleEntry]. */
internal class ToggleEntry(private val viewModel: MapViewModel) : (MapLayerEntry) -> Unit {
    override fun invoke(entry: MapLayerEntry) = viewModel.onToggleEntry(entry)
}
