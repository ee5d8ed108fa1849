/*
 * Holds one view model and calls its onSaveDraft on every invocation.
 */
package com.artemis.app.ui.map

class OnSaveDraft(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onSaveDraft()
}
