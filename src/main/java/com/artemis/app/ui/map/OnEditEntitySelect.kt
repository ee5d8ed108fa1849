/*
 * Function object that forwards each SymbolEntity it receives to the view model's
 * onEditEntitySelect.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.SymbolEntity

class OnEditEntitySelect(private val viewModel: MapViewModel) : (SymbolEntity) -> Unit {
    override fun invoke(e: SymbolEntity) = viewModel.onEditEntitySelect(e)
}
