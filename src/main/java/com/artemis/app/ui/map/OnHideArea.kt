/*
 * Holds one view model and calls its onHideArea on every invocation.
 */
package com.artemis.app.ui.map

class OnHideArea(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onHideArea()
}
