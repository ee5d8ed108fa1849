/*
 * Function object wrapping a MapViewModel that forwards each AreaForm to onDraftFormChange.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onDraftFormChange]. */
internal class DraftFormChange(private val viewModel: MapViewModel) : (AreaForm) -> Unit {
    override fun invoke(form: AreaForm) = viewModel.onDraftFormChange(form)
}
