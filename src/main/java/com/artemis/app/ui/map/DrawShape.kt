/*
 * Function object that hands each chosen AreaShape to the captured view model's onDrawShape
 * handler.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.AreaShape

/** Reference to [MapViewModel.onDrawShape]. */
internal class DrawShape(private val viewModel: MapViewModel) : (AreaShape) -> Unit {
    override fun invoke(shape: AreaShape) = viewModel.onDrawShape(shape)
}
