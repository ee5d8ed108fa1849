/*
 * Holds one view model and calls its onSaveDetails on every invocation.
 */
package com.artemis.app.ui.map

class OnSaveDetails(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onSaveDetails()
}
