/*
 * Holds one view model and calls its onShowAll on every invocation.
 */
package com.artemis.app.ui.map

class OnShowAll(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onShowAll()
}
