/*
 * Holds one view model and calls its onCloseDetails on every invocation.
 */
package com.artemis.app.ui.map

class OnCloseDetails(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onCloseDetails()
}
