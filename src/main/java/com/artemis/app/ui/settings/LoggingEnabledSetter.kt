/*
 * Lets a Boolean callback forward each value to setLoggingEnabled.
 */
package com.artemis.app.ui.settings

internal class LoggingEnabledSetter(
    private val receiver: GpsSettingsViewModel
) : Function1<Boolean, Unit> {

    override fun invoke(p: Boolean) =
        receiver.setLoggingEnabled(p)
}
