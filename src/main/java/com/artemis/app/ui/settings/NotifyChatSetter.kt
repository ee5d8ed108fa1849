/*
 * Lets a Boolean callback forward each value to setNotifyChat.
 */
package com.artemis.app.ui.settings

internal class NotifyChatSetter(
    private val receiver: GpsSettingsViewModel
) : Function1<Boolean, Unit> {

    override fun invoke(p: Boolean) =
        receiver.setNotifyChat(p)
}
