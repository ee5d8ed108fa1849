/*
 * Function object that hands each MapItem it receives to the captured view model's onToggleItem.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.MapItem

/** Reference to [MapViewModel.onToggleItem]. */
internal class ToggleItem(private val viewModel: MapViewModel) : (MapItem) -> Unit {
    override fun invoke(item: MapItem) = viewModel.onToggleItem(item)
}
