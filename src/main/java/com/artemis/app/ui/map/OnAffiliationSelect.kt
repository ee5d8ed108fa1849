/*
 * Function object that hands each selected MarkerType, unchanged, to the view model's
 * onAffiliationSelect.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.MarkerType

class OnAffiliationSelect(private val viewModel: MapViewModel) : (MarkerType) -> Unit {
    override fun invoke(type: MarkerType) = viewModel.onAffiliationSelect(type)
}
