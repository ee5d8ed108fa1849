/*
 * Holds one view model and calls its onHideSelected on every invocation.
 */
package com.artemis.app.ui.map

class OnHideSelected(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onHideSelected()
}
