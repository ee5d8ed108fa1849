/*
 * Function object that forwards each MarkerType it receives to the view model's onEditTypeSelect.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.MarkerType

class OnEditTypeSelect(private val viewModel: MapViewModel) : (MarkerType) -> Unit {
    override fun invoke(t: MarkerType) = viewModel.onEditTypeSelect(t)
}
