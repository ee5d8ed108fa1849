/*
 * Holds one view model and calls its onHideTrack on every invocation.
 */
package com.artemis.app.ui.map

class OnHideTrack(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.onHideTrack()
}
