/*
 * Function object that passes each radius value straight to the view model's onDrawRadiusChange.
 */
package com.artemis.app.ui.map

/** Reference to [MapViewModel.onDrawRadiusChange]. */
internal class DrawRadiusChange(private val viewModel: MapViewModel) : (Double) -> Unit {
    override fun invoke(radius: Double) = viewModel.onDrawRadiusChange(radius)
}
