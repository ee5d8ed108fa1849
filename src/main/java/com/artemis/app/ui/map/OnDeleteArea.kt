/*
 * Holds one view model and calls its onDeleteArea on every invocation.
 */
package com.artemis.app.ui.map

class OnDeleteArea(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onDeleteArea()
}
