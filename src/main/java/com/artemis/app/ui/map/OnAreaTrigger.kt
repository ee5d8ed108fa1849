/*
 * Function object that forwards a Trigger, or null, unchanged to the view model's onAreaTrigger.
 */
package com.artemis.app.ui.map

import com.artemis.shared.model.Trigger

class OnAreaTrigger(private val viewModel: MapViewModel) : (Trigger?) -> Unit {
    override fun invoke(trigger: Trigger?) = viewModel.onAreaTrigger(trigger)
}
