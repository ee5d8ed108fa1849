/*
 * Function object that passes each Boolean value straight to onLabelsChange.
 */
package com.artemis.app.ui.map

class OnLabelsChange(private val viewModel: MapViewModel) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) = viewModel.onLabelsChange(v)
}
