/*
 * Lets a Boolean callback forward each value to setNotifyMarkers.
 */
package com.artemis.app.ui.settings

internal class NotifyMarkersSetter(
    private val receiver: GpsSettingsViewModel
) : Function1<Boolean, Unit> {

    override fun invoke(p: Boolean) =
        receiver.setNotifyMarkers(p)
}
