package com.artemis.app.ui.map

/**
 * Function object that passes each name string unchanged to onEditNameChange.
 */
class OnEditNameChange(private val viewModel: MapViewModel) : (String) -> Unit {
    override fun invoke(name: String) = viewModel.onEditNameChange(name)
}
