/*
 * Function object that passes each AreaForm it receives directly to onAreaFormChange.
 */
package com.artemis.app.ui.map

class OnAreaFormChange(private val viewModel: MapViewModel) : (AreaForm) -> Unit {
    override fun invoke(form: AreaForm) = viewModel.onAreaFormChange(form)
}
