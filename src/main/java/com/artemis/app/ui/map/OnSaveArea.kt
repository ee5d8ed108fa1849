/*
 * Holds one view model and calls its onSaveArea on every invocation.
 */
package com.artemis.app.ui.map

class OnSaveArea(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onSaveArea()
}
