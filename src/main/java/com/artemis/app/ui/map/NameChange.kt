/*
 * Function object that forwards each edited name string to the view model's onNameChange.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onNameChange]. */
internal class NameChange(private val viewModel: MapViewModel) : (String) -> Unit {
    override fun invoke(name: String) = viewModel.onNameChange(name)
}
